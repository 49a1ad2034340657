package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.openservices.log.Client;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.health.PingTask;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.service.org.OrgRegService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderUploadRecord;
import com.cylatia.localserver.order.domain.service.QueryUpdateOrderTestFlag;
import com.cylatia.localserver.order.service.OrderWholeValidService;
import com.cylatia.localserver.table.task.SyncCloudTableInfoTask;
import com.cylatia.localserver.takeout.task.CompensateOrderTakeoutTask;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.po.OrgParam;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import javax.jmdns.JmDNS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs that run by themselves (ScheduleTask, OrgBaseInfoInitHelper), each called through its own class. */
public class TaskJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    private static int calls(String path) throws Exception {
        return TestServer.cloud().requests(path).size();
    }

    private static JSONObject last(String path) throws Exception {
        List<JSONObject> requests = TestServer.cloud().requests(path);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void pingReportsTheDeviceOnline() throws Exception {
        int before = calls("/pos/posmc/device/ping/new");
        new PingTask().checkDeviceIsOnline();
        assertEquals(before + 1, calls("/pos/posmc/device/ping/new"));
        assertEquals(300001L, last("/pos/posmc/device/ping/new").getLongValue("orgId"));
        assertTrue(PingTask.getOnlineStatus());
    }

    @Test
    public void tableSyncUploadsAnOpenedTable() throws Exception {
        SyncCloudTableInfoTask.start();
        JSONObject open = TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"KT\",\"tableCode\":\"B01\",\"person\":2}");
        assertTrue(open.toString(), open.getBooleanValue("success"));
        try {
            int before = calls("/bohpos/table/synCloudTableInfo");
            SyncCloudTableInfoTask.start();
            assertEquals(before + 1, calls("/bohpos/table/synCloudTableInfo"));
            JSONObject b01 = last("/bohpos/table/synCloudTableInfo").getJSONArray("result").stream().map(JSONObject.class::cast)
                    .filter(t -> "B01".equals(t.getString("tableCode"))).findFirst().orElseThrow();
            assertEquals(1, b01.getIntValue("tableStatus"));
        } finally {
            String billNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                    .map(JSONObject.class::cast).filter(t -> "B01".equals(t.getString("tableCode"))).findFirst().orElseThrow().getString("billNo");
            TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"CD\",\"tableCode\":\"B01\",\"tableId\":560003,\"billNo\":\"" + billNo + "\"}");
        }
    }

    @Test
    public void takeoutCompensationQueriesTheOrderCentre() throws Exception {
        int before = calls("/bohpos/order/takeout/takeoutOrderQuery");
        CompensateOrderTakeoutTask.start();
        assertTrue(calls("/bohpos/order/takeout/takeoutOrderQuery") > before);
    }

    @Test
    public void bookOrderCompensationQueriesTodaysReservations() throws Exception {
        int before = calls("/book/queryBookOrder");
        CompensateBookOrderTask.start();
        assertEquals(before + 1, calls("/book/queryBookOrder"));
    }

    @Test
    public void appletOrderTaskQueriesPendingOrders() throws Exception {
        int before = calls("/bohpos/order/wxApplet/queryAppletOrder");
        QueryAppletOrderTask.query();
        assertTrue(calls("/bohpos/order/wxApplet/queryAppletOrder") > before);
    }

    @Test
    public void failedTaskIsRetriedAndRemoved() throws Exception {
        FailTaskRecords record = new FailTaskRecords();
        record.setOrgId(300001L);
        record.setBusinessDate(20200101L);
        record.setTaskType(4);
        record.setTaskUrl(TestServer.cloud().url() + "/bohpos/table/synCloudTableInfo");
        record.setTaskParams("{\"orgId\":300001,\"failTaskMark\":\"retry-1\"}");
        FailTaskRecordsDao.getInstance().create(record);
        FailTaskRecordsTryTask.tryFail();
        assertEquals("retry-1", last("/bohpos/table/synCloudTableInfo").getString("failTaskMark"));
        assertEquals(null, FailTaskRecordsDao.getInstance().queryForId(record.getId()));
    }

    @Test
    public void logsAreShippedToSls() throws Exception {
        int before = Client.getKeptRequests().size();
        UploadLog2SlsTask.run();
        assertTrue(Client.getKeptRequests().size() > before);
    }

    @Test
    public void orderUploadRecordsAreShippedThenDeleted() throws Exception {
        OrderUploadRecord record = new OrderUploadRecord();
        record.setOrderNo("SLS-REC-1");
        record.setUploadStatus(1);
        OrderUploadRecordDao.getInstance().create(record);
        OrderUploadRecords2SlsTask.run();
        if (com.cylatia.localserver.common.util.TimeUtil.isBusyTime()) {
            return;
        }
        assertEquals(null, OrderUploadRecordDao.getInstance().queryForId(record.getId()));
        assertTrue(Client.getKeptRequests().stream().anyMatch(r -> r.getLogItems().stream()
                .anyMatch(i -> i.GetLogContents().stream().anyMatch(c -> "SLS-REC-1".equals(c.GetValue())))));
    }

    @Test
    public void orderIntegrityCheckPostsTodaysCount() throws Exception {
        int before = calls("/bohpos/order/orderIntegralityCheck");
        new OrderWholeValidService().execute();
        assertEquals(before + 1, calls("/bohpos/order/orderIntegralityCheck"));
        assertTrue(last("/bohpos/order/orderIntegralityCheck").containsKey("orderNum"));
    }

    @Test
    public void cashPledgeUploadSetsItsFlag() throws Exception {
        UploadCashPledgeTask.start();
        assertEquals("1", PosContext.getBean(LocalCacheService.class).get("CASH_PLEDGE_UPLOAD_FLAG"));
    }

    @Test
    public void orgBindingCheckAsksTheCloud() throws Exception {
        int before = calls("/pos/posmc/device/get");
        assertTrue(PosContext.getBean(OrgRegService.class).orgIsRegister(300001L));
        assertEquals(before + 1, calls("/pos/posmc/device/get"));
    }

    @Test
    public void autoDailySettlementClosesAPastDay() throws Exception {
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        String yesterday = java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        DailySettlementRecordsDao.getInstance().updateRaw("update tbl_daily_settlement_records set business_date = ? where business_date = ?", yesterday, today);
        PosContext.setShareObject(Long.class, "businessDate", Long.valueOf(yesterday));
        OrgParam manageOff = new OrgParam();
        manageOff.setParamCode("businessDateManage");
        manageOff.setParamValue("0");
        CacheUtil.put(OrgParam.class, "businessDateManage", manageOff);
        int before = calls("/bohpos/uploadData/uploadWorkDate");
        try {
            AutoDailySettlementTask.run();
        } finally {
            CacheUtil.remove(OrgParam.class, "businessDateManage");
        }
        assertEquals(Long.valueOf(today), BizBaseUtil.getBusinessDate());
        TestServer.waitFor(() -> calls("/bohpos/uploadData/uploadWorkDate") > before);
    }

    @Test
    public void serverIsAdvertisedOnLoopback() throws Exception {
        int port = TestServer.port();
        try (JmDNS jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "tasks-probe")) {
            TestServer.waitFor(() -> Arrays.stream(jmdns.list("_http._tcp.local.", 3000))
                    .anyMatch(s -> s.getName().startsWith("Kaci_LocalServer_127.0.0.1") && s.getPort() == port
                            && Arrays.equals(new String[]{"127.0.0.1"}, s.getHostAddresses())));
        }
    }

    @Test
    public void testOrderFlagsAreQueried() throws Exception {
        int before = calls("/bohpos/order/queryTestOrderList");
        QueryUpdateOrderTestFlag.updateTestOrder();
        assertEquals(before + 1, calls("/bohpos/order/queryTestOrderList"));
    }
}
