package stubs.cloud;

import static stubs.cloud.CloudStandIn.fail;
import static stubs.cloud.CloudStandIn.ok;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in of the vendor cloud (runs and tests on this machine): the promotion engine's
 * signed calls (promotion SDK, OkHttpUtil). Paths are matched from "/scrm/" on, whatever prefix
 * Constants.getSignUrl puts before them. Answers use the envelope with "list" holding one bundle,
 * as QlExpressEngineSync reads it.
 */
final class PromotionApi {

    private final CloudStore store;

    private PromotionApi(CloudStore store) {
        this.store = store;
    }

    static void register(CloudStandIn r, CloudStore store) {
        PromotionApi api = new PromotionApi(store);
        r.on("/scrm/promotion/sync/syncPromotions", api::syncPromotions);
        r.on("/scrm/promotion/sync/syncPromotion", api::syncPromotion);
        r.on("/scrm/promotion/sync/syncGift", api::syncGift);
        r.on("/scrm/promotion/sync/syncShares", api::syncShares);
        r.on("/scrm/promotion/sync/syncExecuteOrders", api::syncExecuteOrders);
        // no coupon-frequency plan and no point rules in the store
        r.on("/scrm/promotion/sync/syncLimitPlan", body -> list(List.of()));
        r.on("/scrm/promotion/sync/syncPointRules", body -> {
            JSONObject rules = new JSONObject();
            rules.put("list", new ArrayList<>());
            return list(List.of(rules));
        });
        r.on("/scrm/promotion/sync/syncPointRule", body -> fail("040200001", "point rule of card scheme " + body.get("cardSchemeId") + " not found"));
        r.on("/scrm/promotion/customer/calr", api::calr);
        r.on("/scrm/promotion/customer/certificateCheck", body -> {
            JSONObject answer = ok();
            // 1: 劵信息不存在 - the store has no group-buying certificates
            answer.put("checkResult", 1);
            answer.put("failReason", "certificate not found");
            answer.put("promotionAmount", BigDecimal.ZERO);
            answer.put("calrResults", new ArrayList<>());
            return answer;
        });
        r.on("/scrm/promotion/customer/validJoinCount", api::validJoinCount);
        r.on("/scrm/gift/info/queryAvailableCustomerGiftList", api::customerGifts);
        r.on("/scrm/gift/info/queryLimitUseCount", body -> {
            JSONObject answer = ok();
            answer.put("customerUseCount", 0);
            answer.put("tableUseCount", 0);
            return answer;
        });
    }

    private static JSONObject list(List<?> rows) {
        JSONObject answer = ok();
        answer.put("list", rows);
        return answer;
    }

    private JSONObject promotionData() {
        return store.data.getJSONObject("promotion");
    }

    private List<JSONObject> stamped(String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = promotionData().getJSONArray(key);
        for (Object o : array == null ? List.of() : array) {
            JSONObject row = ((JSONObject) o).clone();
            row.put("groupId", store.groupId);
            rows.add(row);
        }
        return rows;
    }

    private JSONObject syncPromotions(JSONObject body) {
        JSONObject bundle = new JSONObject();
        bundle.put("promotionInfos", stamped("promotionInfos"));
        bundle.put("gifts", stamped("gifts"));
        bundle.put("engines", stamped("engines"));
        return list(List.of(bundle));
    }

    private JSONObject syncPromotion(JSONObject body) {
        JSONObject answer = ok();
        for (JSONObject promotion : stamped("promotionInfos")) {
            if (promotion.getLongValue("promotionId") == body.getLongValue("promotionId")) {
                answer.put("promotionInfo", promotion);
                answer.put("promotionEngines", engines(promotion.getLongValue("promotionId")));
            }
        }
        return answer;
    }

    private JSONObject syncGift(JSONObject body) {
        JSONObject answer = ok();
        for (JSONObject gift : stamped("gifts")) {
            if (gift.getLongValue("giftId") == body.getLongValue("giftId")) {
                answer.put("gift", gift);
                answer.put("promotionEngines", engines(gift.getLongValue("giftId")));
            }
        }
        return answer;
    }

    private List<JSONObject> engines(long promotionId) {
        List<JSONObject> engines = new ArrayList<>();
        for (JSONObject engine : stamped("engines")) {
            if (engine.getLongValue("promotionId") == promotionId) {
                engines.add(engine);
            }
        }
        return engines;
    }

