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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Plain stand-in of the vendor cloud (runs and tests on this machine): the member centre (cards,
 * customers, recharge, balance moves, card schemes) and the member reports, all computed from the
 * store's customers and cards and the transactions made since the start. A recharge raises the
 * balance the next query shows.
 */
final class MemberApi {

    /** 积分抵现：100 积分抵 1 元 */
    private static final BigDecimal POINTS_PER_YUAN = new BigDecimal("100");

    private final CloudStore store;
    /** 已开通的权益卡 */
    private final List<JSONObject> benefitCards = new ArrayList<>();

    private MemberApi(CloudStore store) {
        this.store = store;
    }

    static void register(CloudStandIn r, CloudStore store) {
        MemberApi api = new MemberApi(store);
        r.on("/bohpos/scrm/member/card/customer/queryCustomerAvailableCards", api::memberInfo);
        r.on("/bohpos/scrm/member/card/getCardListWithCoupons", api::memberInfo);
        r.on("/bohpos/scrm/member/card/getCardInfo", body -> api.withCard(body, card -> CloudStandIn.ok(store.cardInfo(card))));
        r.on("/bohpos/scrm/member/card/getCardBalance", body -> api.withCard(body, card -> CloudStandIn.ok(store.cardBalance(card))));
        r.on("/bohpos/scrm/member/card/cardDetail", body -> api.withCard(body, api::cardDetail));
        r.on("/bohpos/scrm/member/customer/queryCustomerByPhone", api::customerByPhone);
        r.on("/bohpos/scrm/member/card/queryCardsPage", api::cardsPage);
        r.on("/bohpos/scrm/member/cardbalance/queryCardBalanceTransDetails", body -> api.transPage(body, false));
        r.on("/bohpos/scrm/member/cardpoint/queryCardPointTransDetails", body -> api.transPage(body, true));
        r.on("/bohpos/scrm/member/recharge/customer/recharge", api::recharge);
        r.on("/bohpos/scrm/member/recharge/rechargeRefund", api::rechargeRefund);
        r.on("/bohpos/scrm/member/recharge/customer/balanceRefund", api::balanceRefund);
        r.on("/bohpos/scrm/member/cardbalance/transBalance", api::transBalance);
        r.on("/bohpos/scrm/member/recharge/queryCanBeUsedRechargePackage", body -> {
            JSONObject answer = ok();
            answer.put("records", new ArrayList<>());
            answer.put("total", 0);
            return answer;
        });
        r.on("/bohpos/scrm/member/cardpoint/calrPointDeductAmount", api::pointDeduct);
        r.on("/bohpos/scrm/member/card/preValidOpenCard", api::openCardPreValid);
        r.on("/bohpos/scrm/member/card/openCardInfo", api::openCard);
        r.on("/bohpos/scrm/member/card/updateCardInfo", api::updateCardInfo);
        r.on("/bohpos/scrm/member/card/changeCustomerPhone", api::changePhone);
        r.on("/bohpos/scrm/member/card/updateCardStatus", api::updateCardStatus);
        r.on("/bohpos/scrm/member/card/changeNewCard", api::changeNewCard);
        r.on("/bohpos/scrm/member/card/changeCardPwd", api::changeCardPwd);
        r.on("/bohpos/scrm/member/card/resetCardPwd", body -> api.withCard(body, card -> ok()));
        r.on("/bohpos/scrm/member/card/cardBindSerialNumber", api::bindSerialNumber);
        r.on("/bohpos/scrm/member/message/sendCaptcha", body -> body.getString("customerPhone") == null
                ? fail("030100010", "customerPhone is required") : ok());
        r.on("/bohpos/scrm/member/cardscheme/queryOpenCardSchemeAndLevels", body -> {
            JSONObject answer = ok();
            answer.put("list", api.schemes());
            return answer;
        });
        r.on("/bohpos/scrm/member/cardscheme/queryCardSchemeLevelSimpleList", api::schemeLevels);
        r.on("/bohpos/scrm/member/customer/cardLevelUpdate", api::updateCardLevel);
        r.on("/bohpos/scrm/member/customer/queryBenefitSchemeList", api::benefitSchemes);
        r.on("/bohpos/scrm/member/customer/openBenefitCard", api::openBenefitCard);
        r.on("/bohpos/scrm/member/customer/memberCardTransfer", api::memberCardTransfer);
        r.on("/bohpos/scrm/member/getPreferenceAndLabel", body -> {
            JSONObject answer = ok();
            answer.put("customerId", body.get("customerId"));
            answer.put("list", new ArrayList<>());
            return answer;
        });
        r.on("/bohpos/scrm/dictionary/queryCountryCodes", body -> {
            JSONObject answer = ok();
            answer.put("list", store.data.getJSONArray("countryCodes"));
            return answer;
        });
        // reports
        r.on("/bohpos/report/scrm/member/selectOrgTransSummary4Pos", api::transSummary);
        r.on("/bohpos/report/scrm/member/selectSchemeTransSummary4Pos", body -> {
            JSONObject answer = ok();
            answer.put("schemeTrans4PosSummaryList", new ArrayList<>());
            return answer;
        });
        r.on("/bohpos/report/scrm/member/selectTransDetails", body -> page(api.transIn(body, t -> true), body));
        r.on("/bohpos/report/scrm/member/rechargeTotalSummary4Pos", api::rechargeSummary);
        r.on("/bohpos/report/scrm/member/benefitSellTotalSummary4Pos", body -> api.zeroReport("saleCount", "saleAmount"));
        r.on("/bohpos/report/scrm/member/benefitCardTotalSummary4Pos", body -> api.zeroReport("saleCount", "saleAmount"));
        r.on("/bohpos/report/scrm/member/card/memberCardFeePosSummary4Pos", body -> api.zeroReport("orderCount", "actualAmount"));
        r.on("/bohpos/report/scrm/company/queryCompanyTransSummary4Pos", body -> api.zeroReport("payCount", "settleActualAmount"));
    }

