package stubs.cloud;

import static stubs.cloud.CloudStandIn.amount;
import static stubs.cloud.CloudStandIn.fail;
import static stubs.cloud.CloudStandIn.ok;
import static stubs.cloud.CloudStandIn.page;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in of the vendor cloud (runs and tests on this machine): payment centre, member-card
 * consumption, gift cards, company hold accounts, group-buying vouchers, coupons and invoices.
 * No payment here ever answers paid by itself: scan payments stay CREATED/IN_PROG, card
 * consumptions stay without pay subjects, hold consumptions answer unpaid, until a test calls
 * CloudStandIn.markPaid. Refunds and reversals of a paid payment succeed.
 */
final class PayApi {

    private static final String UNPAID = "UNPAID";

    private final CloudStore store;
    /** 发票，按 clientSn / orderNo */
    private final Map<String, JSONObject> invoices = new LinkedHashMap<>();

    private PayApi(CloudStore store) {
        this.store = store;
    }

    static void register(CloudStandIn r, CloudStore store) {
        PayApi api = new PayApi(store);
        // payment centre (scan to pay, customer scans QR)
        r.on("/bohpos/scrm/pay/scanCardPay", api::scanPay);
        r.on("/bohpos/scrm/pay/query", api::scanQuery);
        r.on("/bohpos/scrm/pay/refund", api::scanRefund);
        r.on("/bohpos/order/registerOrderQrCode", api::registerQrCode);
        // member card
        r.on("/trade/pay/member/cardConsume", api::cardConsume);
        r.on("/trade/pay/member/queryPayResultByTransPayNo", api::cardConsumeQuery);
        r.on("/trade/pay/member/cardConsumeRollback", api::cardConsumeRollback);
        r.on("/bohpos/member/cardConsumeRefund", api::cardConsumeRefund);
        r.on("/bohpos/member/queryRefund", api::cardRefundQuery);
        r.on("/trade/pay/member/sendConsumeCaptcha", api::sendConsumeCaptcha);
        // gift cards: the store sells none
        r.on("/trade/pay/member/couponConsume", body -> fail("030200001", "gift card not found"));
        r.on("/trade/pay/member/queryCouponConsume", body -> ok());
        r.on("/trade/pay/member/giftConsumeRollback", body -> fail("030200002", "gift card transaction not found"));
        r.on("/trade/pay/member/giftConsumeRefund", body -> fail("030200002", "gift card transaction not found"));
        r.on("/bohpos/scrm/giftCard/couponCardNoSales", body -> fail("030200001", "gift card not found"));
        r.on("/bohpos/scrm/giftCard/queryAvailableSalesCouponInfo", body -> fail("030200001", "gift card not found"));
        r.on("/bohpos/scrm/giftCard/queryCouponCardTransDetailList", body -> page(List.of(), body));
        // company hold accounts
        r.on("/bohpos/scrm/member/employee/queryCompanyEmployee", body -> list(List.of()));
        r.on("/bohpos/scrm/member/employee/holdConsume", api::holdConsume);
        r.on("/bohpos/scrm/member/employee/holdConsumeQuery", api::holdConsumeQuery);
        r.on("/bohpos/scrm/member/employee/cancelHoldConsume", api::cancelHoldConsume);
        r.on("/bohpos/scrm/member/employee/cancelConsumeQuery", api::cancelConsumeQuery);
        r.on("/bohpos/scrm/member/company/queryEmployeeTransDetailList", api::holdTransDetails);
        r.on("/bohpos/scrm/member/company/queryCompanySettledList", body -> page(List.of(), body));
        r.on("/bohpos/scrm/member/company/holdSettle", body -> fail("050020001", "company " + body.get("companyId") + " not found"));
        r.on("/bohpos/scrm/member/company/holdSettlePay", body -> fail("050020001", "company " + body.get("companyId") + " not found"));
        r.on("/bohpos/scrm/member/company/cancelSettlePay", body -> fail("050020002", "settlement not found"));
        r.on("/bohpos/scrm/member/company/cancelSettle", body -> fail("050020002", "settlement not found"));
        // group-buying vouchers: the store has none
        r.on("/trade/coupon/tg/prepare", body -> fail("040010001", "certificate " + body.get("certificateNo") + " not found"));
        r.on("/trade/coupon/tg/consume", body -> fail(UNPAID, "unpaid: certificate not consumed"));
        r.on("/trade/coupon/tg/queryCertificate", body -> list(List.of()));
        r.on("/trade/coupon/tg/cancel", body -> fail("040010002", "certificate consumption not found"));
        // member coupons and gifts
        r.on("/bohpos/scrm/gift/coupon/verifyCoupon", api::coupons);
        r.on("/bohpos/scrm/gift/coupon/cancelVerifyCoupon", api::coupons);
        r.on("/bohpos/scrm/gift/coupon/handVerifyCoupon", api::couponByCode);
        r.on("/bohpos/scrm/gift/coupon/preCheckByCouponNo", api::couponByCode);
        r.on("/bohpos/scrm/gift/coupon/queryCouponByTransOrderNo", body -> {
            JSONObject answer = ok();
            answer.put("couponList", new ArrayList<>());
            return answer;
        });
        r.on("/bohpos/scrm/gift/coupon/queryCouponDetailList", body -> page(List.of(), body));
        r.on("/bohpos/scrm/gift/coupon/queryCouponDetailInfo", body -> fail("040100001", "coupon not found"));
        r.on("/bohpos/scrm/gift/info/queryGiftInfoList", api::giftInfos);
        r.on("/bohpos/scrm/gift/customer/sendGiftToCustomer", body -> fail("040100002", "gift not found"));
        r.ack("/bohpos/scrm/member/cardpoint/orderRefund", "/bohpos/scrm/gift/coupon/orderRefund");
        // marketing gift sales: nothing for sale
        r.on("/bohpos/scrm/marketing/gift/queryGiftSalesList", body -> list(List.of()));
        r.on("/bohpos/scrm/marketing/gift/queryGiftSalesDetail", body -> fail("040100002", "gift not found"));
        r.on("/bohpos/scrm/marketing/gift/giftSalesOrder", body -> fail("040100002", "gift not found"));
        r.on("/bohpos/scrm/marketing/gift/giftSalesRefund", body -> fail("040100003", "gift sale not found"));
        // tax invoices
        r.on("/bohpos/invoice/customize", api::customizeInvoice);
        r.on("/bohpos/invoice/cancelInvoice", api::cancelInvoice);
    }

