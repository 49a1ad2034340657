package com.cylatia.localserver.org;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.SaasIniType;
import com.cylatia.localserver.biz.common.enums.LocalSetSubType;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Decommissioning the store (cloud unbind + local clear, or local clear only), each followed by a new registration. */
public class OrgUnbindJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void clearSiteInfoUnregistersTheStoreUntilItRegistersAgain() throws Exception {
        int unbinds = TestServer.cloud().requests("/bohpos/posmc/unbindCode").size();
        assertTrue(TestServer.post("/device/clearSiteInfo", "{\"clientType\":2}").getBooleanValue("success"));
        assertUnregistered();
        assertEquals(unbinds, TestServer.cloud().requests("/bohpos/posmc/unbindCode").size());
        register();
    }

    @Test
    public void unbindAsksTheCloudAndClearsTheSite() throws Exception {
        // HostType 0 (线上): in test mode the unbind keeps the local site
        SaasIniProperties.refreshCache(SaasIniType.LOCALSET, LocalSetSubType.HOST_TYPE, "0");
        try {
            assertTrue(TestServer.post("/org/orgUnBindDevice", "{\"clientType\":2}").getBooleanValue("success"));
        } finally {
            SaasIniProperties.refreshCache(SaasIniType.LOCALSET, LocalSetSubType.HOST_TYPE, "1");
        }
        List<JSONObject> unbinds = TestServer.cloud().requests("/bohpos/posmc/unbindCode");
        assertEquals(TestServer.IDENTIFY_CODE, unbinds.get(unbinds.size() - 1).getString("identifyCode"));
        assertUnregistered();
        register();
    }

    private static void assertUnregistered() throws Exception {
        assertNull(TestServer.post("/ping", "{}").getJSONObject("data"));
        assertEquals("CS001", TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getString("code"));
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        assertTrue(cache.hgetAll("POS_INFO").isEmpty());
        assertNull(cache.get("BASIC_INFO_SYNC_GOODS_ITEM"));
    }

    private static void register() throws Exception {
        ThreadPoolExecutor sync = (ThreadPoolExecutor) ThreadPoolConfig.syncOrgDataTaskThreadPool;
        long synced = sync.getCompletedTaskCount();
        JSONObject reg = TestServer.post("/org/orgReg", "{\"registrationCode\":\"" + TestServer.cloud().registrationCode() + "\",\"identifyCode\":\""
                + TestServer.IDENTIFY_CODE + "\",\"deviceName\":\"test pos\",\"deviceType\":1,\"version\":\"1.0.0\",\"clientType\":2}");
        assertTrue(reg.toString(), reg.getBooleanValue("success"));
        assertEquals("300001", TestServer.post("/ping", "{}").getJSONObject("data").getString("orgId"));
        // the rest of the basic-data sync runs on its own pool and would write what the next clear removes: wait until it is done
        TestServer.waitFor(() -> TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").size() == 13
                && sync.getCompletedTaskCount() > synced && sync.getActiveCount() == 0 && sync.getQueue().isEmpty());
    }
}
