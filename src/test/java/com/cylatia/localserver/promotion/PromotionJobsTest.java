package com.cylatia.localserver.promotion;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.pay.PayOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store's promotion 满100减10 (type 101) on a bill of 4 × 鱼香肉丝 (128.00) on table A06. */
public class PromotionJobsTest {

    private static final String TABLE = "A06";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    /** /promotion/get runs PromotionCalrService.calr on the bill's lines: 128.00 reaches 100, so 10.00 off. */
    @Test
    public void getPromotionCalculatesTheFullReductionOnABillOver100() {
        String billNo = PayOrders.openOrder(TABLE, 4);
        try {
            JSONObject request = new JSONObject();
            request.put("clientType", 2);
            request.put("billNo", billNo);
            request.put("detailList", PayOrders.order(billNo).getJSONArray("orderDetail"));
            JSONObject answer = TestServer.post("/promotion/get", request).getJSONObject("data");
            JSONObject promotion = answer.getJSONArray("optionList").getJSONObject(0);
            assertEquals(710001L, promotion.getLongValue("promotionId"));
            assertEquals(0, promotion.getBigDecimal("promotionAmount").compareTo(BigDecimal.TEN));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void executePromotionSavesTheTenOffOnTheBill() {
        String billNo = PayOrders.openOrder(TABLE, 4);
        try {
            JSONObject order = PayOrders.order(billNo);
            JSONObject request = new JSONObject();
            request.put("clientType", 2);
            request.put("billNo", billNo);
            request.put("tableCode", TABLE);
            request.put("revision", order.getJSONObject("orderSettle").getIntValue("revision"));
            request.put("detailList", order.getJSONArray("orderDetail"));
            request.put("promotionList", JSONArray.of(JSONObject.of("promotionId", 710001, "promotionType", 101, "promotionName", "满100减10")));
            assertTrue(TestServer.post("/promotion/execute", request).getBooleanValue("success"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("discountAmount").compareTo(BigDecimal.TEN));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void promotionChecksRefuseRequestsWithoutTheirKeys() {
        assertEquals("0101011302", TestServer.post("/promotion/checkPromotion", "{\"clientType\":2}").getString("code"));
        assertEquals("0101011300", TestServer.post("/promotion/checkDiscount", "{\"clientType\":2,\"billNo\":\"1\"}").getString("code"));
    }
}
