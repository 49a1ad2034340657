package com.cylatia.localserver.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.takeout.TakeoutOrders;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Delivery of a platform takeout order, relayed to the order centre. The stand-in's store has no delivery platform
 * authorised and knows no delivery order, so creating, cancelling and confirming answer its refusals.
 */
public class DeliveryJobsTest {

    private static String ext;
    private static String orderNo;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        ext = "WMT" + System.nanoTime();
        orderNo = TakeoutOrders.taken(ext, 0, 1);
    }

    @Test
    public void thirdPartyPricesAreQuoted() throws Exception {
        JSONObject answer = post("/takeout/delivery/thirdDeliveryPriceList", "");
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        assertTrue(TakeoutOrders.sent("/delivery/order/calcPrice", ext));
    }

    @Test
    public void createReachesTheOrderCentre() throws Exception {
        assertEquals("060010001", post("/takeout/delivery/createDeliveryOrder", ",\"deliveryType\":2").getString("code"));
        assertTrue(TakeoutOrders.sent("/delivery/order/create", ext));
    }

    @Test
    public void priceIsAdded() throws Exception {
        assertTrue(post("/takeout/delivery/addPriceDelivery", ",\"tips\":3").getBooleanValue("success"));
        assertEquals(3, TestServer.cloud().requests("/delivery/order/dispatch").stream()
                .filter(body -> ext.equals(body.getString("orderNo"))).findFirst().orElseThrow().getIntValue("tips"));
    }

    @Test
    public void deliveriesAreListed() throws Exception {
        assertTrue(post("/takeout/delivery/deliveryOrderList", "").getBooleanValue("success"));
        assertTrue(TakeoutOrders.sent("/delivery/order/listPage", ext));
        // the stand-in knows no rider of the order
        assertEquals("060000001", post("/takeout/delivery/platformDeliveryOrderList", "").getString("code"));
    }

    @Test
    public void authIsChecked() {
        JSONObject answer = TestServer.post("/takeout/delivery/checkThirdDeliveryAuth", "{\"clientType\":2}");
        assertTrue(answer.getBooleanValue("success"));
        assertFalse(answer.getBooleanValue("data"));
    }

    @Test
    public void unknownDeliveryOrdersAreRefusedByTheOrderCentre() {
        assertEquals("060010002", post("/takeout/delivery/getCancelDeliveryPrice", ",\"deliveryOrderNo\":\"D-none\"").getString("code"));
        assertEquals("060010002", post("/takeout/delivery/cancelDeliveryOrder", ",\"deliveryOrderNo\":\"D-none\",\"cancelReason\":\"顾客取消\"").getString("code"));
        assertEquals("060010002", post("/takeout/delivery/confirmDelivery", "").getString("code"));
    }

    private static JSONObject post(String path, String fields) {
        return TestServer.post(path, "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"extOrderNo\":\"" + ext + "\"" + fields + "}");
    }
}
