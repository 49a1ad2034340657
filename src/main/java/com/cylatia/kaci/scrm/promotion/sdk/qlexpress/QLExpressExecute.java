/*
 * Holds one process-wide QLExpress ExpressRunner and uses it to run promotion scripts against an
 * order. getExpressRunner builds the runner once: it adds Chinese keyword aliases, the custom
 * validation operators, the shared helper script in validFuntion, and a script function per
 * promotion type bound to a `calr` method. validExecuteAndReturnResult fills a context with order,
 * member and date variables and runs a promotion's validation script. execute runs its calculation
 * script with a CalrData under "请求参数". Each call builds a fresh context and CalrData and shares
 * only the static runner.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;

import com.ql.util.express.ExpressRunner;
import com.ql.util.express.InstructionSet;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.BalanceLimittRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CustomerScopeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.DateModel;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.BenefitCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CardParams;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute.MoreCombinePromotionCalr;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute.PromotionTypeCalrRelation;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.FailOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.GoodsFilterOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.JointOrderOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.SetBaseInfoOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.StudentBenefitsOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.SuccessOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.TimeRangeOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.ValidAccountOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.ValidBalanceOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.ValidFollowOrgOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.ValidOrgRegionOperator;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator.VipGoodsFilterOperator;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.DateUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 脚本执行器单例
 *
 */

public class QLExpressExecute {

    /**
     * Lazily created singleton; volatile so the unsynchronized first check in getInstance sees a
     * fully built instance.
     */
    private static volatile QLExpressExecute qlExpressExecute;
    /**
     * Shared by all callers and every promotion; it is only configured inside the synchronized
     * block of getExpressRunner, before runnerReady is set.
     */
    private static ExpressRunner runner;
    /**
     * Set after the runner is configured and read without a lock as the fast path; because it is
     * volatile, a thread that sees true also sees the registrations made before it was written.
     */
    private static volatile boolean runnerReady;
    /**
     * Parameter types for the registered `calr` methods: three BigDecimal values followed by the
     * CalrData built in execute. Number and order must match the target method exactly, or
     * registration of that type fails and is only logged.
     */
    private static Class[] CAL_PARAMS = new Class[]{BigDecimal.class, BigDecimal.class, BigDecimal.class, CalrData.class};
    /**
     * Signature for the combined promotion type: CalrData first, then a BigDecimal, an Integer and
     * three more BigDecimal values.
     */
    private static Class[] COM_CAL_PARAMS = new Class[]{CalrData.class, BigDecimal.class, Integer.class, BigDecimal.class, BigDecimal.class, BigDecimal.class};
    /**
     * Signature for the multi-combination type, registered against MoreCombinePromotionCalr rather
     * than the relation table: CalrData, BigDecimal, Integer, String.
     */
    private static Class[] MORE_COM_CAL_PARAMS = new Class[]{CalrData.class, BigDecimal.class, Integer.class, String.class};
    /**
     * Signature for types whose `calr` takes only the CalrData, such as the special offer, VIP and
     * group-buy types.
     */
    private static Class[] NO_CONDITION_CAL_PARAMS = new Class[]{CalrData.class};
    /**
     * Like CAL_PARAMS but with a String in second position; used for the give and exchange types.
     */
    private static Class[] STR_CAL_PARAMS = new Class[]{BigDecimal.class, String.class, BigDecimal.class, CalrData.class};
    /**
     * Signature for goods recommendation: a String and the CalrData.
     */
    private static Class[] RECOMMEND_STR_CAL_PARAMS = new Class[]{String.class, CalrData.class};
    /**
     * Instance logger taken from the SDK client when the singleton is constructed; used by execute
     * and both validExecute overloads.
     */
    private ISdkLogService log = PromotionSdkClient.getLog();

    /**
     * 返回实例单例
     *
     * @return 返回实例单例
     */
    public static QLExpressExecute getInstance() {
        // Double-checked locking: the lock is taken only while the singleton is still null. Inside
        // the lock the instance is created and the runner is built before the lock is released, so
        // the first caller pays the whole runner setup cost.
        if (QLExpressExecute.qlExpressExecute != null) return QLExpressExecute.qlExpressExecute;

        // Uses the same class lock as getExpressRunner, so building the runner here cannot
        // interleave with another thread doing the same.
        synchronized (QLExpressExecute.class) {
            if (QLExpressExecute.qlExpressExecute != null) return QLExpressExecute.qlExpressExecute;
            else qlExpressExecute = new QLExpressExecute();
            // Builds the shared runner up front; its return value is not needed because the runner
            // is kept in the static field.
            QLExpressExecute.getExpressRunner();
        }
        return qlExpressExecute;
    }