    private static JSONObject list(List<?> rows) {
        JSONObject answer = ok();
        answer.put("list", rows);
        answer.put("total", rows.size());
        return answer;
    }

    // ---------------------------------------------------------------- payment centre

    private JSONObject scanPay(JSONObject body) {
        String payCode = body.getString("payCode");
        if (payCode == null || payCode.isBlank()) {
            return fail("050010001", "payCode is required");
        }
        CloudStore.Payment payment = store.addPayment(CloudStore.PayKind.SCAN, body,
                body.getString("orderNo"), body.getString("clientSn"));
        return transAnswer(payment, null);
    }

    private JSONObject registerQrCode(JSONObject body) {
        CloudStore.Payment payment = store.addPayment(CloudStore.PayKind.SCAN, body,
                body.getString("orderNo"), body.getString("payBusinessNo"));
        JSONObject answer = ok();
        answer.put("orderNo", body.getString("orderNo"));
        answer.put("orderType", body.getString("orderType"));
        answer.put("qrCode", "http://127.0.0.1/qr/" + payment.transSn);
        answer.put("expireTime", body.getLong("expireTime"));
        return answer;
    }

    private JSONObject scanQuery(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("transSn"), body.getString("clientSn"), body.getString("orderNo"));
        if (payment == null || payment.kind != CloudStore.PayKind.SCAN) {
            return fail("050010002", "trade not found");
        }
        String refundNo = body.getString("refundNo");
        if (refundNo != null && !payment.refunded) {
            return fail("050010002", "refund " + refundNo + " not found");
        }
        return transAnswer(payment, refundNo);
    }

    private JSONObject scanRefund(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("transSn"), body.getString("orderNo"));
        if (payment == null || payment.kind != CloudStore.PayKind.SCAN) {
            return fail("050010002", "trade not found");
        }
        if (!payment.paid) {
            return fail("050010003", "trade is not paid");
        }
        payment.refunded = true;
        return transAnswer(payment, body.getString("refundNo"));
    }

    /** PayTransVo / BscTransResponse of a scan payment as it stands. */
    private JSONObject transAnswer(CloudStore.Payment payment, String refundNo) {
        JSONObject request = payment.request;
        JSONObject answer = ok();
        answer.put("groupId", store.groupId);
        answer.put("orgId", store.orgId);
        answer.put("orderNo", request.getString("orderNo"));
        answer.put("clientSn", request.getString("clientSn") != null ? request.getString("clientSn") : request.getString("payBusinessNo"));
        answer.put("transSn", payment.transSn);
        answer.put("orderType", request.getString("orderType"));
        answer.put("businessType", request.getString("businessType"));
        answer.put("totalAmount", amount(request, "totalAmount"));
        answer.put("payWay", payWay(request.getString("payCode")));
        answer.put("subPayway", request.getString("payCode") != null ? "BAR_CODE" : "QR_CODE");
        if (payment.refunded) {
            answer.put("refundNo", refundNo);
            answer.put("payStatus", "REFUNDED");
            answer.put("transStatus", "SUCCESS");
            answer.put("payType", "REFUND");
        } else if (payment.paid) {
            answer.put("payStatus", "PAID");
            answer.put("transStatus", "SUCCESS");
            answer.put("payType", "PAY");
        } else {
            answer.put("payStatus", "CREATED");
            answer.put("transStatus", "IN_PROG");
            answer.put("payType", "PAY");
            answer.put("message", "in progress");
        }
        if (payment.paid) {
            answer.put("tradeNo", "T" + payment.transSn);
            answer.put("payTime", payment.payTime);
            answer.put("receiveAmount", amount(request, "totalAmount"));
            answer.put("commercialSubsidy", BigDecimal.ZERO);
            answer.put("platformSubsidy", BigDecimal.ZERO);
        }
        return answer;
    }

    /** Pay way from the customer's pay code: 10-15 WeChat, 25-30 Alipay, 62 UnionPay QuickPass. */
    private static String payWay(String payCode) {
        if (payCode == null || payCode.length() < 2) {
            return "WECHAT";
        }
        int head = Integer.parseInt(payCode.substring(0, 2).replaceAll("\\D", "0"));
        if (head >= 25 && head <= 30) {
            return "ALIPAY";
        }
        if (head == 62) {
            return "QUICK_PASS";
        }
        return "WECHAT";
    }

    // ---------------------------------------------------------------- member card

    private JSONObject cardConsume(JSONObject body) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        if (card == null) {
            return fail("030100001", "card not found");
        }
        if (card.getIntValue("cardStatus") != 1) {
            return fail("030100002", "card is not in use");
        }
        BigDecimal transAmount = amount(body, "transAmount");
        if (transAmount.compareTo(CloudStore.money(card).add(CloudStore.give(card))) > 0) {
            return fail("030100003", "card balance is not enough");
        }
        if (amount(body, "transPoint").compareTo(CloudStore.points(card)) > 0) {
            return fail("030100004", "card points are not enough");
        }
        String transPayNo = body.getString("transPayNo");
        if (transPayNo == null || store.payment(transPayNo) != null) {
            return fail("030100005", "transPayNo missing or used: " + transPayNo);
        }
        CloudStore.Payment payment = store.addPayment(CloudStore.PayKind.CARD, body, transPayNo);
        JSONObject answer = ok();
        answer.put("message", "in progress");
        answer.put("groupId", store.groupId);
        answer.put("cardId", card.getLongValue("cardId"));
        answer.put("customerId", card.getLong("customerId"));
        answer.put("transId", payment.transSn);
        return answer;
    }

    /** Takes the consumption from the card when a test marks it paid: cash value first, then gift value. */
    static void takeCardBalance(CloudStore store, CloudStore.Payment payment) {
        JSONObject request = payment.request;
        JSONObject card = store.card(request.getLong("cardId"), request.getString("cardNo"));
        BigDecimal amount = amount(request, "transAmount");
        BigDecimal fromMoney = amount.min(CloudStore.money(card));
        BigDecimal fromGive = amount.subtract(fromMoney);
        payment.cardTrans = store.moveBalance(card, CloudStore.TRANS_CONSUME, fromMoney.negate(), fromGive.negate(),
                amount(request, "transPoint").negate(), request.getString("transOrderNo"), request.getString("transRemark"));
        // the consumption keeps the transId the consume call answered
        payment.cardTrans.put("transId", Long.valueOf(payment.transSn));
        payment.cardTrans.put("transPayNo", request.getString("transPayNo"));
        payment.cardTrans.put("transPointAmount", amount(request, "transPointAmount"));
    }

    private JSONObject cardConsumeQuery(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("transPayNo"));
        if (payment == null || payment.kind != CloudStore.PayKind.CARD) {
            return fail("030100006", "consumption " + body.getString("transPayNo") + " not found");
        }
        if (!payment.paid) {
            JSONObject answer = ok();
            answer.put("message", "in progress");
            answer.put("cardId", payment.request.getLong("cardId"));
            answer.put("transId", payment.transSn);
            return answer;
        }
        return consumeAnswer(payment.cardTrans, payment.transSn);
    }

    /** CardConsumeVo of a card transaction, with its pay subjects. */
    private JSONObject consumeAnswer(JSONObject trans, String transId) {
        JSONObject answer = CloudStandIn.ok(trans);
        answer.put("transId", transId);
        answer.put("totalTransAmount", trans.getBigDecimal("transAmount"));
        answer.put("totalTransMoneyAmount", trans.getBigDecimal("transMoneyAmount"));
        answer.put("totalTransGiveAmount", trans.getBigDecimal("transGiveAmount"));
        answer.put("totalTransPoint", trans.getBigDecimal("transPoint"));
        List<JSONObject> subjects = new ArrayList<>();
        addSubject(subjects, "30010001", trans.getBigDecimal("transMoneyAmount"), null);
        addSubject(subjects, "30010002", trans.getBigDecimal("transGiveAmount"), null);
        addSubject(subjects, "30010003", trans.getBigDecimal("transPointAmount"), trans.getBigDecimal("transPoint"));
        answer.put("paySubjectVos", subjects);
        return answer;
    }

    private void addSubject(List<JSONObject> subjects, String code, BigDecimal amount, BigDecimal point) {
        if (amount == null || amount.signum() <= 0) {
            return;
        }
        JSONObject subject = new JSONObject();
        subject.put("paySubjectCode", code);
        for (JSONObject row : store.rows("paySubjects")) {
            if (code.equals(row.getString("paySubjectCode"))) {
                subject.put("paySubjectName", row.getString("paySubjectName"));
            }
        }
        subject.put("payAmount", amount);
        subject.put("transPoint", point);
        subjects.add(subject);
    }

    private JSONObject cardConsumeRollback(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("transId"));
        if (payment == null || payment.kind != CloudStore.PayKind.CARD) {
            return fail("030100006", "consumption " + body.getString("transId") + " not found");
        }
        if (!payment.paid) {
            // nothing was taken: the consumption is just dropped
            payment.numbers.forEach(store.payments::remove);
            JSONObject answer = ok();
            answer.put("linkTransId", payment.transSn);
            return answer;
        }
        if (payment.refunded) {
            return fail("030100007", "consumption already rolled back");
        }
        payment.refunded = true;
        return refundAnswer(giveBack(payment.cardTrans, null, null, null, payment.cardTrans.getString("transOrderNo")), payment.transSn);
    }

    /** MemberPayService refund: by card and original order number, the amounts the request names. */
    private JSONObject cardConsumeRefund(JSONObject body) {
        String originalOrderNo = body.getString("originalOrderNo");
        for (CloudStore.Payment payment : new LinkedHashSet<>(store.payments.values())) {
            if (payment.kind == CloudStore.PayKind.CARD && payment.paid && !payment.refunded
                    && payment.request.getLongValue("cardId") == body.getLongValue("cardId")
                    && originalOrderNo != null && originalOrderNo.equals(payment.request.getString("transOrderNo"))) {
                payment.refunded = true;
                JSONObject trans = giveBack(payment.cardTrans, body.getBigDecimal("transMoneyAmount"),
                        body.getBigDecimal("transGiveAmount"), body.getBigDecimal("refundPoint"), body.getString("transOrderNo"));
                return consumeAnswer(trans, trans.getString("transId"));
            }
        }
        return fail("030100006", "paid consumption of order " + originalOrderNo + " not found");
    }

    private JSONObject cardRefundQuery(JSONObject body) {
        String transOrderNo = body.getString("transOrderNo");
        for (JSONObject trans : store.memberTrans) {
            if (trans.getIntValue("transType") == CloudStore.TRANS_CONSUME_REFUND && transOrderNo != null
                    && transOrderNo.equals(trans.getString("transOrderNo")) && trans.getLongValue("cardId") == body.getLongValue("cardId")) {
                return consumeAnswer(trans, trans.getString("transId"));
            }
        }
        JSONObject answer = ok();
        answer.put("message", "refund " + transOrderNo + " not found");
        return answer;
    }

    /** Puts a consumption back on its card (the named amounts, else all of it). */
    private JSONObject giveBack(JSONObject consume, BigDecimal money, BigDecimal give, BigDecimal point, String transOrderNo) {
        JSONObject card = store.card(consume.getLong("cardId"), null);
        JSONObject trans = store.moveBalance(card, CloudStore.TRANS_CONSUME_REFUND,
                money != null ? money : consume.getBigDecimal("transMoneyAmount"),
                give != null ? give : consume.getBigDecimal("transGiveAmount"),
                point != null ? point : consume.getBigDecimal("transPoint"), transOrderNo, "消费撤销");
        trans.put("linkTransId", consume.getLong("transId"));
        return trans;
    }

    /** CardConsumeRefundVo */
    private static JSONObject refundAnswer(JSONObject trans, String linkTransId) {
        JSONObject answer = CloudStandIn.ok(trans);
        answer.put("linkTransId", linkTransId);
        answer.put("refundMoneyAmount", trans.getBigDecimal("transMoneyAmount"));
        answer.put("refundGiveAmount", trans.getBigDecimal("transGiveAmount"));
        answer.put("refundPointAmount", trans.getBigDecimal("transPoint"));
        return answer;
    }

    private JSONObject sendConsumeCaptcha(JSONObject body) {
        return store.customer(null, body.getString("customerPhone")) == null ? fail("030100011", "member not found") : ok();
    }

    // ---------------------------------------------------------------- hold accounts

    private JSONObject holdConsume(JSONObject body) {
        store.addPayment(CloudStore.PayKind.HOLD, body, body.getString("payOrderNo"));
        return fail(UNPAID, "unpaid: hold consumption " + body.getString("payOrderNo") + " waits for the company");
    }

    private JSONObject holdConsumeQuery(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("payOrderNo"));
        if (payment == null || payment.kind != CloudStore.PayKind.HOLD) {
            return fail("050030001", "hold consumption not found");
        }
        return payment.paid ? holdAnswer(payment) : fail(UNPAID, "unpaid: hold consumption " + body.getString("payOrderNo"));
    }

    private JSONObject cancelHoldConsume(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("employeeTransId"));
        if (payment == null || payment.kind != CloudStore.PayKind.HOLD || !payment.paid) {
            return fail("050030001", "paid hold consumption " + body.getString("employeeTransId") + " not found");
        }
        payment.refunded = true;
        return holdAnswer(payment);
    }

    private JSONObject cancelConsumeQuery(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("employeeTransId"));
        if (payment == null || payment.kind != CloudStore.PayKind.HOLD || !payment.refunded) {
            return fail("050030002", "cancelled hold consumption " + body.getString("employeeTransId") + " not found");
        }
        return holdAnswer(payment);
    }

    /** CompanyEmployeeTransDetailVo */
    private JSONObject holdAnswer(CloudStore.Payment payment) {
        JSONObject request = payment.request;
        JSONObject answer = ok();
        answer.put("groupId", store.groupId);
        answer.put("transOrgId", store.orgId);
        answer.put("companyId", request.getLong("companyId"));
        answer.put("employeeId", request.getLong("employeeId"));
        answer.put("employeePhone", request.getString("employeePhone"));
        answer.put("employeeTransId", Long.valueOf(payment.transSn));
        answer.put("transOrderNo", request.getString("transOrderNo"));
        answer.put("orderAmount", amount(request, "orderAmount"));
        answer.put("holdAmount", new BigDecimal(request.getString("holdAmount") == null ? "0" : request.getString("holdAmount")));
        answer.put("transStatus", payment.refunded ? 2 : 1);
        answer.put("transTime", payment.payTime);
        return answer;
    }

    private JSONObject holdTransDetails(JSONObject body) {
        List<JSONObject> rows = new ArrayList<>();
        for (CloudStore.Payment payment : new LinkedHashSet<>(store.payments.values())) {
            if (payment.kind == CloudStore.PayKind.HOLD && payment.paid
                    && (body.get("companyId") == null || body.getLongValue("companyId") == payment.request.getLongValue("companyId"))) {
                JSONObject row = holdAnswer(payment);
                row.remove("success");
                row.remove("code");
                row.remove("message");
                rows.add(row);
            }
        }
        return page(rows, body);
    }

    // ---------------------------------------------------------------- coupons

    /** Verify / cancel: every asked coupon must be one of the store's customer coupons. */
    private JSONObject coupons(JSONObject body) {
        JSONArray ids = body.getJSONArray("couponIdList");
        JSONArray coupons = store.data.getJSONArray("customerCoupons");
        for (Object id : ids == null ? List.of() : ids) {
            boolean known = coupons.stream().anyMatch(c -> String.valueOf(((JSONObject) c).get("couponId")).equals(String.valueOf(id)));
            if (!known) {
                return fail("040100001", "coupon " + id + " not found");
            }
        }
        return ok();
    }

    /** Hand verify / its pre-check by voucherCode: the store's customer coupon of that number. */
    private JSONObject couponByCode(JSONObject body) {
        for (Object o : store.data.getJSONArray("customerCoupons")) {
            if (((JSONObject) o).getString("couponNo").equals(body.getString("voucherCode"))) {
                JSONObject answer = ok();
                answer.putAll((JSONObject) o);
                return answer;
            }
        }
        return fail("040100001", "coupon not found");
    }

    private JSONObject giftInfos(JSONObject body) {
        List<JSONObject> gifts = new ArrayList<>();
        JSONArray data = store.data.getJSONObject("promotion").getJSONArray("gifts");
        for (Object gift : data == null ? List.of() : data) {
            gifts.add(((JSONObject) gift).clone());
        }
        JSONObject answer = ok();
        answer.put("records", gifts);
        answer.put("total", gifts.size());
        return answer;
    }

    // ---------------------------------------------------------------- invoices

    private JSONObject customizeInvoice(JSONObject body) {
        BigDecimal amount = amount(body, "invoiceAmount");
        BigDecimal noTax = amount.divide(new BigDecimal("1.06"), 2, RoundingMode.HALF_UP);
        JSONObject invoice = new JSONObject();
        invoice.put("taxInvoiceKey", store.nextId());
        invoice.put("clientSn", body.getString("clientSn"));
        invoice.put("invoiceAmount", amount);
        invoice.put("noTaxAmount", noTax);
        invoice.put("taxAmount", amount.subtract(noTax));
        invoice.put("invoiceStatus", 1);
        invoice.put("invoiceUrl", "http://127.0.0.1/invoice/" + invoice.getLong("taxInvoiceKey"));
        invoice.put("expireTime", CloudStore.now() + 7_000_000L);
        invoices.put(body.getString("clientSn"), invoice);
        return CloudStandIn.ok(invoice);
    }

    private JSONObject cancelInvoice(JSONObject body) {
        JSONObject answer = ok();
        answer.put("groupId", store.groupId);
        answer.put("orgId", store.orgId);
        answer.put("orderList", List.of(String.valueOf(body.getString("orderNo"))));
        answer.put("taxInvoiceKey", store.nextId());
        // 1: the red (cancelling) invoice is issued
        answer.put("invoiceStatus", 1);
        return answer;
    }
}