    private JSONObject syncShares(JSONObject body) {
        JSONObject plan = new JSONObject();
        plan.put("groupId", store.groupId);
        plan.put("planStatus", 1);
        plan.put("isDefault", 1);
        plan.put("configList", stamped("shares"));
        plan.put("excConfigList", new ArrayList<>());
        return list(List.of(plan));
    }

    private JSONObject syncExecuteOrders(JSONObject body) {
        List<JSONObject> orders = stamped("executeOrders");
        JSONObject plan = new JSONObject();
        plan.put("groupId", store.groupId);
        plan.put("planId", orders.isEmpty() ? null : orders.get(0).getLong("planId"));
        plan.put("planStatus", 1);
        plan.put("isDefault", 1);
        plan.put("execOrderList", orders);
        return list(List.of(plan));
    }

    /**
     * Online calculation (PromotionCalrEntity): the store's running order-amount promotions with
     * ruleCondition/ruleValue ("满 X 减 Y", once per order) applied to order.totalAmount.
     */
    private JSONObject calr(JSONObject body) {
        JSONObject order = body.getJSONObject("order");
        BigDecimal total = order == null || order.getBigDecimal("totalAmount") == null ? BigDecimal.ZERO : order.getBigDecimal("totalAmount");
        long now = CloudStore.now();
        List<JSONObject> results = new ArrayList<>();
        List<JSONObject> disabled = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        BigDecimal promotionAmount = BigDecimal.ZERO;
        for (JSONObject promotion : stamped("promotionInfos")) {
            BigDecimal condition = promotion.getBigDecimal("ruleCondition");
            BigDecimal value = promotion.getBigDecimal("ruleValue");
            if (condition == null || value == null || promotion.getIntValue("promotionStatus") != 1
                    || now < promotion.getLongValue("promotionStartTime") || now > promotion.getLongValue("promotionEndTime")) {
                continue;
            }
            JSONObject result = new JSONObject();
            result.put("promotionId", promotion.getLong("promotionId"));
            result.put("promotionType", promotion.getInteger("promotionType"));
            result.put("promotionName", promotion.getString("promotionName"));
            result.put("promotionShowName", promotion.getString("promotionShowName"));
            result.put("optimalRule", promotion.getInteger("optimalRule"));
            result.put("ruleCondition", condition);
            result.put("ruleValue", value);
            result.put("goods", new ArrayList<>());
            if (total.compareTo(condition) >= 0) {
                result.put("calrResult", 0);
                result.put("promotionAmount", value);
                promotionAmount = promotionAmount.add(value);
                ids.add(promotion.getLong("promotionId"));
                results.add(result);
            } else {
                result.put("calrResult", 1);
                result.put("promotionAmount", BigDecimal.ZERO);
                result.put("errorMsg", "活动条件不满足");
                disabled.add(result);
            }
        }
        JSONObject answer = ok();
        answer.put("promotionAmount", promotionAmount);
        answer.put("calrResults", results);
        answer.put("usableResults", results);
        answer.put("optionResults", new ArrayList<>());
        answer.put("disableResults", disabled);
        answer.put("recommendResults", new ArrayList<>());
        answer.put("promotionIds", ids);
        answer.put("checkResult", 0);
        return answer;
    }

    /** All asked promotions may still be joined: the stand-in counts no limits. */
    private JSONObject validJoinCount(JSONObject body) {
        JSONObject answer = ok();
        JSONArray ids = body.getJSONArray("promotionIds");
        answer.put("promotionIds", ids == null ? new ArrayList<>() : ids);
        answer.put("ruleGiveBos", new ArrayList<>());
        return answer;
    }

    /** QueryCustomerGiftEntity: the customer's coupons, or the asked verifiedCouponIdList, from the data file. */
    private JSONObject customerGifts(JSONObject body) {
        List<JSONObject> records = new ArrayList<>();
        JSONArray verified = body.getJSONArray("verifiedCouponIdList");
        for (Object o : store.data.getJSONArray("customerCoupons")) {
            JSONObject coupon = (JSONObject) o;
            if (body.get("customerId") != null && coupon.getLongValue("customerId") == body.getLongValue("customerId")
                    || verified != null && verified.stream().anyMatch(id -> String.valueOf(id).equals(coupon.getString("couponId")))) {
                records.add(coupon.clone());
            }
        }
        JSONObject answer = ok();
        answer.put("records", records);
        answer.put("currentDayUseVoList", new ArrayList<>());
        return answer;
    }
}
