package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.openservices.log.Client;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.health.PingTask;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.upgrade.ExecuteUpgradeHandler;
import com.cylatia.localserver.kds.service.ScreenMakeDetailService;
import com.cylatia.localserver.order.service.HistoryOrderWholeValidService;
import com.cylatia.localserver.pay.PayOrders;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.shiftDaily.service.ShiftMasterService;
import com.cylatia.localserver.soldout.task.SoldOutSyncTask;
import com.cylatia.localserver.takeout.TakeoutOrders;
import com.cylatia.localserver.takeout.task.AdvanceOrderTakeoutTask;
import com.cylatia.localserver.common.util.TimeUtil;
import org.mockito.MockMakers;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import com.cylatia.localserver.base.service.org.OrgRegService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderUploadRecord;
import com.cylatia.localserver.order.domain.service.QueryUpdateOrderTestFlag;
import com.cylatia.localserver.order.service.OrderWholeValidService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.task.SyncCloudTableInfoTask;
import com.cylatia.localserver.takeout.task.CompensateOrderTakeoutTask;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.po.OrgParam;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import javax.jmdns.JmDNS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // the scheduled run may upload the change first: count from before the opening
        int before = calls("/bohpos/table/synCloudTableInfo");
        JSONObject open = TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"KT\",\"tableCode\":\"B01\",\"person\":2}");
        assertTrue(open.toString(), open.getBooleanValue("success"));
        try {
            // the opening uploads B01 itself, under the lock that refuses the task's upload meanwhile: run the
            // task until its snapshot, which moves only after its own upload, has B01 open
            TestServer.waitFor(() -> {
                SyncCloudTableInfoTask.start();
                return CacheUtil.getList(PosTableInfoDTO.class, "table_info").stream().anyMatch(t -> "B01".equals(t.getTableCode()) && t.getTableStatus() == 1);
            });
            List<JSONObject> uploads = TestServer.cloud().requests("/bohpos/table/synCloudTableInfo");
            assertTrue(uploads.subList(before, uploads.size()).stream().flatMap(u -> u.getJSONArray("result").stream()).map(JSONObject.class::cast)
                    .anyMatch(t -> "B01".equals(t.getString("tableCode")) && t.getIntValue("tableStatus") == 1));
        } finally {
            String billNo = TestServer.post("/table/getTableList", "{\"clientType\":2,\"orgId\":300001}").getJSONArray("data").stream()
                    .map(JSONObject.class::cast).filter(t -> "B01".equals(t.getString("tableCode"))).findFirst().orElseThrow().getString("billNo");
            TestServer.post("/table/tableOperate", "{\"clientType\":2,\"orgId\":300001,\"groupId\":1001,\"operateType\":\"CD\",\"tableCode\":\"B01\",\"tableId\":560003,\"billNo\":\"" + billNo + "\"}");
        }
    }

    @Test
    public void tableSyncKeepsATableThatIsBeingOperated() throws Exception {
        TestServer.waitFor(() -> {
            SyncCloudTableInfoTask.start();
            return CacheUtil.getList(PosTableInfoDTO.class, "table_info").stream().anyMatch(t -> "A05".equals(t.getTableCode()));
        });
        int before = calls("/bohpos/table/synCloudTableInfo");
        // a table operation holds the table's lock while the task runs
        assertTrue(LockUtil.tryLock("A05"));
        try {
            SyncCloudTableInfoTask.start();
        } finally {
            LockUtil.unlock("A05");
        }
        List<JSONObject> uploads = TestServer.cloud().requests("/bohpos/table/synCloudTableInfo");
        assertFalse(uploads.subList(before, uploads.size()).stream().flatMap(u -> u.getJSONArray("result").stream()).map(JSONObject.class::cast)
                .anyMatch(t -> "A05".equals(t.getString("tableCode")) && t.getIntValue("isDel") == 1));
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

    /** A paid bill on B01 (freed again), opened from the POS (channel 6 = 收银POS); its order number. */
    private static String paidOrder() throws Exception {
        TestServer.post("/table/tableOperate", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001,\"operateType\":\"KT\",\"tableCode\":\"B01\",\"person\":2,\"orderTypeCode\":3,\"channelCode\":6}");
        String billNo = PayOrders.openOrder("B01", 1);
        PayOrders.settle(billNo, "B01");
        return OrderMasterDao.getInstance().queryBuilder().where().eq("bill_no", billNo).queryForFirst().getOrderNo();
    }

    private static long rows(String table, String orderNo) throws Exception {
        return OrderMasterDao.getInstance().queryRawValue("select count(*) from " + table + " where order_no = ?", orderNo);
    }

    private static void setWorkDate(String orderNo, long daysBack) throws Exception {
        OrderMasterDao.getInstance().updateRaw("update tbl_order_master set work_date = ?, is_uploaded = 1 where order_no = ?",
                String.valueOf(TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -daysBack)), orderNo);
    }

    @Test
    public void androidDeletesUploadedOrdersOlderThanAWeek() throws Exception {
        String orderNo = paidOrder();
        setWorkDate(orderNo, 8);
        new OrderDataBakService().orderDataBak();
        assertEquals(0, rows("tbl_order_master", orderNo) + rows("tbl_order_detail", orderNo) + rows("tbl_order_pay", orderNo) + rows("tbl_order_status", orderNo));
    }

    @Test
    public void historyIntegrityCheckPostsPastDaysInBusyTime() throws Exception {
        String orderNo = paidOrder();
        setWorkDate(orderNo, 2);
        LocalCacheDao.getInstance().hdel("ORDER_WHOLE_VALID", "HISTORY");
        int before = calls("/bohpos/order/historyOrderIntegralityCheck");
        try (MockedStatic<TimeUtil> time = Mockito.mockStatic(TimeUtil.class, Mockito.withSettings().mockMaker(MockMakers.INLINE).defaultAnswer(Mockito.CALLS_REAL_METHODS))) {
            time.when(TimeUtil::isBusyTime).thenReturn(true);
            new HistoryOrderWholeValidService().execute();
        }
        assertEquals(before + 1, calls("/bohpos/order/historyOrderIntegralityCheck"));
        String day = String.valueOf(TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -2));
        assertTrue(last("/bohpos/order/historyOrderIntegralityCheck").getJSONArray("workDateDataList").stream().map(JSONObject.class::cast)
                .anyMatch(d -> day.equals(d.getString("workDate")) && d.getIntValue("orderNum") >= 1));
        assertEquals(BizBaseUtil.getBusinessDate().toString(), LocalCacheDao.getInstance().getCache("ORDER_WHOLE_VALID", "HISTORY").getLocalValue());
    }

    @Test
    public void kdsUpkeepCompletesMakesLeftFromPastDays() throws Exception {
        ScreenMake make = new ScreenMake();
        make.setMakeId(Long.parseLong(TestServer.digits(12)));
        make.setOrderNo("KDS-" + make.getMakeId());
        make.setMakeStatus(0);
        make.setCreateTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(), -2 * 86400L));
        ScreenMakeDao.getInstance().create(make);
        ScreenMakeDetail detail = new ScreenMakeDetail();
        detail.setMakeDetailId(make.getMakeId());
        detail.setMakeId(make.getMakeId());
        detail.setOrderNo(make.getOrderNo());
        detail.setGoodsQty(java.math.BigDecimal.valueOf(2));
        detail.setMakeStatus(1);
        detail.setMakeScreenStatus(1);
        ScreenMakeDetailDao.getInstance().create(detail);
        new ScreenMakeDetailService().scheduleUpdateScreenStatus();
        assertEquals(2, ScreenMakeDao.getInstance().queryForId(make.getId()).getMakeStatus().intValue());
        ScreenMakeDetail done = ScreenMakeDetailDao.getInstance().queryForId(detail.getId());
        assertEquals(2, done.getMakeStatus().intValue());
        assertEquals(2, done.getMakeScreenStatus().intValue());
        assertEquals(0, done.getMakeFinishQty().compareTo(java.math.BigDecimal.valueOf(2)));
    }

    @Test
    public void sqliteUpgradeKeepsItsVersionRow() throws Exception {
        LocalCacheDao.getInstance().updateRaw("delete from tbl_local_cache where local_key = 'SQL_UPGRADE_VERSION'");
        ExecuteUpgradeHandler.upgradeSql(0);
        assertEquals("0", LocalCacheDao.getInstance().queryRaw("select local_value from tbl_local_cache where local_key = 'SQL_UPGRADE_VERSION'").getFirstResult()[0]);
    }

    @Test
    public void autoShiftClosesAnEndedShift() throws Exception {
        ShiftMasterService shifts = PosContext.getBean(ShiftMasterService.class);
        List<OrgShiftTimeSlot> slots = BizBaseUtil.getOrgShiftTimeSlotInfoList();
        List<OrgShiftTimeSlot> ended = com.alibaba.fastjson2.JSON.parseArray(com.alibaba.fastjson2.JSON.toJSONString(slots), OrgShiftTimeSlot.class);
        ended.get(0).setTimeSlotEnd("0000");
        OrgParam on = new OrgParam();
        on.setParamCode("autoFinishWork");
        on.setParamValue("1");
        int before = shifts.getShiftCount();
        PosContext.setShareObject(List.class, "orgShiftTimeSlot", ended);
        CacheUtil.put(OrgParam.class, "autoFinishWork", on);
        try {
            AutoShiftClassesTask.start();
        } finally {
            CacheUtil.remove(OrgParam.class, "autoFinishWork");
            PosContext.setShareObject(List.class, "orgShiftTimeSlot", slots);
        }
        assertEquals(before + 1, shifts.getShiftCount());
        assertEquals(slots.get(before).getTimeSlotName(), BizBaseUtil.getShiftName());
    }

    @Test
    public void dueAdvanceTakeoutOrderGoesToTheKitchen() throws Exception {
        String orderNo = TakeoutOrders.taken("WMT" + TestServer.digits(12), 1, 1);
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        cache.hset("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo, TimeUtil.currentDateTime());
        AdvanceOrderTakeoutTask.start();
        assertEquals(1, OrderStatusDao.getInstance().getOrderStatusByOrderNo(orderNo).getIsBookLd().intValue());
        assertFalse(cache.hgetAll("NON_ARRIVE_TIME_ADVANCE_TAKEOUT").containsKey(orderNo));
    }

    @Test
    public void soldOutSyncResendsAFailedSetting() throws Exception {
        String set = "{\"clientType\":2,\"soldOutSettingDetails\":[{\"goodsId\":520001,\"skuId\":530001,\"goodsName\":\"宫保鸡丁\",\"saleUnit\":\"份\",\"isLimitSale\":1,\"dailySaleNum\":10,\"usableNum\":5}]}";
        assertTrue(TestServer.post("/soldOut/soldOutSet", set).getBooleanValue("success"));
        SoldOutSettingDao settings = SoldOutSettingDao.getInstance();
        try {
            TestServer.waitFor(() -> settings.countSyncFailed() == 0);
            settings.updateRaw("update tbl_sold_out_setting set sync_stock_center_status = 1 where sku_id = 530001");
            int before = calls("/bohpos/soldout/saveSoldOutSetting");
            SoldOutSyncTask.start();
            TestServer.waitFor(() -> calls("/bohpos/soldout/saveSoldOutSetting") > before && settings.countSyncFailed() == 0);
        } finally {
            for (Object s : TestServer.post("/soldOut/querySoldOutSet", "{\"clientType\":2,\"pageNo\":1,\"pageSize\":100}").getJSONArray("data")) {
                TestServer.post("/soldOut/cancelSoldOutSet", "{\"clientType\":2,\"soldOutSettingIds\":[" + ((JSONObject) s).getString("soldOutSettingId") + "]}");
            }
        }
    }

    @Test
    public void csbPaymentPaidAtTheCloudIsBooked() throws Exception {
        String billNo = PayOrders.openOrder("B01", 1);
        try {
            assertTrue(TestServer.post("/pay/csbPay", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"B01\"}").getBooleanValue("success"));
            String orderNo = OrderMasterDao.getInstance().queryBuilder().where().eq("bill_no", billNo).queryForFirst().getOrderNo();
            assertTrue(TestServer.cloud().markPaid(orderNo));
            CsbPayTask.start();
            // 1: 支付成功 (the bill is then completed by the client, as afterPayAutoFinishCheckout is off)
            assertEquals(1, PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getIntValue("payStatus"));
            assertTrue(PosContext.getBean(LocalCacheService.class).hgetAll("csbPayBill").isEmpty());
        } finally {
            if (PayOrders.tableStatus("B01") != 0) {
                PayOrders.settle(billNo, "B01");
            }
        }
    }

    @Test
    public void testOrderFlagsAreQueried() throws Exception {
        int before = calls("/bohpos/order/queryTestOrderList");
        QueryUpdateOrderTestFlag.updateTestOrder();
        assertEquals(before + 1, calls("/bohpos/order/queryTestOrderList"));
    }
}
