package com.cylatia.localserver.order;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.pay.PayOrders;
import com.cylatia.localserver.service.order.OrderInvoiceService;
import com.cylatia.localserver.table.TableJobsTest;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs on settled bills (tables A01, A02): reverse checkout, whole-order refund, returning a dish
 * after payment, cancelling the bill's invoice, the order list. Every test leaves its tables free.
 */
public class SettledBillJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TableJobsTest.start();
    }

    static JSONObject ok(String path, String body) {
        JSONObject answer = TestServer.post(path, body);
        assertEquals(path + " " + answer, "000", answer.getString("code"));
        return answer;
    }

    /** Opens the table, orders 宫保鸡丁 and 2 可乐 (50.00), pays cash and completes: the table is free again. */
    static String paidBill(String code) {
        String billNo = TableJobsTest.open(code).getString("billNo");
        TableJobsTest.order(billNo, code, TableJobsTest.CHICKEN + "," + TableJobsTest.COLA);
        PayOrders.settle(billNo, code);
        assertEquals(0, PayOrders.tableStatus(code));
        return billNo;
    }

    @Test
    public void reverseCheckoutReopensTheBill() {
        String billNo = paidBill("A01");
        assertEquals(1, ok("/order/revCheckout", "{\"billNo\":\"" + billNo + "\",\"revCheckoutReason\":\"测试\"}").getJSONObject("data").getIntValue("occupyTable"));
        assertEquals(3, PayOrders.tableStatus("A01"));
        // the payment stays: completing again frees the table
        PayOrders.settle(billNo, "A01");
        assertEquals(0, PayOrders.tableStatus("A01"));
    }

    @Test
    public void wholeOrderRefundMakesARefundOrder() {
        String billNo = paidBill("A01");
        ok("/order/wholeOrderRefund", "{\"billNo\":\"" + billNo + "\",\"refundReason\":\"测试\",\"refundGoodsType\":1}");
        assertEquals(1, todaysOrder(billNo).getIntValue("isExistRefundOrder"));
    }

    @Test
    public void returnADishAfterPayment() {
        String billNo = TableJobsTest.open("A02").getString("billNo");
        TableJobsTest.order(billNo, "A02", TableJobsTest.CHICKEN + "," + TableJobsTest.COLA);
        PayOrders.cash(billNo, "A02", new java.math.BigDecimal("50"));
        ok("/order/refundGoods", "{\"billNo\":\"" + billNo + "\",\"skuId\":530003,\"refundNum\":2,\"refundReason\":\"test\",\"refundBy\":\"店长\"}");
        JSONObject pay = PayOrders.payDetail(billNo);
        assertEquals(0, pay.getBigDecimal("payableAmount").compareTo(new java.math.BigDecimal("38")));
        assertEquals(0, pay.getBigDecimal("unpaidAmount").compareTo(new java.math.BigDecimal("-12")));
        // the overpaid cash goes back, then the bill is paid anew and completed
        ok("/pay/partialRefund", "{\"billNo\":\"" + billNo + "\",\"paySubjectGroupCode\":\"1001\",\"paySubjectCode\":\"10010001\"}");
        PayOrders.settle(billNo, "A02");
        assertEquals(0, PayOrders.tableStatus("A02"));
    }

    @Test
    public void cancelInvoiceRedFlushesTheIssuedInvoice() throws Exception {
        String billNo = paidBill("A01");
        // the cloud announces the issued invoice on the store's MQTT topic (type "invoice")
        PosContext.getBean(OrderInvoiceService.class).updateInvoiceStatus("{\"type\":\"invoice\",\"invoiceType\":1,\"invoiceStatus\":1,\"orderList\":[\"300001"
                + billNo + "\"],\"invoiceAmount\":50}");
        assertEquals(2, OrderStatusDao.getInstance().getOrderStatusByBillNo(billNo).getInvoiceStatus().intValue());
        ok("/order/cancelInvoice", "{\"billNo\":\"" + billNo + "\"}");
        assertEquals(3, OrderStatusDao.getInstance().getOrderStatusByBillNo(billNo).getInvoiceStatus().intValue());
        assertTrue(TestServer.cloud().requests("/bohpos/invoice/cancelInvoice").stream().anyMatch(b -> ("300001" + billNo).equals(b.getString("orderNo"))));
    }

    @Test
    public void orderListBySaleTime() {
        String billNo = paidBill("A02");
        JSONObject order = todaysOrder(billNo);
        assertEquals("已结账", order.getString("orderStatus"));
        assertTrue(order.getString("payDetails"), order.getString("payDetails").matches("人民币:50(\\.00)?"));
    }

    /** The bill's row in today's order list (sale-time range yyyyMMddHHmmss). */
    static JSONObject todaysOrder(String billNo) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        return ok("/order/orderList", "{\"orderCreateTimeStart\":" + today + "000000,\"orderCreateTimeEnd\":" + today + "235959,\"pageNo\":1,\"pageSize\":100}")
                .getJSONObject("data").getJSONArray("orderList").stream().map(o -> (JSONObject) o)
                .filter(o -> billNo.equals(o.getString("billNo"))).findFirst().orElseThrow(() -> new AssertionError("not listed: " + billNo));
    }

    @Test
    public void refusesBadInput() {
        assertEquals("0101012000", TestServer.post("/order/wholeOrderRefund", "{\"billNo\":\"1\",\"refundGoodsType\":1}").getString("code"));
        assertEquals("0101010914", TestServer.post("/order/revCheckout", "{\"billNo\":\"1\"}").getString("code"));
        assertEquals("0101010103", TestServer.post("/order/cancelInvoice", "{\"billNo\":\"nope\"}").getString("code"));
        assertEquals("0101010101", TestServer.post("/order/orderList", "{\"pageNo\":1,\"pageSize\":10}").getString("code"));
    }
}
