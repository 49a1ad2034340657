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
import java.util.function.Function;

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
    /** 权益售卖单，按 transOrderNo */
    private final Map<String, JSONObject> equitySales = new LinkedHashMap<>();
    /** 挂账结算单，按 settledNo */
    private final Map<String, JSONObject> settlements = new LinkedHashMap<>();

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
        // gift cards: the store's giftCards, each with its own balance
        r.on("/trade/pay/member/couponConsume", api::giftCardConsume);
        r.on("/trade/pay/member/queryCouponConsume", api::giftCardConsumeQuery);
        r.on("/trade/pay/member/giftConsumeRollback", body -> fail("030200002", "gift card transaction not found"));
        r.on("/trade/pay/member/giftConsumeRefund", api::giftCardConsumeRefund);
        r.on("/bohpos/scrm/giftCard/couponCardNoSales", api::giftCardSales);
        r.on("/bohpos/scrm/giftCard/queryAvailableSalesCouponInfo", body -> api.withGiftCard(body, api::giftCardSalesInfo));
        r.on("/bohpos/scrm/giftCard/queryCouponCardTransDetailList", api::giftCardTransPage);
        // company hold accounts
        r.on("/bohpos/scrm/member/employee/queryCompanyEmployee", api::employees);
        r.on("/bohpos/scrm/member/employee/holdConsume", api::holdConsume);
        r.on("/bohpos/scrm/member/employee/holdConsumeQuery", api::holdConsumeQuery);
        r.on("/bohpos/scrm/member/employee/cancelHoldConsume", api::cancelHoldConsume);
        r.on("/bohpos/scrm/member/employee/cancelConsumeQuery", api::cancelConsumeQuery);
        r.on("/bohpos/scrm/member/company/queryEmployeeTransDetailList", api::holdTransDetails);
        r.on("/bohpos/scrm/member/company/queryCompanySettledList", api::settlePage);
        r.on("/bohpos/scrm/member/company/holdSettle", api::holdSettle);
        r.on("/bohpos/scrm/member/company/holdSettlePay", api::holdSettlePay);
        r.on("/bohpos/scrm/member/company/cancelSettlePay", api::cancelSettlePay);
        r.on("/bohpos/scrm/member/company/cancelSettle", api::cancelSettle);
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
        r.on("/bohpos/scrm/gift/coupon/queryCouponDetailInfo", body -> api.withGiftCard(body, api::giftCardDetail));
        r.on("/bohpos/scrm/gift/info/queryGiftInfoList", api::giftInfos);
        r.on("/bohpos/scrm/gift/customer/sendGiftToCustomer", api::sendGift);
        r.ack("/bohpos/scrm/member/cardpoint/orderRefund", "/bohpos/scrm/gift/coupon/orderRefund");
        // marketing gift sales (equity packages): the store's equitySales
        r.on("/bohpos/scrm/marketing/gift/queryGiftSalesList", body -> list(store.rows("equitySales")));
        r.on("/bohpos/scrm/marketing/gift/queryGiftSalesDetail", body -> api.withEquity(body, CloudStandIn::ok));
        r.on("/bohpos/scrm/marketing/gift/giftSalesOrder", body -> api.withEquity(body, equity -> api.equitySale(body, equity)));
        r.on("/bohpos/scrm/marketing/gift/giftSalesRefund", api::equitySaleRefund);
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
        for (Object o : store.data.getJSONArray("employeeTrans")) {
            if (body.get("companyId") == null || body.getLongValue("companyId") == ((JSONObject) o).getLongValue("companyId")) {
                rows.add(employeeTransRow((JSONObject) o));
            }
        }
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

    // ---------------------------------------------------------------- gift cards

    /** The store's gift card of the body's couponId or couponNo. */
    static JSONObject giftCard(CloudStore store, JSONObject body) {
        for (Object o : store.data.getJSONArray("giftCards")) {
            JSONObject card = (JSONObject) o;
            if ((body.get("couponId") != null && body.getLongValue("couponId") == card.getLongValue("couponId"))
                    || card.getString("couponNo").equals(body.getString("couponNo"))) {
                return card;
            }
        }
        return null;
    }

    private JSONObject withGiftCard(JSONObject body, Function<JSONObject, JSONObject> then) {
        JSONObject card = giftCard(store, body);
        return card == null ? fail("030200001", "gift card " + body.getString("couponNo") + " not found") : then.apply(card);
    }

    /** CouponDetailInfoVo: the card (balances included) as record, and its gift. */
    private JSONObject giftCardDetail(JSONObject card) {
        JSONObject record = card.clone();
        record.put("groupId", store.groupId);
        JSONObject gift = new JSONObject();
        gift.put("groupId", store.groupId);
        for (String key : new String[]{"giftId", "giftName", "giftType", "giftFaceValue", "giftRealValue"}) {
            gift.put(key, card.get(key));
        }
        JSONObject answer = ok();
        answer.put("record", record);
        answer.put("giftInfo", gift);
        // 是否可售卖(1不能，0可以)
        answer.put("isSales", card.get("sellTime") != null ? 1 : 0);
        answer.put("isConsume", 1);
        return answer;
    }

    /** QueryGiftCardInfoResponse of a card to sell. */
    private JSONObject giftCardSalesInfo(JSONObject card) {
        JSONObject answer = ok();
        for (String key : new String[]{"couponId", "couponNo", "giftId", "giftName", "giftType", "giftFaceValue", "giftRealValue", "batchId", "batchNo"}) {
            answer.put(key, card.get(key));
        }
        answer.put("validStartDate", card.getLong("effectTime"));
        answer.put("validEndDate", card.getLong("validUntilDate"));
        answer.put("isAvailableSales", card.get("sellTime") != null ? 0 : 1);
        answer.put("giftRules", new ArrayList<>());
        return answer;
    }

    /** Sells the listed cards (paid at the counter): each must be the store's and not sold yet. */
    private JSONObject giftCardSales(JSONObject body) {
        JSONArray infos = body.getJSONArray("couponCardNoInfos");
        List<JSONObject> cards = new ArrayList<>();
        for (Object o : infos == null ? List.of() : infos) {
            JSONObject card = giftCard(store, (JSONObject) o);
            if (card == null) {
                return fail("030200001", "gift card " + ((JSONObject) o).getString("couponNo") + " not found");
            }
            if (card.get("sellTime") != null) {
                return fail("030200004", "gift card " + card.getString("couponNo") + " is sold");
            }
            cards.add(card);
        }
        String transOrderNo = "GS" + store.nextId();
        List<JSONObject> sold = new ArrayList<>();
        for (JSONObject card : cards) {
            card.put("sellTime", CloudStore.now());
            card.put("seller", body.getString("salesName"));
            card.put("transOrderNo", transOrderNo);
            JSONObject info = new JSONObject();
            info.put("couponNo", card.getString("couponNo"));
            info.put("remark", "售卖成功");
            sold.add(info);
        }
        JSONObject answer = ok();
        answer.put("transOrderNo", transOrderNo);
        answer.put("transQueueId", store.nextId());
        answer.put("couponInfos", sold);
        return answer;
    }

    private JSONObject giftCardConsume(JSONObject body) {
        JSONObject card = giftCard(store, body);
        if (card == null) {
            return fail("030200001", "gift card " + body.getString("couponNo") + " not found");
        }
        if (amount(body, "transAmount").compareTo(CloudStore.money(card).add(CloudStore.give(card))) > 0) {
            return fail("030200003", "gift card balance is not enough");
        }
        String transPayNo = body.getString("transPayNo");
        if (transPayNo == null || store.payment(transPayNo) != null) {
            return fail("030200005", "transPayNo missing or used: " + transPayNo);
        }
        CloudStore.Payment payment = store.addPayment(CloudStore.PayKind.GIFT_CARD, body, transPayNo);
        JSONObject answer = ok();
        answer.put("message", "in progress");
        answer.put("groupId", store.groupId);
        answer.put("transId", payment.transSn);
        return answer;
    }

    /** Takes a gift-card consumption from the card when a test marks it paid: cash value first, then gift value. */
    static void takeGiftCardBalance(CloudStore store, CloudStore.Payment payment) {
        JSONObject request = payment.request;
        JSONObject card = giftCard(store, request);
        BigDecimal amount = amount(request, "transAmount");
        BigDecimal fromMoney = amount.min(CloudStore.money(card));
        payment.cardTrans = giftCardTrans(store, card, 30, fromMoney.negate(), fromMoney.subtract(amount), request.getString("transOrderNo"));
        payment.cardTrans.put("transId", Long.valueOf(payment.transSn));
        payment.cardTrans.put("transPayNo", request.getString("transPayNo"));
    }

    /** Moves a gift card's balances and records the transaction (GiftCardTransDetailResponse). transType 30 消费, 31 消费退款. */
    private static JSONObject giftCardTrans(CloudStore store, JSONObject card, int transType, BigDecimal moneyDelta, BigDecimal giveDelta, String transOrderNo) {
        JSONObject trans = new JSONObject();
        trans.put("transId", store.nextId());
        for (String key : new String[]{"couponId", "couponNo", "giftId", "giftName", "giftType", "giftTypeName", "giftFaceValue", "giftRealValue", "batchId", "batchNo"}) {
            trans.put(key, card.get(key));
        }
        trans.put("transBeforeMoneyBalance", CloudStore.money(card));
        trans.put("transBeforeGiveBalance", CloudStore.give(card));
        card.put("moneyBalance", CloudStore.money(card).add(moneyDelta));
        card.put("giveBalance", CloudStore.give(card).add(giveDelta));
        trans.put("transAfterMoneyBalance", CloudStore.money(card));
        trans.put("transAfterGiveBalance", CloudStore.give(card));
        trans.put("moneyBalance", CloudStore.money(card));
        trans.put("giveBalance", CloudStore.give(card));
        trans.put("transType", transType);
        trans.put("transTypeName", transType == 30 ? "消费" : "消费退款");
        trans.put("transMoneyAmount", moneyDelta.abs());
        trans.put("transGiveAmount", giveDelta.abs());
        trans.put("transAmount", moneyDelta.add(giveDelta).abs());
        trans.put("transOrgId", store.orgId);
        trans.put("transOrgName", store.data.getJSONObject("org").getString("orgName"));
        trans.put("transOrderNo", transOrderNo);
        trans.put("transTime", CloudStore.now());
        trans.put("createTime", CloudStore.now());
        store.giftCardTrans.add(trans);
        return trans;
    }

    private JSONObject giftCardConsumeQuery(JSONObject body) {
        CloudStore.Payment payment = store.payment(body.getString("transPayNo"));
        if (payment == null || payment.kind != CloudStore.PayKind.GIFT_CARD) {
            return fail("030200002", "gift card consumption " + body.getString("transPayNo") + " not found");
        }
        if (!payment.paid) {
            JSONObject answer = ok();
            answer.put("message", "in progress");
            answer.put("transId", payment.transSn);
            return answer;
        }
        // CardConsumeVo: the cash value under the gift card subject, the gift value without a subject code
        JSONObject answer = CloudStandIn.ok(payment.cardTrans);
        answer.put("transId", payment.transSn);
        List<JSONObject> subjects = new ArrayList<>();
        addSubject(subjects, "30010009", payment.cardTrans.getBigDecimal("transMoneyAmount"), null);
        if (payment.cardTrans.getBigDecimal("transGiveAmount").signum() > 0) {
            JSONObject give = new JSONObject();
            give.put("payAmount", payment.cardTrans.getBigDecimal("transGiveAmount"));
            subjects.add(give);
        }
        answer.put("paySubjectVos", subjects);
        return answer;
    }

    /** Pay cancel of a gift-card payment: by the transIds it answered; a paid one goes back on the card. */
    private JSONObject giftCardConsumeRefund(JSONObject body) {
        JSONArray transIds = body.getJSONArray("transIds");
        CloudStore.Payment payment = transIds == null || transIds.isEmpty() ? null : store.payment(String.valueOf(transIds.get(0)));
        if (payment == null || payment.kind != CloudStore.PayKind.GIFT_CARD) {
            return fail("030200002", "gift card transaction " + transIds + " not found");
        }
        if (!payment.paid) {
            payment.numbers.forEach(store.payments::remove);
            JSONObject answer = ok();
            answer.put("linkTransId", payment.transSn);
            return answer;
        }
        if (payment.refunded) {
            return fail("030200006", "gift card consumption already refunded");
        }
        payment.refunded = true;
        JSONObject consume = payment.cardTrans;
        JSONObject trans = giftCardTrans(store, giftCard(store, payment.request), 31, consume.getBigDecimal("transMoneyAmount"),
                consume.getBigDecimal("transGiveAmount"), body.getString("transOrderNo"));
        trans.put("linkTransId", payment.transSn);
        return refundAnswer(trans, payment.transSn);
    }

    /** Gift card transactions of a card (or all) in transStartTime..transEndTime, of the asked types. */
    private JSONObject giftCardTransPage(JSONObject body) {
        long start = body.getLongValue("transStartTime", 0L);
        long end = body.getLongValue("transEndTime", Long.MAX_VALUE);
        JSONArray types = body.getJSONArray("transTypeList");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trans : store.giftCardTrans) {
            if ((body.getString("couponNo") == null || body.getString("couponNo").equals(trans.getString("couponNo")))
                    && trans.getLongValue("transTime") >= start && trans.getLongValue("transTime") <= end
                    && (types == null || types.isEmpty() || CloudStandIn.hasNumber(types, trans.getLong("transType")))) {
                rows.add(trans.clone());
            }
        }
        return page(rows, body);
    }

    // ---------------------------------------------------------------- company settlements

    private JSONObject company(Long companyId) {
        for (Object o : store.data.getJSONArray("companies")) {
            if (companyId != null && companyId == ((JSONObject) o).getLongValue("companyId")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** CompanyEmployeeTransDetailVo of a stored employee transaction, with its company and employee. */
    private JSONObject employeeTransRow(JSONObject trans) {
        JSONObject row = trans.clone();
        row.remove("settledNo");
        JSONObject company = company(trans.getLong("companyId"));
        row.put("id", trans.getLong("employeeTransId"));
        row.put("groupId", store.groupId);
        row.put("transOrgId", store.orgId);
        row.put("transOrgName", store.data.getJSONObject("org").getString("orgName"));
        row.put("companyName", company.getString("companyName"));
        row.put("companyCode", company.getString("companyCode"));
        for (Object o : company.getJSONArray("employees")) {
            if (((JSONObject) o).getLongValue("employeeId") == trans.getLongValue("employeeId")) {
                row.put("employeeName", ((JSONObject) o).getString("employeeName"));
                row.put("employeePhone", ((JSONObject) o).getString("employeePhone"));
            }
        }
        return row;
    }

    /** CompanyEmployeeVo of the companies' employees whose name or phone holds the searchKey (all without one). */
    private JSONObject employees(JSONObject body) {
        String searchKey = body.getString("searchKey");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.data.getJSONArray("companies")) {
            JSONObject company = (JSONObject) o;
            for (Object e : company.getJSONArray("employees")) {
                JSONObject employee = (JSONObject) e;
                if (searchKey == null || employee.getString("employeeName").contains(searchKey) || employee.getString("employeePhone").contains(searchKey)) {
                    JSONObject row = employee.clone();
                    row.put("groupId", store.groupId);
                    row.put("companyId", company.getLong("companyId"));
                    row.put("companyCode", company.getString("companyCode"));
                    row.put("companyName", company.getString("companyName"));
                    rows.add(row);
                }
            }
        }
        return list(rows);
    }

    /** The company's asked transactions, if every one is unsettled (transType 1 待结算消费) and in no open settlement; else null. */
    private List<JSONObject> unsettledTrans(JSONObject company, JSONArray ids) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.data.getJSONArray("employeeTrans")) {
            JSONObject trans = (JSONObject) o;
            if (trans.getLongValue("companyId") == company.getLongValue("companyId") && ids != null
                    && CloudStandIn.hasNumber(ids, trans.getLong("employeeTransId"))) {
                if (trans.getIntValue("transType") != 1 || trans.get("settledNo") != null) {
                    return null;
                }
                found.add(trans);
            }
        }
        return ids == null || ids.isEmpty() || found.size() != ids.size() ? null : found;
    }

    /** A settlement (CompanySettledInfoVo) of the transactions, open (transStatus 1) until its payments cover paymentAmount. */
    private JSONObject newSettlement(JSONObject company, List<JSONObject> trans, JSONObject body) {
        JSONObject settlement = new JSONObject();
        long settledId = store.nextId();
        String settledNo = "JS" + settledId;
        BigDecimal hold = BigDecimal.ZERO;
        List<Long> ids = new ArrayList<>();
        for (JSONObject each : trans) {
            each.put("settledNo", settledNo);
            hold = hold.add(each.getBigDecimal("holdAmount"));
            ids.add(each.getLong("employeeTransId"));
        }
        settlement.put("groupId", store.groupId);
        settlement.put("transOrgId", store.orgId);
        settlement.put("transOrgName", store.data.getJSONObject("org").getString("orgName"));
        settlement.put("companyId", company.getLong("companyId"));
        settlement.put("companyName", company.getString("companyName"));
        settlement.put("companyCode", company.getString("companyCode"));
        settlement.put("settledId", settledId);
        settlement.put("settledNo", settledNo);
        settlement.put("employeeTransIdList", ids);
        settlement.put("billCount", ids.size());
        // 5-结算账单
        settlement.put("transType", 5);
        settlement.put("transStatus", 1);
        settlement.put("totalHoldAmount", hold);
        settlement.put("totalHoldActualAmount", hold);
        settlement.put("totalHoldDiscountAmount", BigDecimal.ZERO);
        settlement.put("totalUnsettledAmount", hold);
        settlement.put("paymentAmount", amount(body, "settleAmount"));
        settlement.put("paymentDiscountAmount", BigDecimal.ZERO);
        settlement.put("actualPayment", BigDecimal.ZERO);
        settlement.put("holdSettleQuery", body.getJSONObject("settleQueryInfo"));
        settlement.put("settleType", body.getInteger("settleType"));
        settlement.put("remark", body.getString("remark"));
        settlement.put("workDate", body.getLong("workDate"));
        settlement.put("createBy", body.getString("operator"));
        settlement.put("settledTime", CloudStore.now());
        settlement.put("settledDate", CloudStore.now() / 1_000_000L);
        settlement.put("payList", new ArrayList<JSONObject>());
        settlements.put(settledNo, settlement);
        return settlement;
    }

    private void addSettlePay(JSONObject settlement, JSONObject subject) {
        JSONObject pay = new JSONObject();
        pay.put("id", store.nextId());
        pay.put("groupId", store.groupId);
        pay.put("transId", subject.get("transId") != null ? subject.getLong("transId") : store.nextId());
        pay.put("paymentAmount", amount(subject, "payAmount"));
        pay.put("paySubjectCode", subject.getString("paySubjectCode"));
        pay.put("paySubjectName", subject.getString("paySubjectName"));
        pay.put("payTime", CloudStore.now());
        pay.put("payDate", CloudStore.now() / 1_000_000L);
        settlement.getJSONArray("payList").add(pay);
    }

    /** Sets the settlement's transactions settled (4-已结算消费) once its payments cover it, and back to 1-待结算消费 when they no longer do. */
    private void settleIfPaid(JSONObject settlement) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Object o : settlement.getJSONArray("payList")) {
            paid = paid.add(((JSONObject) o).getBigDecimal("paymentAmount"));
        }
        settlement.put("actualPayment", paid);
        boolean settled = settlement.getIntValue("transStatus") != 3 && paid.signum() > 0
                && paid.compareTo(settlement.getBigDecimal("paymentAmount")) >= 0;
        if (settlement.getIntValue("transStatus") != 3) {
            settlement.put("transStatus", settled ? 2 : 1);
        }
        settlement.put("totalUnsettledAmount", settled ? BigDecimal.ZERO : settlement.getBigDecimal("totalHoldAmount"));
        for (Object o : store.data.getJSONArray("employeeTrans")) {
            JSONObject trans = (JSONObject) o;
            if (CloudStandIn.hasNumber(settlement.getJSONArray("employeeTransIdList"), trans.getLong("employeeTransId"))) {
                trans.put("transType", settled ? 4 : 1);
                trans.put("settledAmount", settled ? trans.getBigDecimal("holdAmount") : BigDecimal.ZERO);
                trans.put("unsettledAmount", settled ? BigDecimal.ZERO : trans.getBigDecimal("holdAmount"));
                trans.put("finalPaymentDate", settled ? settlement.getLong("settledDate") : null);
            }
        }
    }

    /** The settlement with its transactions as they stand (detailList). */
    private JSONObject settlementVo(JSONObject settlement) {
        JSONObject vo = settlement.clone();
        List<JSONObject> details = new ArrayList<>();
        for (Object o : store.data.getJSONArray("employeeTrans")) {
            if (CloudStandIn.hasNumber(settlement.getJSONArray("employeeTransIdList"), ((JSONObject) o).getLong("employeeTransId"))) {
                details.add(employeeTransRow((JSONObject) o));
            }
        }
        vo.put("detailList", details);
        return vo;
    }

    private JSONObject holdSettle(JSONObject body) {
        JSONObject company = company(body.getLong("companyId"));
        if (company == null) {
            return fail("050020001", "company " + body.get("companyId") + " not found");
        }
        List<JSONObject> trans = unsettledTrans(company, body.getJSONArray("employeeTransIdList"));
        if (trans == null) {
            return fail("050020003", "employee transactions " + body.get("employeeTransIdList") + " not found or settled");
        }
        JSONObject settlement = newSettlement(company, trans, body);
        JSONArray subjects = body.getJSONArray("paySubjects");
        for (Object o : subjects == null ? List.of() : subjects) {
            addSettlePay(settlement, (JSONObject) o);
        }
        settleIfPaid(settlement);
        return CloudStandIn.ok(settlementVo(settlement));
    }

    /** Pays a settlement (the one of settleNo, or a new one of employeeTransIdList); a member card settles only when paid. */
    private JSONObject holdSettlePay(JSONObject body) {
        if (body.getJSONArray("settleCards") != null) {
            return fail(UNPAID, "unpaid: card settlement waits for the card");
        }
        JSONObject settlement;
        if (body.getString("settleNo") != null) {
            settlement = settlements.get(body.getString("settleNo"));
            if (settlement == null || settlement.getIntValue("transStatus") != 1) {
                return fail("050020002", "open settlement " + body.getString("settleNo") + " not found");
            }
        } else {
            JSONObject company = company(body.getLong("companyId"));
            if (company == null) {
                return fail("050020001", "company " + body.get("companyId") + " not found");
            }
            List<JSONObject> trans = unsettledTrans(company, body.getJSONArray("employeeTransIdList"));
            if (trans == null) {
                return fail("050020003", "employee transactions " + body.get("employeeTransIdList") + " not found or settled");
            }
            settlement = newSettlement(company, trans, body);
        }
        JSONArray subjects = body.getJSONArray("paySubjects");
        for (Object o : subjects == null ? List.of() : subjects) {
            addSettlePay(settlement, (JSONObject) o);
        }
        settleIfPaid(settlement);
        return settleAnswer(settlement, body.getString("orderNo"));
    }

    /** CompanySettleVo */
    private static JSONObject settleAnswer(JSONObject settlement, String orderNo) {
        JSONObject answer = ok();
        answer.put("settleNo", settlement.getString("settledNo"));
        answer.put("orderNo", orderNo != null ? orderNo : settlement.getString("settledNo"));
        answer.put("payList", settlement.getJSONArray("payList"));
        answer.put("payComplete", settlement.getIntValue("transStatus") == 2 ? 1 : 0);
        return answer;
    }

    private JSONObject cancelSettlePay(JSONObject body) {
        JSONObject settlement = settlements.get(body.getString("settleNo"));
        if (settlement == null || settlement.getLongValue("companyId") != body.getLongValue("companyId")) {
            return fail("050020002", "settlement " + body.getString("settleNo") + " not found");
        }
        JSONArray subjects = body.getJSONArray("paySubjects");
        for (Object o : subjects == null ? List.of() : subjects) {
            Long transId = o == null ? null : ((JSONObject) o).getLong("transId");
            if (!settlement.getJSONArray("payList").removeIf(pay -> transId != null && transId.equals(((JSONObject) pay).getLong("transId")))) {
                return fail("050020005", "settlement payment " + transId + " not found");
            }
        }
        settleIfPaid(settlement);
        return settleAnswer(settlement, null);
    }

    /** Undoes a settlement: its payments go, its transactions are unsettled again, it stays listed as cancelled (3). */
    private JSONObject cancelSettle(JSONObject body) {
        JSONObject settlement = settlements.get(body.getString("settleNo"));
        if (settlement == null || settlement.getLongValue("companyId") != body.getLongValue("companyId") || settlement.getIntValue("transStatus") == 3) {
            return fail("050020002", "settlement " + body.getString("settleNo") + " not found");
        }
        settlement.getJSONArray("payList").clear();
        settlement.put("transStatus", 3);
        settleIfPaid(settlement);
        for (Object o : store.data.getJSONArray("employeeTrans")) {
            if (settlement.getString("settledNo").equals(((JSONObject) o).getString("settledNo"))) {
                ((JSONObject) o).remove("settledNo");
            }
        }
        return ok();
    }

    private JSONObject settlePage(JSONObject body) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject settlement : settlements.values()) {
            if ((body.get("companyId") == null || body.getLongValue("companyId") == settlement.getLongValue("companyId"))
                    && (body.getString("settledNo") == null || body.getString("settledNo").equals(settlement.getString("settledNo")))) {
                rows.add(settlementVo(settlement));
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

    /** Sends the listed gifts to the member: giftCount coupons of each of the store's gifts. */
    private JSONObject sendGift(JSONObject body) {
        JSONObject customer = store.customer(body.getLong("customerId"), null);
        if (customer == null) {
            return fail("030100011", "member not found");
        }
        JSONArray gifts = store.data.getJSONObject("promotion").getJSONArray("gifts");
        JSONArray asked = body.getJSONArray("giftList");
        List<JSONObject> coupons = new ArrayList<>();
        for (Object o : asked == null ? List.of() : asked) {
            JSONObject ask = (JSONObject) o;
            JSONObject gift = null;
            for (Object g : gifts == null ? List.of() : gifts) {
                if (((JSONObject) g).getLongValue("giftId") == ask.getLongValue("giftId")) {
                    gift = (JSONObject) g;
                }
            }
            if (gift == null) {
                return fail("040100002", "gift " + ask.get("giftId") + " not found");
            }
            for (int i = 0; i < ask.getIntValue("giftCount"); i++) {
                JSONObject coupon = new JSONObject();
                long couponId = store.nextId();
                coupon.put("customerId", customer.getLongValue("customerId"));
                coupon.put("couponId", couponId);
                coupon.put("couponNo", "CP" + couponId);
                for (String key : new String[]{"giftId", "giftName", "giftType", "giftFaceValue", "giftRealValue", "usableScene"}) {
                    coupon.put(key, gift.get(key));
                }
                coupon.put("effectTime", ask.get("effectTime") != null ? ask.getLong("effectTime") : CloudStore.now());
                coupon.put("validUntilDate", ask.get("validUntilDate") != null ? ask.getLong("validUntilDate") : 20991231235959L);
                coupon.put("couponStatus", 1);
                coupon.put("sendOrgId", body.getLong("sendOrgId"));
                coupon.put("sendOrgName", body.getString("sendOrgName"));
                coupons.add(coupon);
            }
        }
        store.data.getJSONArray("customerCoupons").addAll(coupons);
        return ok();
    }

    // ---------------------------------------------------------------- equity sales

    private JSONObject withEquity(JSONObject body, Function<JSONObject, JSONObject> then) {
        for (JSONObject equity : store.rows("equitySales")) {
            if (equity.getLongValue("marketingId") == body.getLongValue("marketingId")) {
                return then.apply(equity);
            }
        }
        return fail("040100004", "equity sale " + body.get("marketingId") + " not found");
    }

    /** Sells the equity package to the member (paid at the counter) and records the sale (EquitySaleResponse). */
    private JSONObject equitySale(JSONObject body, JSONObject equity) {
        if (store.customer(body.getLong("customerId"), null) == null) {
            return fail("030100011", "member not found");
        }
        JSONObject sale = body.clone();
        sale.put("transOrderNo", "QY" + store.nextId());
        sale.put("marketingName", equity.getString("marketingName"));
        sale.put("createTime", CloudStore.now());
        equitySales.put(sale.getString("transOrderNo"), sale);
        JSONObject answer = ok();
        answer.put("transOrderNo", sale.getString("transOrderNo"));
        answer.put("transQueueId", store.nextId());
        return answer;
    }

    /** Refunds a recorded sale once (EquitySaleRefundResponse, refundStatus 1-退款已通过). */
    private JSONObject equitySaleRefund(JSONObject body) {
        JSONObject sale = equitySales.get(body.getString("transOrderNo"));
        if (sale == null || sale.getLongValue("marketingId") != body.getLongValue("marketingId")) {
            return fail("040100003", "equity sale " + body.getString("transOrderNo") + " not found");
        }
        if (sale.getIntValue("refundStatus") == 1) {
            return fail("040100005", "equity sale " + body.getString("transOrderNo") + " already refunded");
        }
        sale.put("refundStatus", 1);
        sale.put("refundReason", body.getString("refundReason"));
        JSONObject answer = ok();
        answer.put("orderNo", sale.getString("transOrderNo"));
        answer.put("refundStatus", 1);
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
