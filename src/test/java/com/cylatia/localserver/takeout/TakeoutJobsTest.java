package com.cylatia.localserver.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderStatus;
import org.junit.BeforeClass;
import org.junit.Test;

/** Platform takeout orders that arrive by MQTT, and the takeout handlers that work on them. */
public class TakeoutJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void newOrderMessageIsTakenListedAndShown() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        String orderNo = TakeoutOrders.taken(ext, 0, 1);
        JSONArray list = TestServer.post("/takeout/queryList", "{\"clientType\":2,\"orderNo\":\"" + ext + "\"}").getJSONObject("data").getJSONArray("list");
        assertEquals(orderNo, list.getJSONObject(0).getString("orderNo"));
        JSONObject detail = TestServer.post("/takeout/detail", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\"}").getJSONObject("data");
        assertEquals(ext, detail.getJSONObject("orderNoInfo").getString("extOrderNo"));
        assertEquals("可乐", detail.getJSONArray("orderDetails").getJSONObject(0).getString("goodsName"));
    }

    @Test
    public void makeCompleteIsReportedToTheOrderCentre() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        String orderNo = TakeoutOrders.taken(ext, 0, 1);
        assertTrue(TestServer.post("/takeout/makeComplete", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\"}").getBooleanValue("success"));
        assertTrue(TakeoutOrders.sent("/bohpos/order/takeout/makeCompleteOrder", ext));
    }

    @Test
    public void pickUpIsReportedToTheOrderCentre() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        String orderNo = TakeoutOrders.taken(ext, 0, 1);
        assertTrue(TestServer.post("/takeout/pickUpMeal", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\"}").getBooleanValue("success"));
        assertTrue(TakeoutOrders.sent("/bohpos/order/takeout/orderComplete", ext));
    }

    @Test
    public void advanceOrderGoesToTheKitchenOnRequest() throws Exception {
        String orderNo = TakeoutOrders.taken("WMT" + TestServer.digits(12), 1, 1);
        assertEquals(0, status(orderNo).getIsBookLd().intValue());
        assertTrue(PosContext.getBean(LocalCacheService.class).hgetAll("NON_ARRIVE_TIME_ADVANCE_TAKEOUT").containsKey(orderNo));
        assertTrue(TestServer.post("/takeout/bookLd", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\"}").getBooleanValue("success"));
        assertEquals(1, status(orderNo).getIsBookLd().intValue());
        assertFalse(PosContext.getBean(LocalCacheService.class).hgetAll("NON_ARRIVE_TIME_ADVANCE_TAKEOUT").containsKey(orderNo));
    }

    @Test
    public void refundIsAccepted() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        TakeoutOrders.taken(ext, 0, 1);
        String refundOrderNo = TakeoutOrders.taken("WMTH" + ext.substring(3), 0, 3);
        assertTrue(TestServer.post("/takeout/refund", "{\"clientType\":2,\"orderNo\":\"" + refundOrderNo + "\",\"refundOptType\":1}").getBooleanValue("success"));
        assertTrue(TakeoutOrders.sent("/bohpos/order/takeout/refundOrderAudit", "WMTH" + ext.substring(3)));
        // 109: refunded
        assertEquals(109, status(refundOrderNo).getThirdOrderStatus().intValue());
    }

    @Test
    public void refundMeetingAHeldOrderLockIsRefusedBeforeTheAudit() throws Exception {
        String ext = "WMT" + TestServer.digits(12);
        TakeoutOrders.taken(ext, 0, 1);
        String refundExt = "WMTH" + ext.substring(3);
        String refundOrderNo = TakeoutOrders.taken(refundExt, 0, 3);
        String body = "{\"clientType\":2,\"orderNo\":\"" + refundOrderNo + "\",\"refundOptType\":1}";
        // another operation holds the refund order's lock for the whole wait (some 10 s)
        assertTrue(LockUtil.tryLock("DISTRIBUTED_LOCK_" + refundExt));
        try {
            assertEquals("0101010124", TestServer.post("/takeout/refund", body).getString("code"));
        } finally {
            LockUtil.unlock("DISTRIBUTED_LOCK_" + refundExt);
        }
        assertFalse(TakeoutOrders.sent("/bohpos/order/takeout/refundOrderAudit", refundExt));
        // once the lock is free the same audit goes through: 109 refunded
        assertTrue(TestServer.post("/takeout/refund", body).getBooleanValue("success"));
        assertEquals(109, status(refundOrderNo).getThirdOrderStatus().intValue());
    }

    @Test
    public void appletOrderGoesToTheKitchen() throws Exception {
        assertEquals(1, status(TakeoutOrders.taken("WMT" + TestServer.digits(12), 0, 1, 5)).getIsBookLd().intValue());
    }

    @Test
    public void unknownOrdersAreRefused() {
        assertEquals("0101010103", TestServer.post("/takeout/detail", "{\"clientType\":2,\"orderNo\":\"none\"}").getString("code"));
        assertEquals("0101010103", TestServer.post("/takeout/refund", "{\"clientType\":2,\"orderNo\":\"none\",\"refundOptType\":1}").getString("code"));
    }

    private static OrderStatus status(String orderNo) throws Exception {
        return OrderStatusDao.getInstance().queryBuilder().where().eq("order_no", orderNo).queryForFirst();
    }
}