    private JSONObject withCard(JSONObject body, java.util.function.Function<JSONObject, JSONObject> then) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        return card == null ? fail("030100001", "card not found") : then.apply(card);
    }

    // ---------------------------------------------------------------- queries

    /**
     * MemberInfoVo: the customer and cards found by cardId, customerId or searchKey (phone or card
     * number); searchType is not needed to tell them apart here.
     */
    private JSONObject memberInfo(JSONObject body) {
        JSONObject customer = null;
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        String searchKey = body.getString("searchKey");
        if (card == null && searchKey != null) {
            card = store.card(null, searchKey);
        }
        if (card != null) {
            customer = store.customer(card.getLong("customerId"), null);
        } else if (body.getLong("customerId") != null || searchKey != null) {
            customer = store.customer(body.getLong("customerId"), searchKey);
        }
        if (customer == null) {
            return fail("030100011", "member not found");
        }
        List<JSONObject> valid = new ArrayList<>();
        List<JSONObject> invalid = new ArrayList<>();
        for (JSONObject each : store.cardsOf(customer.getLongValue("customerId"))) {
            if (card == null || card == each) {
                (each.getIntValue("cardStatus") == 1 ? valid : invalid).add(store.cardInfo(each));
            }
        }
        JSONObject answer = ok();
        answer.put("customer", customerInfo(customer));
        answer.put("list", valid);
        answer.put("invalidList", invalid);
        answer.put("customerGiftList", customerCoupons(customer.getLongValue("customerId")));
        answer.put("benefits", new ArrayList<>());
        answer.put("total", valid.size());
        return answer;
    }

    /** CustomerInfoVo: stored fields plus the sums over the customer's cards. */
    private JSONObject customerInfo(JSONObject customer) {
        JSONObject info = customer.clone();
        info.put("id", customer.getLongValue("customerId"));
        info.put("groupId", store.groupId);
        info.put("groupName", store.data.getJSONObject("group").getString("groupName"));
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal give = BigDecimal.ZERO;
        BigDecimal points = BigDecimal.ZERO;
        for (JSONObject card : store.cardsOf(customer.getLongValue("customerId"))) {
            money = money.add(CloudStore.money(card));
            give = give.add(CloudStore.give(card));
            points = points.add(CloudStore.points(card));
        }
        info.put("moneyBalance", money);
        info.put("giveBalance", give);
        info.put("totalBalance", money.add(give));
        info.put("pointBalance", points);
        info.put("frozenAmount", BigDecimal.ZERO);
        return info;
    }

    private List<JSONObject> customerCoupons(long customerId) {
        List<JSONObject> coupons = new ArrayList<>();
        for (Object o : store.data.getJSONArray("customerCoupons")) {
            if (((JSONObject) o).getLongValue("customerId") == customerId) {
                coupons.add(((JSONObject) o).clone());
            }
        }
        return coupons;
    }

    private JSONObject cardDetail(JSONObject card) {
        JSONObject answer = ok();
        answer.put("cardInfo", store.cardInfo(card));
        answer.put("cardBalance", store.cardBalance(card));
        answer.put("memberCardSchemeOrgScopeVos", new ArrayList<>());
        return answer;
    }

    private JSONObject customerByPhone(JSONObject body) {
        JSONObject customer = store.customer(null, body.getString("customerPhone"));
        return customer == null ? fail("030100011", "member not found") : CloudStandIn.ok(customerInfo(customer));
    }

    private JSONObject cardsPage(JSONObject body) {
        List<JSONObject> cards = new ArrayList<>();
        for (Object o : store.data.getJSONArray("cards")) {
            cards.add(store.cardInfo((JSONObject) o));
        }
        return page(cards, body);
    }

    /** Balance or point transactions, by card, order numbers or transaction ids. */
    private JSONObject transPage(JSONObject body, boolean points) {
        Set<String> orderNos = new HashSet<>();
        JSONArray list = body.getJSONArray("transOrderNos");
        if (list != null) {
            list.forEach(no -> orderNos.add(String.valueOf(no)));
        }
        JSONArray transIds = body.getJSONArray("transIdList");
        List<JSONObject> rows = transIn(body, trans ->
                (body.get("cardId") == null || body.getLongValue("cardId") == trans.getLongValue("cardId"))
                        && (orderNos.isEmpty() || orderNos.contains(trans.getString("transOrderNo")))
                        && (transIds == null || transIds.isEmpty() || CloudStandIn.hasNumber(transIds, trans.getLong("transId")))
                        && (body.get("transType") == null || body.getIntValue("transType") == trans.getIntValue("transType"))
                        && (!points || trans.getBigDecimal("transPoint").signum() != 0));
        return page(rows, body);
    }

    /** Transactions inside the request's startTime..endTime (yyyyMMddHHmmss) that pass the filter. */
    private List<JSONObject> transIn(JSONObject body, Predicate<JSONObject> filter) {
        long start = body.getLongValue("startTime", 0L);
        long end = body.getLongValue("endTime", Long.MAX_VALUE);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trans : store.memberTrans) {
            long time = trans.getLongValue("transTime");
            if (time >= start && time <= end && filter.test(trans)) {
                rows.add(trans.clone());
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- money moves

    private JSONObject recharge(JSONObject body) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        if (card == null) {
            return fail("030100001", "card not found");
        }
        if (card.getIntValue("cardStatus") != 1) {
            return fail("030100002", "card is not in use");
        }
        BigDecimal money = body.get("transMoneyAmount") != null ? amount(body, "transMoneyAmount") : amount(body, "transAmount");
        if (money.signum() <= 0) {
            return fail("030100012", "recharge amount must be above 0");
        }
        JSONObject trans = store.moveBalance(card, CloudStore.TRANS_RECHARGE, money, amount(body, "transGiveAmount"),
                amount(body, "transReturnPoint"), body.getString("transOrderNo"), body.getString("transRemark"));
        trans.put("rechargePackageId", body.getLong("rechargePackageId"));
        trans.put("rechargePackageName", body.getString("rechargePackageName"));
        JSONArray pays = body.getJSONArray("paymentInfos");
        if (pays != null && !pays.isEmpty()) {
            trans.put("paySubjectCode", pays.getJSONObject(0).getString("subjectCode"));
            trans.put("paySubjectName", pays.getJSONObject(0).getString("subjectName"));
        }
        JSONObject answer = CloudStandIn.ok(trans);
        answer.put("transOrderNo", trans.getString("transOrderNo") != null ? trans.getString("transOrderNo") : String.valueOf(trans.getLong("transId")));
        answer.put("transQueueId", trans.getLong("transId"));
        answer.put("otherGiveAmount", BigDecimal.ZERO);
        answer.put("transPointAmount", BigDecimal.ZERO);
        return answer;
    }

    private JSONObject rechargeRefund(JSONObject body) {
        JSONObject recharge = store.trans(body.getLong("transId"));
        if (recharge == null || recharge.getIntValue("transType") != CloudStore.TRANS_RECHARGE) {
            return fail("030100013", "recharge " + body.get("transId") + " not found");
        }
        if (recharge.getBooleanValue("refunded")) {
            return fail("030100014", "recharge already refunded");
        }
        JSONObject card = store.card(recharge.getLong("cardId"), null);
        if (CloudStore.money(card).compareTo(recharge.getBigDecimal("transMoneyAmount")) < 0) {
            return fail("030100003", "card balance is not enough");
        }
        recharge.put("refunded", true);
        JSONObject trans = store.moveBalance(card, CloudStore.TRANS_RECHARGE_REFUND, recharge.getBigDecimal("transMoneyAmount").negate(),
                recharge.getBigDecimal("transGiveAmount").negate(), recharge.getBigDecimal("transPoint").negate(),
                body.getString("transOrderNo"), "储值退款");
        trans.put("linkTransId", recharge.getLong("transId"));
        JSONObject answer = CloudStandIn.ok(trans);
        answer.put("refundMoneyAmount", trans.getBigDecimal("transMoneyAmount"));
        answer.put("refundGiveAmount", trans.getBigDecimal("transGiveAmount"));
        answer.put("refundPointAmount", trans.getBigDecimal("transPoint"));
        return answer;
    }

    private JSONObject balanceRefund(JSONObject body) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        if (card == null) {
            return fail("030100001", "card not found");
        }
        BigDecimal money = amount(body, "refundMoneyAmount");
        BigDecimal give = amount(body, "refundGiveAmount");
        BigDecimal point = amount(body, "refundPointAmount");
        if (money.compareTo(CloudStore.money(card)) > 0 || give.compareTo(CloudStore.give(card)) > 0 || point.compareTo(CloudStore.points(card)) > 0) {
            return fail("030100003", "card balance is not enough");
        }
        JSONObject trans = store.moveBalance(card, CloudStore.TRANS_BALANCE_REFUND, money.negate(), give.negate(), point.negate(),
                null, body.getString("remark"));
        trans.put("paySubjectCode", body.getString("paySubjectCode"));
        trans.put("operator", body.getString("operator"));
        JSONObject answer = CloudStandIn.ok(trans);
        answer.put("refundMoneyAmount", money);
        answer.put("refundGiveAmount", give);
        answer.put("refundPointAmount", point);
        return answer;
    }

    private JSONObject transBalance(JSONObject body) {
        JSONObject from = store.card(body.getLong("cardIdFrom"), body.getString("cardNoFrom"));
        JSONObject to = store.card(body.getLong("cardIdTo"), body.getString("cardNoTo"));
        if (from == null || to == null || from == to) {
            return fail("030100001", "card not found");
        }
        BigDecimal money = amount(body, "transMoneyBalance");
        BigDecimal give = amount(body, "transGiveBalance");
        BigDecimal point = amount(body, "transPoint");
        if (money.compareTo(CloudStore.money(from)) > 0 || give.compareTo(CloudStore.give(from)) > 0 || point.compareTo(CloudStore.points(from)) > 0) {
            return fail("030100003", "card balance is not enough");
        }
        store.moveBalance(from, CloudStore.TRANS_TRANSFER, money.negate(), give.negate(), point.negate(), null, body.getString("remark"));
        store.moveBalance(to, CloudStore.TRANS_TRANSFER, money, give, point, null, body.getString("remark"));
        return ok();
    }

    /** CalrPointVo: the card's points may pay up to the bill's consumeAmount, 100 points per yuan. */
    private JSONObject pointDeduct(JSONObject body) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        if (card == null) {
            return fail("030100001", "card not found");
        }
        BigDecimal points = CloudStore.points(card);
        BigDecimal maxAmount = points.divide(POINTS_PER_YUAN, 2, RoundingMode.DOWN);
        BigDecimal orderAmount = body.getBigDecimal("consumeAmount");
        if (orderAmount != null && maxAmount.compareTo(orderAmount) > 0) {
            maxAmount = orderAmount;
        }
        JSONObject answer = ok();
        answer.put("pointDeductionPercent", new BigDecimal("100"));
        answer.put("pointDeductionRule", 1);
        answer.put("maxPointDeductAmount", maxAmount);
        answer.put("maxDeductPoint", maxAmount.multiply(POINTS_PER_YUAN).setScale(0, RoundingMode.DOWN));
        answer.put("pointGetRate", card.getBigDecimal("pointGetRate"));
        answer.put("deductIsSupportAllPayScene", 1);
        answer.put("addIsSupportAllPayScene", 1);
        return answer;
    }

    // ---------------------------------------------------------------- card changes

    private JSONObject openCardPreValid(JSONObject body) {
        String cardNo = body.getString("cardNo");
        if (cardNo != null && store.card(null, cardNo) != null) {
            return fail("030100015", "card number " + cardNo + " is in use");
        }
        return ok();
    }

    private JSONObject openCard(JSONObject body) {
        JSONObject invalid = openCardPreValid(body);
        if (!invalid.getBooleanValue("success")) {
            return invalid;
        }
        String phone = body.getString("customerPhone");
        JSONObject customer = store.customer(body.getLong("customerId"), phone);
        if (customer == null) {
            if (phone == null || phone.isBlank()) {
                return fail("030100010", "customerPhone is required");
            }
            customer = new JSONObject();
            customer.put("customerId", store.nextId());
            customer.put("customerName", body.getString("customerName"));
            customer.put("customerPhone", phone);
            customer.put("customerSex", body.getInteger("customerSex"));
            customer.put("birthday", body.getString("birthday"));
            customer.put("countryCode", body.getString("countryCode") != null ? body.getString("countryCode") : "+86");
            customer.put("openOrgId", store.orgId);
            store.data.getJSONArray("customers").add(customer);
        }
        JSONObject scheme = scheme(body.getLong("cardSchemeId"));
        JSONObject card = new JSONObject();
        long cardId = store.nextId();
        card.put("cardId", cardId);
        card.put("customerId", customer.getLongValue("customerId"));
        card.put("cardNo", body.getString("cardNo") != null ? body.getString("cardNo") : "M" + cardId);
        card.put("cardSerialNumber", body.getString("cardSerialNumber"));
        card.put("cardSchemeId", scheme.getLong("cardSchemeId"));
        card.put("cardSchemeName", scheme.getString("cardSchemeName"));
        JSONObject level = scheme.getJSONArray("levels").getJSONObject(0);
        card.put("cardLevelId", body.getLong("cardLevelId") != null ? body.getLong("cardLevelId") : level.getLong("cardLevelId"));
        card.put("cardLevelName", level.getString("cardLevelName"));
        card.put("cardType", body.getInteger("cardType") != null ? body.getInteger("cardType") : scheme.getInteger("cardType"));
        card.put("cardStatus", 1);
        card.put("trdPlatform", 0);
        card.put("cardFee", body.getBigDecimal("cardFee"));
        card.put("cardPwd", body.getString("cardPwd"));
        card.put("openOrgId", store.orgId);
        card.put("openOrgName", store.data.getJSONObject("org").getString("orgName"));
        card.put("moneyBalance", BigDecimal.ZERO);
        card.put("giveBalance", BigDecimal.ZERO);
        card.put("pointBalance", BigDecimal.ZERO);
        card.put("createTime", CloudStore.now());
        store.data.getJSONArray("cards").add(card);
        JSONObject answer = ok();
        answer.put("bizId", cardId);
        answer.put("transQueueId", cardId);
        answer.put("transOrderNo", body.getString("transOrderNo"));
        return answer;
    }

    private JSONObject updateCardInfo(JSONObject body) {
        return withCard(body, card -> {
            JSONObject customer = store.customer(card.getLong("customerId"), null);
            for (String key : new String[]{"customerName", "customerSex", "birthday", "birthdayType", "idCard", "idCardType"}) {
                if (body.get(key) != null && customer != null) {
                    customer.put(key, body.get(key));
                }
            }
            if (body.get("cardRemark") != null) {
                card.put("cardRemark", body.get("cardRemark"));
            }
            JSONObject answer = ok();
            answer.put("bizId", card.getLongValue("cardId"));
            return answer;
        });
    }

    private JSONObject changePhone(JSONObject body) {
        JSONObject customer = store.customer(body.getLong("customerId"), body.getString("oldCustomerPhone"));
        if (customer == null) {
            return fail("030100011", "member not found");
        }
        JSONObject other = store.customer(null, body.getString("customerPhone"));
        if (other != null && other != customer) {
            return fail("030100016", "phone " + body.getString("customerPhone") + " belongs to another member");
        }
        customer.put("customerPhone", body.getString("customerPhone"));
        return ok();
    }

    /**
     * operateType (UpdateCardStatusOperateTypeEnum): 20 report loss (status 3), 30 freeze (status 2), 40 cancel (status 4);
     * 21 found and 31 unfreeze put the card back in use (status 1).
     */
    private JSONObject updateCardStatus(JSONObject body) {
        return withCard(body, card -> {
            int operateType = body.getIntValue("operateType");
            int status = operateType == 30 ? 2 : operateType == 20 ? 3 : operateType == 40 ? 4 : 1;
            card.put("cardStatus", status);
            return ok();
        });
    }

    private JSONObject changeNewCard(JSONObject body) {
        return withCard(body, card -> {
            String newCardNo = body.getString("newCardNo");
            if (newCardNo == null || store.card(null, newCardNo) != null) {
                return fail("030100015", "card number " + newCardNo + " is in use");
            }
            card.put("oldCardNo", card.getString("cardNo"));
            card.put("cardNo", newCardNo);
            if (body.get("cardSerialNumber") != null) {
                card.put("cardSerialNumber", body.getString("cardSerialNumber"));
            }
            return ok();
        });
    }

    private JSONObject changeCardPwd(JSONObject body) {
        return withCard(body, card -> {
            String oldPwd = card.getString("cardPwd");
            if (oldPwd != null && !oldPwd.equals(body.getString("oldPwd"))) {
                return fail("030100017", "old password is wrong");
            }
            card.put("cardPwd", body.getString("newPwd"));
            return ok();
        });
    }

    private JSONObject bindSerialNumber(JSONObject body) {
        return withCard(body, card -> {
            card.put("cardSerialNumber", body.getString("cardSerialNumber"));
            return ok();
        });
    }

    private JSONObject memberCardTransfer(JSONObject body) {
        JSONObject card = store.card(body.getLong("cardId"), body.getString("cardNo"));
        JSONObject customer = store.customer(body.getLong("transferCustomerId"), body.getString("transferCustomerPhone"));
        if (card == null || customer == null) {
            return fail("030100011", "card or member not found");
        }
        card.put("customerId", customer.getLongValue("customerId"));
        return ok();
    }

    // ---------------------------------------------------------------- card schemes

    private List<JSONObject> schemes() {
        List<JSONObject> schemes = new ArrayList<>();
        for (Object o : store.data.getJSONArray("cardSchemes")) {
            schemes.add(schemeVo((JSONObject) o));
        }
        return schemes;
    }

    private JSONObject scheme(Long cardSchemeId) {
        JSONArray schemes = store.data.getJSONArray("cardSchemes");
        for (Object o : schemes) {
            if (cardSchemeId != null && cardSchemeId == ((JSONObject) o).getLongValue("cardSchemeId")) {
                return (JSONObject) o;
            }
        }
        return schemes.getJSONObject(0);
    }

    /** MemberCardSchemeLevelSimpleListVo with its level records. */
    private JSONObject schemeVo(JSONObject scheme) {
        JSONObject vo = new JSONObject();
        vo.put("cardSchemeId", scheme.getLong("cardSchemeId"));
        vo.put("cardSchemeName", scheme.getString("cardSchemeName"));
        vo.put("cardSchemeShowName", scheme.getString("cardSchemeName"));
        vo.put("cardSchemeType", scheme.getInteger("cardType"));
        List<JSONObject> records = new ArrayList<>();
        for (Object o : scheme.getJSONArray("levels")) {
            JSONObject level = (JSONObject) o;
            JSONObject record = new JSONObject();
            record.put("groupId", store.groupId);
            record.put("cardSchemeId", scheme.getLong("cardSchemeId"));
            record.put("cardSchemeName", scheme.getString("cardSchemeName"));
            record.put("cardLevelId", level.getLong("cardLevelId"));
            record.put("cardLevelName", level.getString("cardLevelName"));
            record.put("levelSort", level.getInteger("sortIndex"));
            record.put("activeStatus", 1);
            records.add(record);
        }
        vo.put("records", records);
        return vo;
    }

    private JSONObject schemeLevels(JSONObject body) {
        return CloudStandIn.ok(schemeVo(scheme(body.getLong("cardSchemeId"))));
    }

    private JSONObject updateCardLevel(JSONObject body) {
        return withCard(body, card -> {
            JSONObject scheme = scheme(card.getLong("cardSchemeId"));
            for (Object o : scheme.getJSONArray("levels")) {
                JSONObject level = (JSONObject) o;
                if (level.getLongValue("cardLevelId") == body.getLongValue("newCardLevelId")) {
                    card.put("cardLevelId", level.getLong("cardLevelId"));
                    card.put("cardLevelName", level.getString("cardLevelName"));
                    return ok();
                }
            }
            return fail("030100018", "card level " + body.get("newCardLevelId") + " not found");
        });
    }

    // ---------------------------------------------------------------- benefit cards

    /** AppletQueryCardBenefitListVo: the store's benefitSchemes (all, or the asked cardSchemeId) and the customer's benefit cards. */
    private JSONObject benefitSchemes(JSONObject body) {
        List<JSONObject> schemes = new ArrayList<>();
        for (Object o : store.data.getJSONArray("benefitSchemes")) {
            JSONObject scheme = (JSONObject) o;
            if (body.get("cardSchemeId") == null || body.getLongValue("cardSchemeId") == scheme.getLongValue("cardSchemeId")) {
                JSONObject vo = scheme.clone();
                vo.put("groupId", store.groupId);
                schemes.add(vo);
            }
        }
        JSONObject answer = ok();
        answer.put("list", schemes);
        answer.put("benefitCardList", benefitCards.stream()
                .filter(card -> body.get("customerId") != null && body.getLongValue("customerId") == card.getLongValue("customerId")).toList());
        return answer;
    }

    /** Opens a benefit card of a scheme and stall of the data file for a member (by customerId or phone); answers OpenBenefitCardVo. */
    private JSONObject openBenefitCard(JSONObject body) {
        JSONObject scheme = null;
        JSONObject stall = null;
        for (Object o : store.data.getJSONArray("benefitSchemes")) {
            for (Object each : ((JSONObject) o).getJSONArray("benefitStallsList")) {
                if (((JSONObject) o).getLongValue("cardSchemeId") == body.getLongValue("cardSchemeId")
                        && ((JSONObject) each).getLongValue("benefitStallsId") == body.getLongValue("benefitStallsId")) {
                    scheme = (JSONObject) o;
                    stall = (JSONObject) each;
                }
            }
        }
        if (stall == null) {
            return fail("030300001", "benefit scheme " + body.get("cardSchemeId") + " with stall " + body.get("benefitStallsId") + " not found");
        }
        JSONObject customer = store.customer(body.getLong("customerId"), body.getString("customerPhone"));
        if (customer == null) {
            return fail("030100011", "member not found");
        }
        JSONObject card = new JSONObject();
        long cardId = store.nextId();
        card.put("cardId", cardId);
        card.put("cardNo", body.getString("cardNo") != null ? body.getString("cardNo") : "B" + cardId);
        card.put("customerId", customer.getLongValue("customerId"));
        card.put("cardSchemeId", scheme.getLong("cardSchemeId"));
        card.put("cardSchemeName", scheme.getString("cardSchemeName"));
        card.put("benefitStallsId", stall.getLong("benefitStallsId"));
        card.put("cardStatus", 1);
        card.put("openOrgId", store.orgId);
        benefitCards.add(card);
        JSONObject answer = ok();
        answer.put("transOrderNo", body.getString("transOrderNo") != null ? body.getString("transOrderNo") : "BC" + cardId);
        answer.put("transQueueId", cardId);
        return answer;
    }

    // ---------------------------------------------------------------- reports

    /** MemberTransSumReportResponse over this store's transactions in the time range. */
    private JSONObject transSummary(JSONObject body) {
        Set<Long> cards = new HashSet<>();
        int rechargeNum = 0;
        int refundNum = 0;
        int consumeNum = 0;
        BigDecimal recharge = BigDecimal.ZERO;
        BigDecimal rechargeGive = BigDecimal.ZERO;
        BigDecimal refund = BigDecimal.ZERO;
        BigDecimal refundGive = BigDecimal.ZERO;
        BigDecimal consumeMoney = BigDecimal.ZERO;
        BigDecimal consumeGive = BigDecimal.ZERO;
        for (JSONObject trans : transIn(body, t -> true)) {
            cards.add(trans.getLong("cardId"));
            switch (trans.getIntValue("transType")) {
                case CloudStore.TRANS_RECHARGE:
                    rechargeNum++;
                    recharge = recharge.add(trans.getBigDecimal("transMoneyAmount"));
                    rechargeGive = rechargeGive.add(trans.getBigDecimal("transGiveAmount"));
                    break;
                case CloudStore.TRANS_RECHARGE_REFUND:
                    refundNum++;
                    refund = refund.add(trans.getBigDecimal("transMoneyAmount"));
                    refundGive = refundGive.add(trans.getBigDecimal("transGiveAmount"));
                    break;
                case CloudStore.TRANS_CONSUME:
                    consumeNum++;
                    consumeMoney = consumeMoney.add(trans.getBigDecimal("transMoneyAmount"));
                    consumeGive = consumeGive.add(trans.getBigDecimal("transGiveAmount"));
                    break;
                default:
                    break;
            }
        }
        JSONObject answer = ok();
        answer.put("cardNum", cards.size());
        answer.put("rechargeNum", rechargeNum);
        answer.put("rechargeAmount", recharge);
        answer.put("rechargeGiveAmount", rechargeGive);
        answer.put("totalRechargeAmount", recharge.add(rechargeGive));
        answer.put("refundRechargeNum", refundNum);
        answer.put("refundRechargeAmount", refund);
        answer.put("refundRechargeGiveAmount", refundGive);
        answer.put("totalRefundRechargeAmount", refund.add(refundGive));
        answer.put("consumeNum", consumeNum);
        answer.put("consumeAmount", consumeMoney.add(consumeGive));
        answer.put("cashCardAmount", consumeMoney);
        answer.put("giveCardAmount", consumeGive);
        answer.put("transPointReturn", BigDecimal.ZERO);
        answer.put("paySubjectSumList", new ArrayList<>());
        answer.put("refundPaySubjectSumList", new ArrayList<>());
        answer.put("summeryPaySubjecList", new ArrayList<>());
        return answer;
    }

    /** MemberRechargeResponse totals over the recharges in the time range. */
    private JSONObject rechargeSummary(JSONObject body) {
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal give = BigDecimal.ZERO;
        BigDecimal points = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject trans : transIn(body, t -> t.getIntValue("transType") == CloudStore.TRANS_RECHARGE)) {
            count++;
            money = money.add(trans.getBigDecimal("transMoneyAmount"));
            give = give.add(trans.getBigDecimal("transGiveAmount"));
            points = points.add(trans.getBigDecimal("transPoint"));
        }
        JSONObject answer = ok();
        answer.put("totalCount", count);
        answer.put("totalMoneyBalance", money);
        answer.put("totalGiveBalance", give);
        answer.put("totalGetPoint", points);
        answer.put("incomePaySubjectDetailList", new ArrayList<>());
        answer.put("refundPaySubjectDetailList", new ArrayList<>());
        answer.put("incomeRechargeDetailList", new ArrayList<>());
        answer.put("refundRechargeDetailList", new ArrayList<>());
        return answer;
    }

    /** Reports the stand-in keeps no figures for (benefit card sales, card fees, company accounts): zero. */
    private JSONObject zeroReport(String countKey, String amountKey) {
        JSONObject answer = ok();
        answer.put(countKey, 0);
        answer.put(amountKey, BigDecimal.ZERO);
        return answer;
    }
}
