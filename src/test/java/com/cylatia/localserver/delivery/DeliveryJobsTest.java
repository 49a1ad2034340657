package com.cylatia.localserver.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.takeout.TakeoutOrders;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Delivery of a platform takeout order, relayed to the order centre. The stand-in's store has one courier (dada,
 * 5 a delivery, 2 to cancel) authorised.
 */
public class DeliveryJobsTest {

    private static String ext;
    private static String orderNo;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        ext = "WMT" + TestServer.digits(12);
        orderNo = TakeoutOrders.taken(ext, 0, 1);
    }

    @Test
    public void authAndThirdPartyPricesAreAnswered() throws Exception {
        assertTrue(TestServer.post("/takeout/delivery/checkThirdDeliveryAuth", "{\"clientType\":2}").getBooleanValue("data"));
        JSONArray prices = post("/takeout/delivery/thirdDeliveryPriceList", "").getJSONArray("data");
        assertEquals("dada", prices.getJSONObject(0).getString("logistic"));
        assertEquals(5, prices.getJSONObject(0).getIntValue("amount"));
    }

    @Test
    public void deliveryIsCreatedTippedListedCancelled() throws Exception {
        JSONObject created = post("/takeout/delivery/createDeliveryOrder", ",\"deliveryType\":1,\"logisticList\":[\"dada\"]");
        assertTrue(created.toString(), created.getBooleanValue("success"));
        String deliveryOrderNo = created.getJSONObject("data").getString("deliveryOrderNo");
        assertEquals(10, created.getJSONObject("data").getIntValue("deliveryStatus"));
        // the order centre takes the receiver from the local order
        assertEquals("李四", TestServer.cloud().requests("/delivery/order/create").stream()
                .filter(body -> ext.equals(body.getString("orderNo"))).findFirst().orElseThrow().getString("receiverName"));

        JSONObject tipped = post("/takeout/delivery/addPriceDelivery", ",\"tips\":3").getJSONArray("data").getJSONObject(0);
        assertEquals(3, tipped.getJSONArray("data").getJSONObject(0).getIntValue("tipAmount"));

        JSONArray listed = post("/takeout/delivery/deliveryOrderList", "").getJSONArray("data");
        assertEquals(deliveryOrderNo, listed.getJSONObject(0).getString("deliveryOrderNo"));
        // the rider the order centre knows is recorded locally, waiting for pickup (1)
        JSONObject rider = post("/takeout/delivery/platformDeliveryOrderList", "").getJSONArray("data").getJSONObject(0);
        assertEquals("王骑手", rider.getString("shipperName"));
        assertEquals(1, rider.getIntValue("deliveryStatus"));
        assertEquals(deliveryOrderNo, OrderDeliveryDao.getInstance().listByOrderNos(java.util.List.of(orderNo)).get(0).getDeliveryOrderNo());

        String delivery = ",\"deliveryOrderNo\":\"" + deliveryOrderNo + "\"";
        assertEquals(2, post("/takeout/delivery/getCancelDeliveryPrice", delivery).getJSONObject("data").getIntValue("cancelFee"));
        JSONObject cancelled = post("/takeout/delivery/cancelDeliveryOrder", delivery + ",\"cancelReason\":\"顾客取消\"");
        assertTrue(cancelled.getJSONObject("data").getJSONArray("list").getJSONObject(0).getBooleanValue("success"));
        assertTrue(post("/takeout/delivery/deliveryOrderList", "").getJSONArray("data").isEmpty());
        // the cancelled rider (5) is no longer listed
        assertTrue(post("/takeout/delivery/platformDeliveryOrderList", "").getJSONArray("data").isEmpty());
    }

    @Test
    public void deliveryIsConfirmed() throws Exception {
        String other = "WMT" + TestServer.digits(12);
        String otherNo = TakeoutOrders.taken(other, 0, 1);
        String body = "{\"clientType\":2,\"orderNo\":\"" + otherNo + "\",\"extOrderNo\":\"" + other + "\"";
        assertTrue(TestServer.post("/takeout/delivery/createDeliveryOrder", body + ",\"deliveryType\":1}").getBooleanValue("success"));
        assertTrue(TestServer.post("/takeout/delivery/confirmDelivery", body + "}").getBooleanValue("success"));
        assertEquals(4, TestServer.post("/takeout/delivery/platformDeliveryOrderList", body + "}").getJSONArray("data").getJSONObject(0).getIntValue("deliveryStatus"));
        // nothing is under way any more
        assertEquals("060010002", TestServer.post("/takeout/delivery/confirmDelivery", body + "}").getString("code"));
    }

    @Test
    public void unknownDeliveriesAndOrdersAreRefusedByTheOrderCentre() {
        assertEquals("060010002", post("/takeout/delivery/getCancelDeliveryPrice", ",\"deliveryOrderNo\":\"D-none\"").getString("code"));
        assertEquals("060010002", post("/takeout/delivery/cancelDeliveryOrder", ",\"deliveryOrderNo\":\"D-none\",\"cancelReason\":\"顾客取消\"").getString("code"));
        assertEquals("060000001", TestServer.post("/takeout/delivery/createDeliveryOrder", "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"extOrderNo\":\"none\"}").getString("code"));
    }

    private static JSONObject post(String path, String fields) {
        return TestServer.post(path, "{\"clientType\":2,\"orderNo\":\"" + orderNo + "\",\"extOrderNo\":\"" + ext + "\"" + fields + "}");
    }
}
