package com.cylatia.localserver.takeout;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/** Platform takeout orders as the order centre sends them: put into the stand-in, announced on the store's MQTT takeout topic. */
public final class TakeoutOrders {

    private TakeoutOrders() {
    }

    /**
     * Puts a platform order (msgType 1) or its full refund (msgType 3) into the stand-in's order centre, publishes its
     * message on the store's takeout topic until the server has taken it, and returns the local order number.
     */
    public static String taken(String ext, int bookType, int msgType) throws Exception {
        return taken(ext, bookType, msgType, 1);
    }

    /** As above, for a platform (platformType: 1 Meituan, 5 the store's applet). */
    public static String taken(String ext, int bookType, int msgType, int platformType) throws Exception {
        boolean refund = msgType == 3;
        String platformOrderNo = "MT" + (refund ? ext.substring(4) : ext.substring(3));
        TestServer.cloud().addTakeoutOrder(JSONObject.parseObject("{\"orderNo\":\"" + ext + "\",\"shortOrderNo\":\"2\",\"orderTags\":" + (refund ? 2 : 1)
                + ",\"orderSource\":\"MT\",\"businessType\":2,\"platformType\":" + platformType + ",\"platformOrderNo\":\"" + platformOrderNo + "\",\"orderStatus\":" + (refund ? 107 : 103)
                + ",\"partRefundType\":0,\"bookType\":" + bookType + ",\"orderTotalAmount\":6,\"actualReceiptAmount\":6,\"actualPayAmount\":6,\"goodsTotalQty\":1"
                + ",\"receiverName\":\"李四\",\"receiverMobile\":\"13900000000\",\"receiverAddress\":\"示例路3号\",\"paySubjectInfo\":[],\"details\":[{\"detailId\":1"
                + ",\"goodsId\":520003,\"goodsCode\":\"G003\",\"goodsName\":\"可乐\",\"skuId\":530003,\"skuCode\":\"G003\",\"goodsType\":1,\"salesPrice\":6,\"goodsQty\":1"
                + ",\"goodsPackage\":0,\"goodsSaleAmount\":6,\"goodsPayAmount\":6,\"actualReceiptAmount\":6,\"isGift\":0,\"saleUnit\":\"瓶\",\"categoryId\":510002}]}"));
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        try {
            // the server subscribes some 20-35 s after its start: publish until the order is taken
            TestServer.waitFor(() -> {
                String message = "{\"type\":\"order\",\"msgType\":" + msgType + ",\"groupId\":1001,\"orgId\":300001,\"platformType\":" + platformType + ",\"orderNo\":\"" + ext
                        + "\",\"timeStamp\":" + System.currentTimeMillis() + ",\"msg\":\"{\\\"bookType\\\":" + bookType + "}\"}";
                publisher.publish("kaci-boh-takeout-topic/300001", message.getBytes(StandardCharsets.UTF_8), 1, false);
                Thread.sleep(1000);
                return OrderMasterDao.getInstance().getByExtOrderNo(ext) != null && sent("/bohpos/order/takeout/printOrderCallBack", ext);
            });
        } finally {
            publisher.disconnect();
            publisher.close();
        }
        return OrderMasterDao.getInstance().getByExtOrderNo(ext).getOrderNo();
    }

    public static boolean sent(String path, String ext) throws Exception {
        return TestServer.cloud().requests(path).stream().anyMatch(body -> ext.equals(body.getString("orderNo")));
    }
}
