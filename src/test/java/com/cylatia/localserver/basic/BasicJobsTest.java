package com.cylatia.localserver.basic;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.SyncOrgBusinessTimeSlotService;
import com.cylatia.localserver.base.service.dataSync.SyncOrgMenuPosTemplateService;
import com.cylatia.localserver.base.service.dataSync.SyncOrgPosuiTemplateService;
import com.cylatia.localserver.base.service.dataSync.SyncOrgPrintTemplateService;
import com.cylatia.localserver.base.service.dataSync.SyncReceiptTemplateService;
import com.cylatia.localserver.base.service.dbManager.DbManagerService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.bizdao.OrgTemplateTicketDao;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Basic data of the registered store: manual sync, pay methods, dictionary, slots, switches, handheld printer, device look-up. */
public class BasicJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void manualSyncOfOneTypeAsksTheCloud() throws Exception {
        assertTrue(TestServer.post("/basic/queryBasicSyncType", "{\"clientType\":2}").getJSONArray("data").size() > 10);
        int before = syncRequests(461);
        JSONObject sync = TestServer.post("/basic/basicSync", "{\"clientType\":2,\"type\":461,\"groupId\":1001,\"orgId\":300001}");
        assertTrue(sync.toString(), sync.getBooleanValue("success"));
        TestServer.waitFor(() -> syncRequests(461) > before);
    }

    @Test
    public void settlementPayListGroupsTheSubjectsByCategory() {
        JSONArray pays = TestServer.post("/basic/settlementPayList", "{\"clientType\":2}").getJSONArray("data");
        assertTrue(pays.toString(), pays.toString().contains("\"paySubjectGroupKey\":\"cash\""));
        assertTrue(TestServer.post("/basic/payMethodList", "{\"clientType\":2}").getJSONArray("data").toString().contains("\"paySubjectName\":\"人民币\""));
    }

    @Test
    public void dictionaryAnswersTheSyncedEntries() throws Exception {
        // the dictionary comes late in the sync that follows the registration
        TestServer.waitFor(() -> TestServer.post("/basic/getDict", "{\"clientType\":2,\"dictTypeCode\":\"thirdPrintArea\"}").toString().contains("美团外卖"));
    }

    @Test
    public void shiftAndMealSlotsComeFromTheSyncedData() {
        assertEquals("早班", TestServer.post("/shift/timeList", "{\"clientType\":2}").getJSONArray("data").getJSONObject(0).getString("timeSlotName"));
        assertFalse(TestServer.post("/basic/queryMealTimeList", "{\"clientType\":2}").getJSONArray("data").isEmpty());
    }

    @Test
    public void businessSlotsOutsideTheCurrentTimeStayStored() throws Exception {
        // a slot across midnight covers no time of day as compared here
        OrgBasicInfoSyncRequest request = new OrgBasicInfoSyncRequest();
        request.setType(404);
        try {
            new SyncOrgBusinessTimeSlotService().sync(request, JSONObject.of("list", "[{\"businessSlotStart\":\"2300\",\"businessSlotEnd\":\"0100\"}]"));
            assertTrue(OrgCenterCacheDao.getInstance().getOrgCenterCache(404).getData().contains("2300"));
        } finally {
            TestServer.post("/basic/basicSync", "{\"clientType\":2,\"type\":404,\"groupId\":1001,\"orgId\":300001}");
        }
    }

    @Test
    public void templateSyncsWithoutAListKeepTheTemplates() throws Exception {
        long before = OrgTemplateTicketDao.getInstance().countOf();
        OrgBasicInfoSyncRequest request = new OrgBasicInfoSyncRequest();
        request.setType(486);
        new SyncReceiptTemplateService().sync(request, new JSONObject());
        new SyncOrgPrintTemplateService().sync(request, new JSONObject());
        new SyncOrgPosuiTemplateService().sync(request, new JSONObject());
        new SyncOrgMenuPosTemplateService().sync(request, new JSONObject());
        assertEquals(before, OrgTemplateTicketDao.getInstance().countOf());
    }

    @Test
    public void dbManagerRunsAnUpdateWithASubSelectAndAQueryWithItsOwnLimit() throws Exception {
        DbManagerService dbManager = PosContext.getBean(DbManagerService.class);
        dbManager.operate("{\"messageId\":\"dbm-update\",\"sql\":\"update tbl_local_cache set update_by = (select 'dbm') where local_key = 'accountToken'\"}");
        dbManager.operate("{\"messageId\":\"dbm-query\",\"sql\":\"select update_by from tbl_local_cache where local_key = 'accountToken' limit 1\"}");
        JSONObject reply = TestServer.cloud().requests("/bohpos/dbManager/return").stream()
                .filter(body -> "dbm-query".equals(body.getString("messageId"))).findFirst().orElseThrow();
        assertTrue(reply.toString(), reply.toString().contains("\"resultList\":[{\"update_by\":\"dbm\"}]"));
    }

    @Test
    public void localServerInfoAndHostVersion() {
        assertEquals(SaasIniProperties.platformType.name(), TestServer.post("/basic/getLsInfo", "{\"clientType\":2}").getJSONObject("data").getString("platform"));
        assertEquals("1.0.0", TestServer.post("/basic/getHostVersion", "{\"clientType\":2}").getString("data"));
    }

    @Test
    public void deviceQueryFindsThisDevice() {
        JSONObject device = TestServer.post("/basic/deviceQuery", "{\"clientType\":2,\"identifyCode\":\"" + TestServer.IDENTIFY_CODE + "\"}").getJSONObject("data");
        assertEquals(TestServer.IDENTIFY_CODE, device.getString("identifyCode"));
    }

    @Test
    public void deviceInfoAsksTheCloudForThisStoresDevice() {
        JSONArray devices = TestServer.post("/deviceInfo", "{\"clientType\":2,\"orderNo\":\"1\"}").getJSONObject("data").getJSONArray("list");
        assertEquals(devices.toString(), 1, devices.size());
        assertEquals(300001L, devices.getJSONObject(0).getLongValue("orgId"));
    }

    @Test
    public void invoiceQrSwitchIsStored() {
        try {
            assertTrue(TestServer.post("/basic/setSwitchByInvoiceQRCode", "{\"clientType\":2,\"config\":1}").getBooleanValue("success"));
            assertEquals(1, TestServer.post("/basic/querySwitchByInvoiceQRCode", "{\"clientType\":2}").getIntValue("data"));
        } finally {
            TestServer.post("/basic/setSwitchByInvoiceQRCode", "{\"clientType\":2,\"config\":0}");
        }
    }

    @Test
    public void handheldPrinterSettingIsStoredForTheCallingDevice() throws Exception {
        // a handheld (clientType 21, version 2.0.32 or later) call from this device's session
        try {
            assertTrue(postAsHandheld("{\"clientType\":21,\"config\":1}").getBooleanValue("data"));
            assertEquals("1", PosContext.getBean(LocalCacheService.class).get("mobileDeviceSupportPrinter_" + TestServer.IDENTIFY_CODE));
            assertEquals("500", TestServer.post("/basic/mobileDeviceSetPrinter", "{\"clientType\":2,\"config\":1}").getString("code"));
            assertEquals("0101010003", postAsHandheld("{\"clientType\":21}").getString("code"));
        } finally {
            postAsHandheld("{\"clientType\":21,\"config\":0}");
        }
    }

    @Test
    public void handheldOfALaterPatchVersionIsServed() throws Exception {
        // 2.0.100 is later than the 2.0.32 that an Android server asks of a handheld
        assertEquals("000", postAsHandheld("2.0.100", "{\"clientType\":21,\"config\":0}").getString("code"));
    }

    @Test
    public void onlineStatusReportIsCached() {
        try {
            TestServer.post("/basic/refreshOnlineStatus", "{\"clientType\":2,\"webStatus\":0}");
            assertFalse(CacheUtil.isNetworkAvailable());
        } finally {
            TestServer.post("/basic/refreshOnlineStatus", "{\"clientType\":2,\"webStatus\":1}");
        }
        assertTrue(CacheUtil.isNetworkAvailable());
    }

    @Test
    public void missingParametersAreRefused() {
        assertEquals("0101010100", TestServer.post("/basic/getDict", "{\"clientType\":2}").getString("code"));
        assertEquals("0101010030", TestServer.post("/basic/basicSync", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getString("code"));
        assertEquals("0101010003", TestServer.post("/basic/setSwitchByInvoiceQRCode", "{\"clientType\":2}").getString("code"));
    }

    private static JSONObject postAsHandheld(String body) throws Exception {
        return postAsHandheld("2.0.32", body);
    }

    private static JSONObject postAsHandheld(String version, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestServer.port() + "/lspos/basic/mobileDeviceSetPrinter"))
                .header("Content-Type", "application/json").header("identifyCode", TestServer.IDENTIFY_CODE).header("version", version)
                .header("accessToken", PosContext.getBean(LocalCacheService.class).hgetAll("accountToken").values().iterator().next())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    private static int syncRequests(int type) throws Exception {
        return (int) TestServer.cloud().requests("/bohpos/basicInfo/sync").stream().filter(body -> body.getIntValue("type") == type).count();
    }
}