    /**
     * 构造执行器
     *
     * @return ExpressRunner
     */
    public static ExpressRunner getExpressRunner() {
        // Fast path once setup has finished. Before that, every caller enters the lock, and only
        // the first finds runner null and configures it.
        if (QLExpressExecute.runnerReady) return QLExpressExecute.runner;
        synchronized (QLExpressExecute.class) {
            // runner is non-null only after the first pass, so a later thread that got past the
            // unlocked check still skips setup. runnerReady is then set even if setup threw part
            // way.
            if (QLExpressExecute.runner == null) {
                runner = new ExpressRunner();
                try {
                    // Aliases let scripts use Chinese keywords for if/then/else/return in place of
                    // the English ones.
                    runner.addOperatorWithAlias("如果", "if", null);
                    runner.addOperatorWithAlias("则", "then", null);
                    runner.addOperatorWithAlias("否则", "else", null);
                    runner.addOperatorWithAlias("返回", "return", null);
                    // Each addFunction binds a Chinese script name to an operator object.
                    // Validation scripts call these by name, so renaming one here breaks every
                    // script that uses it.
                    runner.addFunction("过滤商品", new GoodsFilterOperator());
                    runner.addFunction("验证失败", new FailOperator());
                    runner.addFunction("验证成功", new SuccessOperator());
                    runner.addFunction("vip商品过滤", new VipGoodsFilterOperator());
                    runner.addFunction("设置活动信息", new SetBaseInfoOperator());
                    runner.addFunction("验证区域", new ValidOrgRegionOperator());
                    runner.addFunction("验证活动时段", new TimeRangeOperator());
                    runner.addFunction("验证会员余额", new ValidBalanceOperator());
                    runner.addFunction("验证活动拼单", new JointOrderOperator());
                    runner.addFunction("验证学生专享活动", new StudentBenefitsOperator());
                    runner.addFunction("验证发劵店铺", new ValidFollowOrgOperator());
                    runner.addFunction("验证账号列表", new ValidAccountOperator());
                    // "满" becomes an alias of ">=", so a condition such as "满 100" in a script
                    // compares with greater-or-equal.
                    runner.addOperatorWithAlias("满", ">=", null);

                    // Compiles the helper functions in validFuntion under one name, so validation
                    // scripts can call 验证范围, 验证店铺 and the others. It must run before any
                    // validation script executes.
                    runner.loadMultiExpress("验证表达式", validFuntion);
                    // Coupon types are registered through their own helper. It maps the enum's
                    // type code to a calculation class through PromotionTypeCalrRelation and binds
                    // that class's `calr` with the given signature.
                    addCouponFunctionOfClassMethod(PromotionTypeEnum.VOUCHER_COUPON, CAL_PARAMS);
                    addCouponFunctionOfClassMethod(PromotionTypeEnum.DISCOUNT_COUPON, CAL_PARAMS);
                    addCouponFunctionOfClassMethod(PromotionTypeEnum.EXCHANGE_COUPON, CAL_PARAMS);
                    // Each order-type registration catches and logs its own exception. One type
                    // whose class or `calr` signature does not match is skipped without stopping
                    // the rest.
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.SPECIAL_COUPON, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.BUY_GIVE_COUPON, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.REDUCE, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.DISCOUNT, CAL_PARAMS);
                    // Give and exchange promotions use STR_CAL_PARAMS, so their `calr` takes a
                    // String in second position instead of a BigDecimal.
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.GIVE, STR_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.SPECIAL_OFFER, NO_CONDITION_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.VIP_PRICE, NO_CONDITION_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.VIP_DISCOUNT, NO_CONDITION_CAL_PARAMS);
                    // These two lines bind VIP price and VIP discount again, under the name from
                    // getPromotionExpressName and straight to the classes in
                    // PromotionTypeCalrRelation. VIP price keeps the single-CalrData signature,
                    // while VIP discount uses CAL_PARAMS. Any exception here is caught by the
                    // outer catch, which skips the remaining registrations below.
                    runner.addFunctionOfClassMethod(PromotionTypeEnum.getPromotionExpressName(PromotionTypeEnum.VIP_PRICE), PromotionTypeCalrRelation.PROMOTION_VIP_PRICE.getCalClass().getName(), "calr", NO_CONDITION_CAL_PARAMS, null);
                    runner.addFunctionOfClassMethod(PromotionTypeEnum.getPromotionExpressName(PromotionTypeEnum.VIP_DISCOUNT), PromotionTypeCalrRelation.PROMOTION_VIP_DISCOUNT.getCalClass().getName(), "calr", CAL_PARAMS, null);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.BUY_THEN_FREE, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.SECOND_DISCOUNT, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.COMBINE_PROMOTION, COM_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.MORE_COMBINE_PROMOTION, MORE_COM_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.EXCHANGE, STR_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.BENEFIT_SPECIAL_OFFER, NO_CONDITION_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.BENEFIT_DISCOUNT, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.RECHARGE_PROMOTION, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.DISCOUNT_PAY, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.SECOND_DISCOUNT_COUPON, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.DELIVERY_FEE_DISCOUNT, CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.GROUP_BUY_COUPON, NO_CONDITION_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON, NO_CONDITION_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.GOODS_RECOMMEND, RECOMMEND_STR_CAL_PARAMS);
                    addOrderFunctionOfClassMethod(PromotionTypeEnum.FULL_QUANTITY_GOODS_DISCOUNT, CAL_PARAMS);

                } catch (Exception e) {
                    // Setup failures are only logged, and only when the SDK has a logger
                    // configured. The runner keeps whatever was registered before the failure, and
                    // runnerReady is still set below.
                    ISdkLogService log = PromotionSdkClient.getLog();
                    if (log != null) {
                        log.error("添加初始化qlexpress执行器出现异常", e);
                    }
                }
            }
            // Set after the registrations inside the lock, so later callers take the unlocked fast
            // path.
            runnerReady = true;
        }
        return QLExpressExecute.runner;
    }

    /**
     * Binds the promotion type's script name to a static `calr` method by reflection. The class
     * normally comes from PromotionTypeCalrRelation, looked up by the enum's type code.
     */
    private static void addOrderFunctionOfClassMethod(PromotionTypeEnum promotionTypeEnum, Class[] params) throws Exception {
        try {
            // The multi-combination type is special-cased to MoreCombinePromotionCalr instead of
            // the class from the relation table.
            if (promotionTypeEnum.equals(PromotionTypeEnum.MORE_COMBINE_PROMOTION)) {
                runner.addFunctionOfClassMethod(PromotionTypeEnum.MORE_COMBINE_PROMOTION.getQlExpressName(), MoreCombinePromotionCalr.class.getName(), "calr", params, null);
            } else {
                runner.addFunctionOfClassMethod(promotionTypeEnum.getQlExpressName(), PromotionTypeCalrRelation.getEnum(promotionTypeEnum.getType()).getCalClass().getName(), "calr", params, null);
            }
        } catch (Exception e) {
            // Catching here means a bad mapping for one type costs only that type's script
            // function. Scripts calling it will then fail when executed, not at startup.
            ISdkLogService log = PromotionSdkClient.getLog();
            if (log != null) {
                log.error("添加初始化方案出现异常", e);
            }
        }
    }

    /**
     * Overload that takes an explicit script name and relation entry and binds that entry's
     * `calr`. Unlike the enum overload, it lets exceptions propagate to the caller.
     */
    private static void addOrderFunctionOfClassMethod(String name, PromotionTypeCalrRelation promotionTypeCalrRelation, Class[] CalParams) throws Exception {
        runner.addFunctionOfClassMethod(name, promotionTypeCalrRelation.getCalClass().getName(), "calr", CalParams, null);
    }

    /**
     * Same binding as the order overload without the multi-combination special case. Failures are
     * caught and logged per coupon type.
     */
    private static void addCouponFunctionOfClassMethod(PromotionTypeEnum promotionTypeEnum, Class[] params) throws Exception {
        try {
            runner.addFunctionOfClassMethod(promotionTypeEnum.getQlExpressName(), PromotionTypeCalrRelation.getEnum(promotionTypeEnum.getType()).getCalClass().getName(), "calr", params, null);
        } catch (Exception e) {
            ISdkLogService log = PromotionSdkClient.getLog();
            if (log != null) {
                log.error("添加初始化方案出现异常", e);
            }
        }
    }


    /**
     * Compiles script text with the shared runner, building the runner first if needed. The
     * resulting InstructionSet can be stored on an EngineBo so execute and validation skip
     * parsing.
     */
    public InstructionSet parseInstructionSet(String expressString) throws Exception {
        return getExpressRunner().parseInstructionSet(expressString);
    }


    /**
     * 执行计算表达式
     */
    public ExecuteCalrResultEntity execute(EngineBo engineBo, PromotionCalrBo promotionCalrBo, PromotionCalrEntity currentCalrResult, MutexShareBo currentProduct, ExecuteCalrResultBo executeCalrResult, Integer calrType) throws Exception {
        // Runs a promotion's calculation script. It packs the request, the current result, the
        // execution history, the mutex/share product and the calculation option into one CalrData.
        // The registered `calr` functions receive that object as "请求参数".
        QLExpressContext context = new QLExpressContext();
        CalrData calrData = new CalrData();
        calrData.setPromotionCalrBo(promotionCalrBo);
        calrData.setCoupons(engineBo.getCoupons());
        calrData.setExecuteHistory(executeCalrResult);
        calrData.setCalrEntity(currentCalrResult);
        calrData.setCurrent(engineBo);
        calrData.setMutexShareBo(currentProduct);
        calrData.setExecuteOption(calrType);

        CustomerCardBo cardBo = promotionCalrBo.getCardInfo();
        // Missing card or missing amount gives a zero balance, so balance-based calculations see 0
        // rather than null.
        calrData.setTotalBalance(Objects.nonNull(cardBo) && Objects.nonNull(cardBo.getVipVaildAmount()) ? cardBo.getVipVaildAmount() : BigDecimal.ZERO);
        // Without a card or an explicit limit, the balance limit defaults to the UN_LIMIT code.
        calrData.setBalanceLimit(Objects.nonNull(cardBo) && Objects.nonNull(cardBo.getBalanceLimit()) ? cardBo.getBalanceLimit() : BalanceLimittRuleEnum.UN_LIMIT.getCode());
        // Adds the VIP discount goods-type lists to calrData, but only for the default customer
        // discount promotion and only when a card is present.
        this.setVipDiscountJoin(engineBo,cardBo,calrData);

        // Non-members get level 0. The same value goes into calrData and the "会员级别" script
        // variable.
        Long cardLevelId = Objects.nonNull(cardBo) ? cardBo.getCardLevelId() : new Long(0);
        calrData.setCardLevelId(cardLevelId);
        OrderBo order = promotionCalrBo.getOrder();
        calrData.setScene(order.getScene());
        // Calculation scripts see only these two variables plus any extension parameters. The
        // date, channel and store variables are set only for validation.
        context.put("会员级别", cardLevelId);
        context.put("请求参数", calrData);
        // Extension parameters are copied in last, so a key that matches "会员级别" or "请求参数" replaces
        // the value set above.
        if (promotionCalrBo.getExtendParam() != null) {
            context.putAll(promotionCalrBo.getExtendParam());
        }
        ExecuteCalrResultEntity executeResult;
        // A precompiled instruction set is run directly. Otherwise the script text in getEngine is
        // executed with a 5000 ms timeout.
        if (engineBo.getEngineSet() != null) {
            executeResult = (ExecuteCalrResultEntity) getExpressRunner().execute(engineBo.getEngineSet(), context, null, true, false);
        } else {
            executeResult = (ExecuteCalrResultEntity) getExpressRunner().execute(engineBo.getEngine(), context, null, false, true, 5000L);
        }
        // The script must return an ExecuteCalrResultEntity. Its calrResult code is compared with
        // SUCCESS, and the fail reason is copied to the engine in both branches, so on success it
        // holds whatever errorMsg the script left.
        if (executeResult.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
            engineBo.setFailReason(executeResult.getErrorMsg());
        } else {
            log.info("{} - 验证结果{}", engineBo.getPromotionName(), JsonUtil.toJSONString(executeResult));
            engineBo.setFailReason(executeResult.getErrorMsg());
            // A failed calculation is logged and its promotion amount is forced to zero, so
            // callers can add it without checking the result code.
            executeResult.setPromotionAmount(BigDecimal.ZERO);
        }
        return executeResult;
    }

    /**
     * 是否折扣参与判断
     */
    private void setVipDiscountJoin(EngineBo engineBo, CustomerCardBo cardBo, CalrData calrData){
        // Runs only for the default customer discount promotion id and a non-null card; in every
        // other case calrData keeps its own defaults for these fields.
        if(Objects.isNull(cardBo)){
            return;
        }
        if(Objects.isNull(engineBo.getPromotionId()) || !engineBo.getPromotionId().equals(Constants.CUSTOMER_DISCOUNT_DEFAULT_PROMOTION_ID)){
            return;
        }

        //默认参与的商品类型：普通和兑换
        List<Integer> conditionParts = new ArrayList<Integer>();
        // Both lists always start with the NORMAL and EXCHANGE goods type codes. Card parameters
        // can only add codes, never remove these two.
        conditionParts.add(CalrGoodsTypeEnum.NORMAL.getCode());
        conditionParts.add(CalrGoodsTypeEnum.EXCHANGE.getCode());

        List<Integer> promotionParts = new ArrayList<Integer>();
        promotionParts.add(CalrGoodsTypeEnum.NORMAL.getCode());
        promotionParts.add(CalrGoodsTypeEnum.EXCHANGE.getCode());
        // Defaults to NO when the card has no parsed parameters. Otherwise the card parameter's
        // value is taken as given.
        int unDiscountGoodsJoin = YesOrNoEnum.NO.getValue();
        if(Objects.nonNull(cardBo.getCardParams())){
            CardParams cardParams = cardBo.getCardParams();
            // getUnDiscountGoodsJoin is unboxed into an int here.
            unDiscountGoodsJoin = cardParams.getUnDiscountGoodsJoin();
            String conditionOtherParts = cardParams.getConditionOtherParts();
            if(StringUtils.isNotBlank((conditionOtherParts))) {
                // Extra codes come as a comma-separated string; blank pieces are dropped. For
                // example "3,,5" adds 3 and 5, giving [NORMAL, EXCHANGE, 3, 5]. A non-numeric
                // piece makes Integer.parseInt throw out of execute or validation.
                conditionParts.addAll(Arrays.stream(conditionOtherParts.split(",")).filter(s -> StringUtils.isNotBlank((s))).map(Integer::parseInt).collect(Collectors.toList()));
            }


            String promotionOtherParts = cardParams.getPromotionOtherParts();
            if(StringUtils.isNotBlank((promotionOtherParts))) {
                promotionParts.addAll(Arrays.stream(promotionOtherParts.split(",")).filter(s -> StringUtils.isNotBlank((s))).map(Integer::parseInt).collect(Collectors.toList()));
            }
        }
        // The three values are written only when the early returns above are not taken.
        calrData.setUnDiscountGoodsJoin(unDiscountGoodsJoin);
        calrData.setConditionParts(conditionParts);
        calrData.setPromotionParts(promotionParts);
    }

    /**
     * 执行验证表达式并返回执行结果
     */
    public ExecuteCalrResultEntity validExecuteAndReturnResult(EngineBo engineBo, PromotionCalrBo promotionCalrBo, PromotionCalrEntity currentCalrResult, MutexShareBo mutexShareBo, ExecuteCalrResultBo executeCalrResult) throws Exception {
        // Builds the variables a validation script can read and runs that script. The
        // currentCalrResult argument is not placed in the context or the CalrData.
        QLExpressContext context = new QLExpressContext();
        CalrData calrData = new CalrData();
        calrData.setPromotionCalrBo(promotionCalrBo);
        calrData.setCurrent(engineBo);
        calrData.setMutexShareBo(mutexShareBo);
        calrData.setCoupons(engineBo.getCoupons());
        CustomerCardBo cardBo = promotionCalrBo.getCardInfo();
        // Runs before getMemberFlag further down. On a card whose parameters have not yet been
        // parsed from JSON, this call and setMemberGroupLabelInfo see no card parameters; later
        // calls with the same card see the copy getMemberFlag caches.
        this.setVipDiscountJoin(engineBo,cardBo,calrData);

        Long cardLevelId = Objects.nonNull(cardBo) ? cardBo.getCardLevelId() : new Long(0);
        calrData.setCardLevelId(cardLevelId);
        calrData.setScene(promotionCalrBo.getOrder().getScene());
        calrData.setExecuteHistory(executeCalrResult);
        context.put("请求参数", calrData);

        // Date variables come from the time of the call, so one script can give different results
        // as the day or time changes.
        DateModel dateInfo = DateUtils.getDateInfo();
        context.put("当前日期", dateInfo.getDate());
        // The time string is parsed to an int for numeric comparison in scripts; a non-numeric
        // value would throw NumberFormatException.
        context.put("当前时间", Integer.parseInt(dateInfo.getTime()));
        context.put("当前星期", dateInfo.getWeek());
        context.put("当月日期", dateInfo.getDay());
        OrderBo order = promotionCalrBo.getOrder();
        // A card counts as membership only if it has a cardId. A card object without one still
        // gives the UN_MEMBER code.
        context.put("会员标志", (Objects.nonNull(cardBo) && Objects.nonNull(cardBo.getCardId()) ? CustomerScopeEnum.MEMBER_SCHEME : CustomerScopeEnum.UN_MEMBER).getCode());
        context.put("会员级别",cardLevelId);
        context.put("会员方案", Objects.nonNull(cardBo) ? cardBo.getCardSchemeId() : new Long(0));
        // Adds "会员群体" and "会员标签" only when the card has the matching id strings. Scripts reading
        // them must allow for them being absent.
        setMemberGroupLabelInfo(context, cardBo);
        context.put("余额", Objects.nonNull(cardBo) && Objects.nonNull(cardBo.getVipVaildAmount()) ? cardBo.getVipVaildAmount() : BigDecimal.ZERO);
        List<Long> memberSchemeIds = new ArrayList<Long>();
        // Member benefits are exposed as the list of each benefit's card scheme id, or an empty
        // list when there is no card or no benefits.
        context.put("会员权益", Objects.nonNull(cardBo) && CollUtil.isNotEmpty(cardBo.getBenefits()) ? cardBo.getBenefits().stream().map(BenefitCardBo::getCardSchemeId).collect(Collectors.toList()) : memberSchemeIds);
        List<Long> memberBenefitStallIds = new ArrayList<Long>();
        if(Objects.nonNull(cardBo) && CollUtil.isNotEmpty(cardBo.getBenefits())){
            // Only stall ids greater than zero are kept. A benefit with a null or zero stall id
            // adds nothing to "会员权益档位".
            memberBenefitStallIds = cardBo.getBenefits().stream().filter(b->Objects.nonNull(b.getBenefitStallsId()) && b.getBenefitStallsId().compareTo(Constants.L_ZERO)>0).map(BenefitCardBo::getBenefitStallsId).collect(Collectors.toList());
        }
        context.put("会员权益档位", memberBenefitStallIds);
        List<Long> accountIds = new ArrayList<Long>();
        List<Long> roleIds = new ArrayList<Long>();
        // Account and role lists fall back to empty lists rather than null, so list-based checks
        // in scripts can iterate them.
        accountIds = CollUtil.isNotEmpty(promotionCalrBo.getOrder().getAccountIds()) ? promotionCalrBo.getOrder().getAccountIds() : accountIds;
        roleIds = CollUtil.isNotEmpty(promotionCalrBo.getOrder().getRoleIds()) ? promotionCalrBo.getOrder().getRoleIds() : roleIds;
        context.put("当前账号列表", accountIds);
        context.put("当前角色列表", roleIds);
        context.put("会员权益档位", memberBenefitStallIds);
        context.put("当前渠道", order.getChannel());
        context.put("当前场景", order.getScene());
        context.put("订单金额", order.getTotalAmount());
        /**拼单相关参数**/
        context.put("当前拼单配置", order.getIsJointOrder());
        context.put("当前学生专享配置", getMemberFlag(cardBo,1));
        // When the engine's CRM friend setting converts to 2 (null converts to 0), both the group
        // and friend flags take type 4: 1 if the card is in either. Otherwise each flag reflects
        // its own card setting.
        if(Convert.toInt(engineBo.getIsCrmFriendBenefits(),0) == 2){
            context.put("企微群标记", getMemberFlag(cardBo,4));
            context.put("企微好友标记", getMemberFlag(cardBo,4));
        }else{
            context.put("企微群标记", getMemberFlag(cardBo,2));
            context.put("企微好友标记", getMemberFlag(cardBo,3));
        }

        Integer balanceflag = YesOrNoEnum.NO.getValue();
        // Balance payment is read from the order only for recharge promotion types; for all others
        // scripts see NO.
        if(PromotionTypeEnum.isRecharge(engineBo.getPromotionType())){
        	balanceflag = order.getIsUseBalance();
        }
        context.put("余额支付", balanceflag);

        context.put("当前店铺", order.getOrgId());
        context.put("当前店铺路径", order.getOrgPath());
        context.put("当前品牌", promotionCalrBo.getBrandId());
        // A null store group list becomes an empty list for the group range checks.
        context.put("当前店铺分组", order.getOrgGroupIds() == null ? new ArrayList<Long>() : order.getOrgGroupIds());
        boolean isJumpValid = true;
        // Validation is skipped only when jumpValid is set and differs from NO. For example 1
        // gives true, while null or NO gives false.
        context.put("跳过验证",Objects.isNull(promotionCalrBo.getJumpValid())||YesOrNoEnum.NO.getValue()==promotionCalrBo.getJumpValid()?false:isJumpValid);
        // Same choice as in execute: a compiled validation set if present, otherwise the
        // validation script text with a 5000 ms timeout. The result is returned as-is and the
        // engine is not updated.
        if (engineBo.getValidEngineSet() != null) {
            return (ExecuteCalrResultEntity) getExpressRunner().execute(engineBo.getValidEngineSet(), context, null, true, false);
        } else {
            return (ExecuteCalrResultEntity) getExpressRunner().execute(engineBo.getValidEngine(), context, null, false, true, 5000L);
        }
    }


    /**
     * 执行验证表达式并返回是否通过
     */
    public boolean validExecute(EngineBo engineBo, PromotionCalrBo promotionCalrBo, PromotionCalrEntity currentCalrResult, MutexShareBo mutexShareBo) throws Exception {
        // Passes no execution history. The result is logged in every case, and on failure its
        // errorMsg becomes the engine's fail reason before false is returned.
        ExecuteCalrResultEntity executeResult = validExecuteAndReturnResult(engineBo, promotionCalrBo, currentCalrResult, mutexShareBo, null);
        log.info("{} 验证结果{}", engineBo, JsonUtil.toJSONString(executeResult));
        if (executeResult.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
            return true;
        } else {
            engineBo.setFailReason(executeResult.getErrorMsg());
            return false;
        }
    }

    /**
     * 执行验证表达式并返回是否通过
     */
    public boolean validExecute(EngineBo engineBo, PromotionCalrBo promotionCalrBo, PromotionCalrEntity currentCalrResult, MutexShareBo mutexShareBo, ExecuteCalrResultBo executeCalrResult) throws Exception {
        // Same as the overload above, but forwards the execution history into CalrData so
        // validation operators can read earlier results.
        ExecuteCalrResultEntity executeResult = validExecuteAndReturnResult(engineBo, promotionCalrBo, currentCalrResult, mutexShareBo, executeCalrResult);
        log.info("{} 验证结果{}", engineBo, JsonUtil.toJSONString(executeResult));
        if (executeResult.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
            return true;
        } else {
            engineBo.setFailReason(executeResult.getErrorMsg());
            return false;
        }
    }

    /**
     * Splits the card's comma-separated group and label ids into Long lists for the scripts. Blank
     * pieces are skipped, so "7,,9" gives [7, 9].
     */
    private static void setMemberGroupLabelInfo(QLExpressContext context, CustomerCardBo cardBo) {
        try {
            if (Objects.isNull(cardBo) || Objects.isNull(cardBo.getCardParams())) {
                return;
            }
            CardParams cardParams = cardBo.getCardParams();
            if (StringUtils.isNotBlank(cardParams.getMemberGroupIds())) {
                context.put("会员群体", Arrays.stream(cardParams.getMemberGroupIds().split(",")).filter(StringUtils::isNotBlank)
                        .map(Long::parseLong).collect(Collectors.toList()));
            }
            if (StringUtils.isNotBlank(cardParams.getLabelIds())) {
                context.put("会员标签", Arrays.stream(cardParams.getLabelIds().split(",")).filter(StringUtils::isNotBlank)
                        .map(Long::parseLong).collect(Collectors.toList()));
            }
        } catch (Exception e) {
            // If any id fails to parse, both variables are set to empty lists. This discards a
            // group list already stored when only the label string is malformed.
            context.put("会员群体", new ArrayList<>());
            context.put("会员标签", new ArrayList<>());
        }
    }

    /**
     * Returns a card flag chosen by type: 1 student member, 2 CRM group, 3 CRM friend, 4 either
     * group or friend equal to 1. Missing cards, missing parameters, null values and NO all return
     * NO.
     */
    private static Integer getMemberFlag(CustomerCardBo cardBo,Integer type){
        if(Objects.isNull(cardBo)){
            return YesOrNoEnum.NO.getValue();
        }
        CardParams cardParams = cardBo.getCardParams();
        // Parses the card's JSON params when no parsed parameters exist and stores them on the
        // card. Later callers given the same card object reuse them.
        if(Objects.isNull(cardParams)){
            cardParams = JsonUtil.parseObject(cardBo.getParams(),CardParams.class);
            cardBo.setCardParams(cardParams);
        }
        if(Objects.isNull(cardParams)){
            return YesOrNoEnum.NO.getValue();
        }
        Integer value = YesOrNoEnum.NO.getValue();
        // type is an Integer compared with int literals, so it is unboxed; a type outside 1 to 4
        // keeps the NO default.
        if(type == 1){
            value = cardParams.getIsStudentMember();
        } else if (type == 2) {
            value = cardParams.getIsCrmGroup();
        }else if(type == 3) {
            value = cardParams.getIsCrmFriend();
        }else if(type == 4){
            // Null values convert to 0, so type 4 yields 1 only if at least one of the two
            // settings equals 1.
            value = Convert.toInt(cardParams.getIsCrmFriend(),0) == 1 || Convert.toInt(cardParams.getIsCrmGroup(),0) == 1  ? 1 : 0;
        }
        // Any non-null value other than NO is returned unchanged, so a value such as 2 reaches the
        // script as 2, not 1.
        if (Objects.isNull(value) || value == YesOrNoEnum.NO.getValue()) {
            return YesOrNoEnum.NO.getValue();
        } else {
            return value;
        }
    }


    /**
     * Helper functions loaded into the runner. Each returns false when the current value is
     * allowed and true otherwise. 验证范围 reads length and falls back to size(), so arrays and lists
     * both work. It returns false if any item is 0 (no limit) or equals the value: ([3,7],7) gives
     * false, ([3,7],5) gives true, ([0],5) gives false. 验证活动日期 gives false inside the range or
     * when either bound is 0. 验证排除日期 gives true on a listed date. 验证店铺 maps scope 0 to false, 1 to
     * the range check and 2 to its negation. 验证会员信息范围 returns true for an empty member list and
     * false on any overlap.
     */
    final static String validFuntion = "function 验证条件(int 条件,int 参数){\n" +
            "     if (条件 == 0){\n" +
            "          return false;\n" +
            "     }\n" +
            "     if(条件==参数){\n" +
            "           return false;\n" +
            "     }\n" +
            "     return true;\n" +
            "}\n" +
            "\n" +
            "function 验证范围(ArrayList 条件列表,long 参数){\n" +
            "\n" +
            "      size = 条件列表.length;\n" +
            "      if(size==null){\n" +
            "          size = 条件列表.size();\n" +
            "      }\n" +
            "      for(i=0;i<size;i++){\n" +
            "            item = 条件列表[i];\n" +
            "            if(item == 0){\n" +
            "                return false;\n" +
            "            }\n" +
            "            if(item==参数){\n" +
            "                return false;\n" +
            "            }\n" +
            "      }\n" +
            "      return true;\n" +
            "}\n" +
            "\n" +
            "\n" +
            "function 验证字符范围(ArrayList 条件列表,String 参数){\n" +
            "\n" +
            "\n" +
            "      size = 条件列表.length;\n" +
            "      if(size==null){\n" +
            "          size = 条件列表.size();\n" +
            "      }\n" +
            "      for(i=0;i<size;i++){\n" +
            "            item = 条件列表[i];\n" +
            "            if(item==\"0\"){\n" +
            "                return false;\n" +
            "            }\n" +
            "            if(item==参数){\n" +
            "                return false;\n" +
            "            }\n" +
            "      }\n" +
            "      return true;\n" +
            "}\n" +
            "\n" +
            "function 验证渠道(ArrayList 适用渠道,long 当前渠道){\n" +
            "      return 验证范围(适用渠道,当前渠道);\n" +
            "}\n" +
            "\n" +
            "function 验证场景(ArrayList 适用场景,long 当前场景){\n" +
            "      return 验证范围(适用场景,当前场景);\n" +
            "}\n" +
            "function 验证用户范围(int 用户范围,int 会员标志){\n" +
            "      return 验证条件(用户范围,会员标志);\n" +
            "}\n" +
            "\n" +
            "\n" +
            "function 验证级别列表(ArrayList 级别列表,long 会员级别){\n" +
            "    return 验证范围(级别列表,会员级别);\n" +
            "}\n" +
            "\n" +
            "function 验证方案列表(ArrayList 方案列表,long 会员方案){\n" +
            "    return 验证范围(方案列表,会员方案);\n" +
            "}\n" +
            "\n" +
            "function 验证群体列表(ArrayList 群体列表, ArrayList 会员群体){\n" +
            "    return 验证会员信息范围(群体列表, 会员群体);\n" +
            "}\n" +
            "\n" +
            "function 验证标签列表(ArrayList 标签列表, ArrayList 会员标签){\n" +
            "    return 验证会员信息范围(标签列表, 会员标签);\n" +
            "}\n" +
            "\n" +
            "function 验证会员信息范围(ArrayList 条件列表,ArrayList 参数列表){\n" +
            "     if(参数列表 == null){\n" +
            "         return true;\n" +
            "     }\n" +
            "     if(参数列表.size()== 0){\n" +
            "         return true;\n" +
            "     }\n" +
            "     for(i=0;i<条件列表.length;i++){\n" +
            "          item = 条件列表[i];\n" +
            "          for(j=0;j<参数列表.size();j++){\n" +
            "              paramId = 参数列表.get(j);\n" +
            "              if(item==paramId){\n" +
            "                  return false;\n" +
            "              }\n" +
            "          }\n" +
            "     }\n" +
            "     return true;\n" +
            "}\n" +
            "\n" +
            "function 验证按月限制(ArrayList 活动周期,long 当月日期){\n" +
            "    return 验证范围(活动周期,当月日期);\n" +
            "}\n" +
            "\n" +
            "function 验证按周限制(ArrayList 活动周期,long 当前星期){\n" +
            "    return 验证范围(活动周期,当前星期);\n" +
            "}\n" +
            "\n" +
            "function 验证活动日期(long 开始日期,long 结束日期,long 当前日期){\n" +
            "      if(开始日期==0){\n" +
            "            return false;\n" +
            "      }\n" +
            "\n" +
            "      if(结束日期==0){\n" +
            "            return false;\n" +
            "      }\n" +
            "\n" +
            "     if(当前日期>=开始日期 && 当前日期<=结束日期){\n" +
            "        return false;\n" +
            "     }\n" +
            "      return true;\n" +
            "}\n" +
            "\n" +
            "function 验证指定日期(ArrayList 活动周期,long 当前日期){\n" +
            "    return 验证范围(活动周期,当前日期);\n" +
            "}\n" +
            "\n" +
            "\n" +
            "function 验证排除日期(ArrayList 排除日期,long 当前日期){\n" +
            "      for(i=0;i<排除日期.length;i++){\n" +
            "            item = 排除日期[i];\n" +
            "            if(item==当前日期){\n" +
            "                return true;\n" +
            "            }\n" +
            "      }\n" +
            "      return false;\n" +
            "}\n" +
            "\n" +
            "\n" +
            "function 验证店铺(int 店铺范围,ArrayList 店铺列表,long 当前店铺){\n" +
            "    if(店铺范围==0){\n" +
            "        return false;\n" +
            "    }\n" +
            "    if(店铺范围==1){\n" +
            "        return 验证范围(店铺列表,当前店铺);\n" +
            "    }\n" +
            "    if(店铺范围==2){\n" +
            "        return !验证范围(店铺列表,当前店铺);\n" +
            "    }\n" +
            "    return true;\n" +
            "}\n" +
            "function 验证店铺分组(int 店铺范围,ArrayList 当前店铺分组){\n" +
            "    if(店铺范围==0){\n" +
            "        return false;\n" +
            "    }\n" +
            "    if(店铺范围==3){\n" +
            "        return 验证店铺分组范围(店铺列表,当前店铺分组);\n" +
            "    }\n" +
            "    if(店铺范围==4){\n" +
            "        return !验证店铺分组范围(店铺列表,当前店铺分组);\n" +
            "    }\n" +
            "    return true;\n" +
            "}\n" +
            "\n" +
            "function 验证店铺分组范围(ArrayList 店铺列表,ArrayList 当前店铺分组){\n" +
            "\n" +
            "     if(当前店铺分组== null){\n" +
            "         return true;\n" +
            "     }\n" +
            "     if(当前店铺分组.size()== 0){\n" +
            "         return true;\n" +
            "     }\n" +
            "     for(i=0;i<店铺列表.length;i++){\n" +
            "          item = 店铺列表[i];\n" +
            "          for(j=0;j<当前店铺分组.size();j++){\n" +
            "              shopGroupID = 当前店铺分组.get(j);\n" +
            "              if(item==shopGroupID){\n" +
            "                  return false;\n" +
            "              }\n" +
            "          }\n" +
            "     }\n" +
            "     return true;\n" +
            "}\n" +
            "\n" +
            "function 验证活动权益(long 活动权益,ArrayList 会员权益){\n" +
            "\n" +
            "     if(会员权益== null){\n" +
            "         return true;\n" +
            "     }\n" +
            "     if(会员权益.size()== 0){\n" +
            "         return true;\n" +
            "     }\n" +
            "     return 验证范围(会员权益,活动权益);\n" +
            "}";

}
