package com.cylatia.localserver.pay;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.biz.common.util.LockUtil;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import static com.cylatia.localserver.pay.PayOrders.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying a dine-in bill on table A05 (one 鱼香肉丝, 32.00): the tenders, scan payments, cancel and the checkout. */
public class PayJobsTest {

    private static final String TABLE = "A05";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void cashPayThenPayCompleteChecksOutTheBillAndFreesTheTable() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        JSONObject pay = check(PayOrders.cash(billNo, TABLE, new BigDecimal("32"))).getJSONObject("data");
        assertEquals("PAID", pay.getString("payStatus"));
        assertEquals(0, pay.getBigDecimal("unpaidAmount").signum());
        check(TestServer.post("/pay/payComplete", "{\"clientType\":2,\"billNo\":\"" + billNo + "\"}"));
        assertEquals(0, PayOrders.tableStatus(TABLE));
    }

    @Test
    public void cardAndManualRoundDownPayPartOfTheBill() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject card = check(TestServer.post("/pay/card", offline(billNo, "11001", "110010001", "10"))).getJSONObject("data");
            assertEquals(new BigDecimal("22"), card.getBigDecimal("unpaidAmount").stripTrailingZeros());
            JSONObject roundDown = check(TestServer.post("/pay/manualRoundDown", offline(billNo, "6001", "60010007", "0.5"))).getJSONObject("data");
            assertEquals(new BigDecimal("21.5"), roundDown.getBigDecimal("unpaidAmount").stripTrailingZeros());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void voucherKeyPaysTheVoucherFaceValue() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject pay = check(TestServer.post("/pay/voucherKey", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"8001\",\"subList\":[{\"paySubjectCode\":\"80010001\",\"giftItemCount\":1}]}")).getJSONObject("data");
            // 抵用券 face value 10.00
            assertEquals(new BigDecimal("22"), pay.getBigDecimal("unpaidAmount").stripTrailingZeros());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void scanCardStaysUnpaidUntilTheCloudMarksItPaid() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        String orderNo = PayOrders.order(billNo).getJSONArray("orderDetail").getJSONObject(0).getString("orderNo");
        JSONObject pay = check(TestServer.post("/pay/scanCard", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                + "\",\"paySubjectGroupCode\":\"2001\",\"payCode\":\"134567890123456789\"}")).getJSONObject("data");
        assertEquals("CREATED", pay.getString("payStatus"));
        String query = "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"paySubjectGroupCode\":\"2001\"}";
        assertFalse("PAID".equals(check(TestServer.post("/pay/query", query)).getJSONObject("data").getString("payStatus")));
        String payId = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("payId");
        // still in progress at the cloud: the retry is refused
        assertEquals("0101010969", TestServer.post("/pay/payRetry", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"payId\":" + payId + "}").getString("code"));

        assertTrue(TestServer.cloud().markPaid(orderNo));
        TestServer.waitFor(() -> "PAID".equals(TestServer.post("/pay/query", query).getJSONObject("data").getString("payStatus")));
        // OnlinePayTask writes the pay row (PAID above) before it saves the bill, holding the bill's lock: wait for the saved bill and the lock
        TestServer.waitFor(() -> TestServer.post("/pay/query", query).getJSONObject("data").getBigDecimal("unpaidAmount").signum() == 0 && !LockUtil.isLock(billNo));
        PayOrders.settle(billNo, TABLE);
        assertEquals(0, PayOrders.tableStatus(TABLE));
    }

    @Test
    public void csbPayRegistersAQrCodeForTheBill() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            String qr = check(TestServer.post("/pay/csbPay", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE + "\"}")).getString("data");
            assertTrue(qr, qr.startsWith("http"));
            assertFalse(TestServer.cloud().requests("/bohpos/order/registerOrderQrCode").isEmpty());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void payCancelRefundsACashPayment() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            check(PayOrders.cash(billNo, TABLE, BigDecimal.TEN));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("payedAmount").compareTo(BigDecimal.TEN));
            String payId = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("payId");
            check(TestServer.post("/pay/cancel", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"payId\":" + payId
                    + ",\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\"}"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("payedAmount").signum());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void holdConsumeAnswersTheCompanysUnpaidAnswer() {
        assertEquals("李四", check(TestServer.post("/pay/queryEmployee", "{\"clientType\":2,\"searchKey\":\"139\"}")).getJSONArray("data").getJSONObject(0).getString("employeeName"));
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject pay = check(TestServer.post("/pay/holdConsume", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"12001\",\"paySubjectCode\":\"120010001\",\"payAmount\":5,\"companyId\":1,\"employeeId\":2,"
                    + "\"employeePhone\":\"13800000001\",\"isPhoneVerified\":1,\"resultType\":1}")).getJSONObject("data");
            assertEquals("PAY_CANCELED", pay.getString("payStatus"));
            assertEquals(new BigDecimal("32"), pay.getBigDecimal("unpaidAmount").stripTrailingZeros());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void cashPledgeListAndPartialRefundOfABillThatIsNotOverpaid() {
        assertTrue(check(TestServer.post("/pay/cashPledgeList", "{\"clientType\":2,\"searchKey\":\"" + TABLE + "\"}")).getJSONArray("data").isEmpty());
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            check(PayOrders.cash(billNo, TABLE, new BigDecimal("32")));
            String payId = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("payId");
            assertEquals("0101010917", TestServer.post("/pay/partialRefund", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"payId\":" + payId
                    + ",\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\"}").getString("code"));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** A cash deposit of 50 taken at the counter pays the 32.00 bill; 32 of it is used. */
    @Test
    public void depositPaysTheBillAndIsUsedByThatMuch() {
        String phone = "137" + TestServer.digits(8);
        String cashPledgeId = check(TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":50,\"payAmount\":50,\"paySubjectCode\":\"10010001\","
                + "\"paySubjectGroupCode\":\"1001\",\"phoneNumber\":\"" + phone + "\",\"type\":1}")).getJSONObject("data").getString("cashPledgeId");
        assertEquals(cashPledgeId, check(TestServer.post("/pay/cashPledgeList", "{\"clientType\":2,\"searchKey\":\"" + phone + "\"}"))
                .getJSONArray("data").getJSONObject(0).getString("cashPledgeId"));
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject pay = check(TestServer.post("/pay/cashPledge", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"13001\",\"paySubjectCode\":\"130010001\",\"cashPledgeIdList\":[" + cashPledgeId + "]}")).getJSONObject("data");
            assertEquals("PAID", pay.getString("payStatus"));
            assertEquals(0, pay.getBigDecimal("unpaidAmount").signum());
            JSONObject records = check(TestServer.post("/cashPledge/recordList", "{\"cashPledgeId\":" + cashPledgeId + "}"));
            JSONObject use = records.getJSONArray("data").getJSONObject(1);
            assertEquals(billNo, use.getString("billNo"));
            assertEquals(0, use.getBigDecimal("payAmount").compareTo(new BigDecimal("32")));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** A deposit of 50 whose scan payment failed (no pay code) holds nothing, so it pays none of the 32.00 bill. */
    @Test
    public void depositWhosePaymentFailedPaysNothing() {
        JSONObject failed = check(TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":50,\"payAmount\":50,\"paySubjectGroupCode\":\"2001\","
                + "\"phoneNumber\":\"137" + TestServer.digits(8) + "\",\"type\":1}")).getJSONObject("data");
        assertEquals("PAY_CANCELED", failed.getString("payStatus"));
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            TestServer.post("/pay/cashPledge", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"13001\",\"paySubjectCode\":\"130010001\",\"cashPledgeIdList\":[" + failed.getString("cashPledgeId") + "]}");
            assertEquals(new BigDecimal("32"), PayOrders.payDetail(billNo).getBigDecimal("unpaidAmount").stripTrailingZeros());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** 4 × 32.00 paid from a deposit, then 满100减10 executed: the bill is overpaid by 10, which /pay/partialRefund gives back to the deposit. */
    @Test
    public void partialRefundReturnsTheOverpaidPartToTheDeposit() {
        String cashPledgeId = check(TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":200,\"payAmount\":200,\"paySubjectCode\":\"10010001\","
                + "\"paySubjectGroupCode\":\"1001\",\"phoneNumber\":\"13700000001\",\"type\":1}")).getJSONObject("data").getString("cashPledgeId");
        String billNo = PayOrders.openOrder(TABLE, 4);
        try {
            check(TestServer.post("/pay/cashPledge", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"13001\",\"paySubjectCode\":\"130010001\",\"cashPledgeIdList\":[" + cashPledgeId + "]}"));
            String payId = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("payId");
            JSONObject order = PayOrders.order(billNo);
            JSONObject execute = new JSONObject();
            execute.put("clientType", 2);
            execute.put("billNo", billNo);
            execute.put("tableCode", TABLE);
            execute.put("revision", order.getJSONObject("orderSettle").getIntValue("revision"));
            execute.put("detailList", order.getJSONArray("orderDetail"));
            execute.put("promotionList", JSONArray.of(JSONObject.of("promotionId", 710001, "promotionType", 101, "promotionName", "满100减10")));
            check(TestServer.post("/promotion/execute", execute));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("unpaidAmount").compareTo(new BigDecimal("-10")));

            check(TestServer.post("/pay/partialRefund", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"payId\":" + payId
                    + ",\"paySubjectGroupCode\":\"13001\",\"paySubjectCode\":\"130010001\"}"));
            JSONObject detail = PayOrders.payDetail(billNo);
            assertEquals(0, detail.getBigDecimal("unpaidAmount").signum());
            assertEquals(0, detail.getBigDecimal("actualReceiptAmount").compareTo(new BigDecimal("118")));
            JSONObject cancelUse = check(TestServer.post("/cashPledge/recordList", "{\"cashPledgeId\":" + cashPledgeId + "}")).getJSONArray("data").getJSONObject(2);
            assertEquals(4, cancelUse.getIntValue("recordType"));
            assertEquals(0, cancelUse.getBigDecimal("payAmount").compareTo(BigDecimal.TEN));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** A scan payment the cloud never confirmed is booked as 微信补录 and pays the bill. */
    @Test
    public void scanCardSupplementBooksTheUnconfirmedScanPaymentAsPaid() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            check(TestServer.post("/pay/scanCard", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"2001\",\"payCode\":\"134567890123456789\"}"));
            // the polling loop learns the pay way (微信) from the cloud's in-progress answer
            TestServer.waitFor(() -> "20010001".equals(PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getString("paySubjectCode")));
            JSONObject pay = check(TestServer.post("/pay/scanCardSupplement", "{\"clientType\":2,\"billNo\":\"" + billNo + "\"}")).getJSONObject("data");
            assertEquals(0, pay.getBigDecimal("unpaidAmount").signum());
            JSONObject line = PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0);
            assertEquals("70010001", line.getString("paySubjectCode"));
            assertEquals(1, line.getIntValue("payStatus"));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** OnlinePayTask: once the cloud has the scan payment paid, the loop books it without any /pay/query. */
    @Test
    public void onlinePayTaskBooksTheScanPaymentOnceTheCloudHasItPaid() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            String orderNo = PayOrders.order(billNo).getJSONArray("orderDetail").getJSONObject(0).getString("orderNo");
            assertEquals("CREATED", check(TestServer.post("/pay/scanCard", "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE
                    + "\",\"paySubjectGroupCode\":\"2001\",\"payCode\":\"134567890123456789\"}")).getJSONObject("data").getString("payStatus"));
            assertTrue(TestServer.cloud().markPaid(orderNo));
            // the pay row (payDetail's amounts) is written before the bill is saved, holding the bill's lock: wait for the saved bill and the lock
            TestServer.waitFor(() -> PayOrders.order(billNo).getJSONObject("orderSettle").getBigDecimal("remaining").signum() == 0 && !LockUtil.isLock(billNo));
            assertEquals(1, PayOrders.payDetail(billNo).getJSONArray("payList").getJSONObject(0).getIntValue("payStatus"));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** PollingCashPledgePayTask: a deposit taken by scan becomes usable at checkout once the cloud has it paid. */
    @Test
    public void pollingCashPledgePayTaskMakesAScanDepositUsableAtCheckout() throws Exception {
        String phone = "137" + TestServer.digits(8);
        JSONObject created = check(TestServer.post("/cashPledge/cashPledgePay", "{\"amount\":40,\"payAmount\":40,\"paySubjectGroupCode\":\"2001\","
                + "\"payCode\":\"134567890123456789\",\"phoneNumber\":\"" + phone + "\",\"type\":1}")).getJSONObject("data");
        assertEquals("CREATED", created.getString("payStatus"));
        String query = "{\"clientType\":2,\"searchKey\":\"" + phone + "\"}";
        assertTrue(check(TestServer.post("/pay/cashPledgeList", query)).getJSONArray("data").isEmpty());
        assertTrue(TestServer.cloud().markPaid(created.getString("cashPledgeId")));
        TestServer.waitFor(() -> check(TestServer.post("/pay/cashPledgeList", query)).getJSONArray("data").size() == 1);
    }

    @Test
    public void payRequestsWithoutTheirKeysOrWithAnUnknownTenderAreRefused() {
        assertEquals("0101010901", TestServer.post("/pay/cash", "{\"clientType\":2,\"billNo\":\"1\",\"paySubjectGroupCode\":\"1001\",\"payAmount\":1}").getString("code"));
        assertEquals("0101010102", TestServer.post("/pay/payComplete", "{\"clientType\":2}").getString("code"));
        assertEquals("0101010904", TestServer.post("/pay/card", offline("1", "9999", "99990001", "1")).getString("code"));
    }

    private static String offline(String billNo, String group, String subject, String amount) {
        return "{\"clientType\":2,\"billNo\":\"" + billNo + "\",\"tableCode\":\"" + TABLE + "\",\"paySubjectGroupCode\":\"" + group
                + "\",\"paySubjectCode\":\"" + subject + "\",\"payAmount\":" + amount + "}";
    }
}
