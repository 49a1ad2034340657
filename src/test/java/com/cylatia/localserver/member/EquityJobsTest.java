package com.cylatia.localserver.member;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Equity package sales (the stand-in's 月享权益包, marketingId 780001) to member 张三 (card M00000001). */
public class EquityJobsTest {

    private static final String MEMBER = "\"customerId\":610001,\"cardId\":620001,\"cardSchemeId\":630001,\"cardLevelId\":640001";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void theMembersPackagesAreListed() {
        JSONArray list = TestServer.post("/member/marketing/getEquitySaleList", "{" + MEMBER + "}").getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(780001L, list.getJSONObject(0).getLongValue("marketingId"));
    }

    @Test
    public void detailGivesEachGiftItsLastDay() {
        JSONObject detail = TestServer.post("/member/marketing/equitySaleDetail", "{\"marketingId\":780001," + MEMBER + "}");
        assertTrue(detail.toString(), detail.getBooleanValue("success"));
        JSONObject gift = detail.getJSONObject("data").getJSONArray("gifts").getJSONObject(0);
        // no expiry from the cloud: 30 days on, at 23:59:59
        assertTrue(gift.toString(), gift.getString("validUntilDate").endsWith("235959"));
    }

    @Test
    public void aSaleIsRecordedAndRefundedOnce() {
        JSONObject sale = TestServer.post("/member/marketing/giftSalesOrder", "{\"marketingId\":780001,\"giftSalesPrice\":30,\"transPayAmount\":30," + MEMBER
                + ",\"cardNo\":\"M00000001\",\"customerPhone\":\"13800000001\",\"customerName\":\"张三\",\"cardLevelName\":\"普通会员\","
                + "\"paymentInfos\":[{\"subjectCode\":\"10010001\",\"subjectName\":\"人民币\",\"payAmount\":30,\"paySubjectGroupCode\":\"1001\"}]}");
        assertTrue(sale.toString(), sale.getBooleanValue("success"));
        String refund = "{\"marketingId\":780001,\"transOrderNo\":\"" + sale.getJSONObject("data").getString("transOrderNo") + "\",\"operateBy\":\"admin\",\"refundReason\":\"不想要了\"}";
        JSONObject refunded = TestServer.post("/member/marketing/equitySaleRefund", refund);
        assertTrue(refunded.toString(), refunded.getBooleanValue("success"));
        assertEquals(1, refunded.getJSONObject("data").getIntValue("refundStatus"));
        assertEquals("040100005", TestServer.post("/member/marketing/equitySaleRefund", refund).getString("code"));
    }

    @Test
    public void mistakesAreRefused() {
        // a sale that was never made
        assertEquals("040100003", TestServer.post("/member/marketing/equitySaleRefund",
                "{\"marketingId\":780001,\"transOrderNo\":\"NOPE\",\"operateBy\":\"admin\"}").getString("code"));
        // an unknown package
        assertEquals("040100004", TestServer.post("/member/marketing/equitySaleDetail", "{\"marketingId\":1}").getString("code"));
        // a sale without a member
        assertEquals("0101010616", TestServer.post("/member/marketing/giftSalesOrder", "{\"marketingId\":780001,\"giftSalesPrice\":30}").getString("code"));
        // a list without the card scheme
        assertEquals("0101010618", TestServer.post("/member/marketing/getEquitySaleList", "{\"customerId\":610001}").getString("code"));
    }
}
