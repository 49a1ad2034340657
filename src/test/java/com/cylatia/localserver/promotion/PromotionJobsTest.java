package com.cylatia.localserver.promotion;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.pay.PayOrders;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store's promotion 满100减10 (type 101; its check rule allows only listed dates, which the stand-in lists as the day of the call) on a bill of 4 × 鱼香肉丝 (128.00) on table A06. */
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

    /** The member 张三's voucher coupon 750001 (10元代金券) on a 32.00 bill: verify takes 10 off, cancelling it through /pay/cancel restores it. */
    @Test
    public void verifyCouponTakesTheVoucherOffTheBillAndCancelRestoresIt() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject request = couponRequest(billNo);
            request.put("customerCoupon", COUPON);
            assertTrue(TestServer.post("/promotion/verifyCoupon", request).getBooleanValue("success"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("unpaidAmount").compareTo(new BigDecimal("22")));

            int cancels = TestServer.cloud().requests("/bohpos/scrm/gift/coupon/cancelVerifyCoupon").size();
            JSONObject cancel = JSONObject.of("clientType", 2, "billNo", billNo, "promotionId", 740001);
            cancel.put("detailList", PayOrders.order(billNo).getJSONArray("orderDetail"));
            assertTrue(TestServer.post("/pay/cancel", cancel).getBooleanValue("success"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("unpaidAmount").compareTo(new BigDecimal("32")));
            assertEquals(cancels + 1, TestServer.cloud().requests("/bohpos/scrm/gift/coupon/cancelVerifyCoupon").size());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** While another bill is verifying the coupon, a second verify of it leaves that bill's in-use mark in place. */
    @Test
    public void verifyCouponOfACouponInUseKeepsTheOtherBillsMark() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        CacheUtil.put("SYSTEM_COUPON", "740001-750001", "other-bill");
        try {
            JSONObject request = couponRequest(billNo);
            request.put("customerCoupon", COUPON);
            assertTrue(TestServer.post("/promotion/verifyCoupon", request).getBooleanValue("success"));
            assertEquals("other-bill", CacheUtil.get("SYSTEM_COUPON", "740001-750001"));
        } finally {
            CacheUtil.remove("SYSTEM_COUPON", "740001-750001");
            PayOrders.settle(billNo, TABLE);
        }
    }

    @Test
    public void batchVerifyCouponTakesTheVoucherOffTheBill() {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            JSONObject request = couponRequest(billNo);
            request.put("couponList", JSONArray.of(COUPON));
            assertTrue(TestServer.post("/promotion/batchVerifyCoupon", request).getBooleanValue("success"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("discountAmount").compareTo(BigDecimal.TEN));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** 整单折扣 (promotion 6) against 店长's limit of 100 off: 95 takes 6.40 off the 128.00, 20 would take 102.40. */
    @Test
    public void orderDiscountCheckWeighsTheAmountTakenOff() {
        String billNo = PayOrders.openOrder(TABLE, 4);
        try {
            JSONObject request = JSONObject.of("clientType", 2, "billNo", billNo, "promotionId", 6, "discount", 95);
            request.put("detailList", PayOrders.order(billNo).getJSONArray("orderDetail"));
            assertEquals("000", TestServer.post("/promotion/checkDiscount", request).getString("code"));
            request.put("discount", 20);
            assertEquals("0101011308", TestServer.post("/promotion/checkDiscount", request).getString("code"));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** 整单折扣 20 would take 102.40 off the 128.00; 店长 may take 100 off a bill, so execute takes 100.00 off. */
    @Test
    public void orderDiscountPastTheLimitTakesOnlyTheLimitOff() {
        String billNo = PayOrders.openOrder(TABLE, 4);
        try {
            JSONObject order = PayOrders.order(billNo);
            JSONObject request = JSONObject.of("clientType", 2, "billNo", billNo, "tableCode", TABLE, "detailList", order.getJSONArray("orderDetail"));
            request.put("revision", order.getJSONObject("orderSettle").getIntValue("revision"));
            request.put("promotionList", JSONArray.of(JSONObject.of("promotionId", 6, "promotionValue", 20)));
            assertTrue(TestServer.post("/promotion/execute", request).getBooleanValue("success"));
            assertEquals(0, PayOrders.payDetail(billNo).getBigDecimal("discountAmount").compareTo(new BigDecimal("100")));
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    /** Open-table mode 2 writes no pay rows: a takeout marketing pay (promotion -1) beside a refunded delivery-fee line gets no refund row. */
    @Test
    public void aModeTwoExecuteWritesNoRefundRowForARefundedDeliveryFee() throws Exception {
        String billNo = PayOrders.openOrder(TABLE, 1);
        try {
            assertTrue(PayOrders.cash(billNo, TABLE, new BigDecimal("5")).getBooleanValue("success"));
            OrderPay marketing = OrderPayDao.getInstance().getOrderPayList(billNo).get(0);
            marketing.setPaySubjectGroupCode("6001");
            marketing.setPaySubjectCode("60010003");
            marketing.setPromotionId(-1L);
            OrderPayDao.getInstance().update(marketing);
            JSONObject order = PayOrders.order(billNo);
            JSONArray lines = order.getJSONArray("orderDetail");
            lines.add(JSONObject.of("dataId", 99, "detailId", 99, "goodsId", 520003, "skuId", 530003, "goodsCode", "PSF0001", "goodsName", "配送费", "goodsType", 1,
                    "goodsQty", 1, "salesPrice", 5, "categoryId", 510002, "offlineCategoryId", 510002, "isRefundGoods", 1, "ldStatus", 1));
            JSONObject request = JSONObject.of("clientType", 2, "billNo", billNo, "tableCode", TABLE, "detailList", lines, "openTableMode", 2);
            request.put("revision", order.getJSONObject("orderSettle").getIntValue("revision"));
            assertTrue(TestServer.post("/promotion/execute", request).getBooleanValue("success"));
            assertEquals(1, OrderPayDao.getInstance().getOrderPayList(billNo).size());
        } finally {
            PayOrders.settle(billNo, TABLE);
        }
    }

    private static final JSONObject COUPON = JSONObject.of("couponId", 750001, "couponNo", "CP00000001", "giftId", 740001, "giftName", "10元代金券",
            "promotionType", 2002, "couponValue", 10, "couponRealValue", 10, "promotionAmount", 10);

    private static JSONObject couponRequest(String billNo) {
        JSONObject request = JSONObject.of("clientType", 2, "billNo", billNo, "tableCode", TABLE, "customerId", 610001);
        request.put("revision", PayOrders.order(billNo).getJSONObject("orderSettle").getIntValue("revision"));
        return request;
    }

    @Test
    public void promotionChecksRefuseRequestsWithoutTheirKeys() {
        assertEquals("0101011302", TestServer.post("/promotion/checkPromotion", "{\"clientType\":2}").getString("code"));
        assertEquals("0101011300", TestServer.post("/promotion/checkDiscount", "{\"clientType\":2,\"billNo\":\"1\"}").getString("code"));
    }
}
