package com.cylatia.localserver.member;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.pay.PayOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gift card jobs against the stand-in's one gift card GC00000001 (100元礼品卡, balance 100) on table A08. */
public class GiftCardJobsTest {

    private static final String CARD = "GC00000001";
    private static final String TABLE = "A08";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    private static JSONObject detail() {
        JSONObject answer = TestServer.post("/coupon/getCouponDetail", "{\"couponNo\":\"" + CARD + "\"}");
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        return answer.getJSONObject("data").getJSONObject("record");
    }

    /** Pays 30 of the bill with the card; the stand-in's consumption is marked paid as the server polls it. */
    private static JSONObject consume(String billNo) throws Exception {
        int sent = TestServer.cloud().requests("/trade/pay/member/couponConsume").size();
        CompletableFuture<JSONObject> consume = CompletableFuture.supplyAsync(() -> TestServer.post("/giftCard/cardConsume",
                "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"couponNo\":\"" + CARD + "\",\"unpaidAmount\":32,\"transAmount\":30}"));
        TestServer.waitFor(() -> TestServer.cloud().requests("/trade/pay/member/couponConsume").size() > sent);
        List<JSONObject> requests = TestServer.cloud().requests("/trade/pay/member/couponConsume");
        assertTrue(TestServer.cloud().markPaid(requests.get(requests.size() - 1).getString("transPayNo")));
        JSONObject answer = consume.get();
        assertTrue(answer.toString(), answer.getBooleanValue("success"));
        return answer;
    }

    @Test
    public void consumeOnABillLowersTheCardBalanceAndIsListed() throws Exception {
        BigDecimal before = detail().getBigDecimal("moneyBalance");
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject answer = consume(billNo);
            assertEquals(0, new BigDecimal("2").compareTo(answer.getJSONObject("data").getBigDecimal("unpaidAmount")));
            assertEquals(0, before.subtract(new BigDecimal("30")).compareTo(detail().getBigDecimal("moneyBalance")));

            JSONArray trans = TestServer.post("/giftCard/queryGiftCardTransList", "{\"couponNo\":\"" + CARD
                    + "\",\"transStartTime\":20240101000000,\"transEndTime\":20991231235959,\"pageNo\":1,\"pageSize\":20}").getJSONArray("data");
            JSONObject last = trans.getJSONObject(trans.size() - 1);
            assertEquals(30, last.getIntValue("transType"));
            assertEquals(0, new BigDecimal("30").compareTo(last.getBigDecimal("transAmount")));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void cancellingTheCardPaymentPutsTheBalanceBack() throws Exception {
        BigDecimal before = detail().getBigDecimal("moneyBalance");
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            consume(billNo);
            String payId = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("payId");
            JSONObject cancel = TestServer.post("/pay/cancel", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"payId\":" + payId
                    + ",\"paySubjectGroupCode\":\"3001\",\"paySubjectCode\":\"30010009\"}");
            assertTrue(cancel.toString(), cancel.getBooleanValue("success"));
            assertEquals(0, before.compareTo(detail().getBigDecimal("moneyBalance")));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("payedAmount").signum());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void cardInfoForSaleNamesTheGift() {
        JSONObject info = TestServer.post("/giftCard/queryGiftCardInfo", "{\"couponNo\":\"" + CARD + "\"}");
        assertTrue(info.toString(), info.getBooleanValue("success"));
        assertEquals(760001L, info.getJSONObject("data").getLongValue("couponId"));
        assertEquals("100元礼品卡", info.getJSONObject("data").getString("giftName"));
    }

    @Test
    public void aCardSellsOnce() {
        String sale = "{\"salesName\":\"admin\",\"totalSalesAmount\":100,\"couponCardNoInfos\":[{\"giftId\":740002,\"couponId\":760001,\"couponNo\":\"" + CARD
                + "\",\"giftType\":2100,\"salesPrice\":100}],\"paymentInfos\":[{\"subjectCode\":\"10010001\",\"subjectName\":\"人民币\",\"payAmount\":100,\"paySubjectGroupCode\":\"1001\"}]}";
        JSONObject sold = TestServer.post("/giftCard/giftCardSales", sale);
        assertTrue(sold.toString(), sold.getBooleanValue("success"));
        assertEquals(CARD, sold.getJSONObject("data").getJSONArray("couponInfos").getJSONObject(0).getString("couponNo"));
        assertEquals(1, TestServer.post("/coupon/getCouponDetail", "{\"couponNo\":\"" + CARD + "\"}").getJSONObject("data").getIntValue("isSales"));
        assertEquals("030200004", TestServer.post("/giftCard/giftCardSales", sale).getString("code"));
    }

    @Test
    public void mistakesAreRefused() {
        // unknown card: the cloud's refusal comes back
        assertEquals("030200001", TestServer.post("/coupon/getCouponDetail", "{\"couponNo\":\"NOPE\"}").getString("code"));
        // no card number
        assertEquals("0101010629", TestServer.post("/giftCard/cardConsume", "{\"billNo\":\"1\",\"unpaidAmount\":1,\"transAmount\":1}").getString("code"));
        // a sale without cards
        assertEquals("0101010633", TestServer.post("/giftCard/giftCardSales", "{\"salesName\":\"admin\",\"totalSalesAmount\":1}").getString("code"));
        // transactions without a time range
        assertEquals("0101010044", TestServer.post("/giftCard/queryGiftCardTransList", "{\"couponNo\":\"" + CARD + "\"}").getString("code"));
    }
}
