/*
 * Computes promotion discounts for an order, either by posting the request to a remote endpoint
 * when the SDK runs online or by evaluating promotion engines locally through QLExpressExecute. A
 * local run first normalises the order in handleExecuteHistory: it merges repeated history
 * entries, numbers goods and seeds their amounts. It then replays the requested history with
 * calrExecuteCalrHistory and follows one of three paths: auto, customer-choose or manual. Each
 * applied result is written back onto the order by calrAfterSplitGoods, which splits a line when
 * only part of its quantity joins. Auto runs build candidate engine orderings with EngineUtil and
 * score them in parallel on the common ForkJoinPool through PromotionFlowTask, keeping the winner
 * picked by selectResult. The PromotionCalrBo passed in is mutated as it goes, so independent
 * trial runs work on JSON round-trip copies.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;

import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.AutoExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CertificateChannelEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ChannelTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CheckResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ChoosePayTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteSourceEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.JoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RelationTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.TrdVoucherTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.exception.PromotionBizException;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.DetailGoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.JardiniereGoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexRuleConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrParam;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionPayBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.GoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.GoodsPromotionEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.MutexShareValidEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.OrderEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.EngineUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GenerateIdUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GroupBuyEngineUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OkHttpUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 引擎
 */
public class QlExpressEngineCalr {

    /**
     * Shared common pool; autoExecuteCalr submits one PromotionFlowTask here and blocks the
     * calling thread on its result.
     */
    private ForkJoinPool forkJoinPool = ForkJoinPool.commonPool();

    /**
     * Volatile so the double-checked read in getInstance never sees a partly constructed instance.
     */
    private static volatile QlExpressEngineCalr qlExpressEngineCalr;

    /**
     * Read once, when the singleton is built, so the instance keeps the logger the client held at
     * that moment.
     */
    private ISdkLogService log= PromotionSdkClient.getLog();

    /**
     * Double-checked lazy creation: the unsynchronised read serves the common case, and the second
     * check inside the lock stops two threads from each building an instance.
     */
    public static QlExpressEngineCalr getInstance() {
        if (qlExpressEngineCalr != null) {
            return qlExpressEngineCalr;
        }
        // The monitor is the QLExpressExecute class object, so any other code synchronising on
        // that class also contends with first-time creation here.
        synchronized (QLExpressExecute.class) {
            if (qlExpressEngineCalr != null) {
                return qlExpressEngineCalr;
            }
            qlExpressEngineCalr = new QlExpressEngineCalr();
            return qlExpressEngineCalr;
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the engine.
     */
    private QlExpressEngineCalr() {
    }

    /**
     * 计算(同步online计算)
     */
    public PromotionCalrEntity calr(SdkCalrBo sdkCalrBo) {
        // Online mode hands the whole request to the remote service and skips every local step
        // below; any other mode computes in-process with the engines carried in sdkCalrBo.
        if (SdkExecuteEnum.isOnline(sdkCalrBo.getSdkExecuteEnum())) {
            return onlineCalr(sdkCalrBo);
        }
        return sdkCalr(sdkCalrBo);
    }

    /**
     * Local pipeline. Order matters: history is normalised first, coupon listing and the main
     * calculation follow, and post-processing runs last (disabled coupons, coupon real value, CRM
     * flags, goods filtering, pay flags). Each later step reads fields the earlier ones wrote.
     */
    private PromotionCalrEntity sdkCalr(SdkCalrBo sdkCalrBo) {
        // One start time for the whole call, so every timing log below reports the elapsed time
        // since entry, not the cost of the single step it names.
        long start=System.currentTimeMillis();
        MutexShareBo mutexShareBo = sdkCalrBo.getMutexShareBo();
        PromotionCalrBo promotionCalrBo = sdkCalrBo.getPromotionCalrBo();

        //1、处理历史活动
        handleExecuteHistory(promotionCalrBo);

        // Engine list taken after history normalisation; from here on, recommended-goods engines
        // are kept apart from the rest.
        List<EngineBo> engineBos = sdkCalrBo.getEngineBoList();
        // Stays null unless the order has a member, comes from a customer channel and carries no
        // recharge amount. While null, validFilter does not collect balance-short member engines
        // and calrRemainEngines returns at once.
        List<EngineBo> vipRemainEngines = null;
        if (QlExpressEngineBuilder.hasMember(promotionCalrBo) && ChannelTypeEnum.customerChannel(promotionCalrBo.getOrder().getChannel()) && Objects.isNull(promotionCalrBo.getCardInfo().getRechargeAmount())) {
            // An empty list rather than null is substituted so that validFilter can append member
            // engines that fail only because the member balance is too low.
            vipRemainEngines = sdkCalrBo.getVipRemainEngineList() == null ? new ArrayList<>() : sdkCalrBo.getVipRemainEngineList();
        }
        // The two filters split the list in one pass each: recommend engines go only to the step-5
        // calculation and never into the auto or manual calculation or the coupon listing.
        List<EngineBo> recommendEngines = engineBos.stream().filter(item -> PromotionTypeEnum.isGoodsRecommend(item.getPromotionType())).collect(Collectors.toList());
        engineBos = engineBos.stream().filter(item -> !PromotionTypeEnum.isGoodsRecommend(item.getPromotionType())).collect(Collectors.toList());

        //3、查询所有可用优惠券，优惠券模式使用
        List<ExecuteCalrResultEntity> execuateCalrResultEntityList = getAllUseCoupons(promotionCalrBo, engineBos, mutexShareBo);

        //4、优惠计算
        PromotionCalrEntity calr;
        // Auto mode always uses autoCalr. Otherwise the customer-choose check decides between the
        // applet auto path and the plain manual path.
        if (ExecuteTypeEnum.AUTO.getCode().equals(promotionCalrBo.getExecuteType())) {
            calr = autoCalr(promotionCalrBo, engineBos, mutexShareBo, vipRemainEngines);
            log.info("促销计算耗时-[自动计算-autoCalr]耗时:{}", System.currentTimeMillis() - start);
        } else {
            // True only for non-submit orders from customer channels outside BOH sources whose
            // parameters do not ask for the old coupon selection.
            if (isCustomerChooseCalr(promotionCalrBo)) {
                calr = appletAutoCalr(promotionCalrBo, engineBos, mutexShareBo);
                log.info("促销计算耗时-[手动计算-manualCalr]耗时:{}", System.currentTimeMillis() - start);
            } else {
                // Manual path: replays history and lists optional promotions without choosing any
                // of them automatically.
                calr = manualCalr(promotionCalrBo, engineBos, mutexShareBo);
                log.info("促销计算耗时-[手动计算-manualCalr]耗时:{}", System.currentTimeMillis() - start);
            }
        }
        // 5.推荐商品计算
        if (isRecommendGoods(promotionCalrBo, recommendEngines)) {
            // Each recommend engine is evaluated alone against the order, and only successful
            // results are attached.
            calr.setRecommendResults(recommendGoodsCalr(promotionCalrBo, recommendEngines));
            log.info("促销计算耗时-[推荐商品-recommendGoodsCalr]耗时:{}", System.currentTimeMillis() - start);
        }

        //6、处理不可用优惠券
        handelDisableCouponList(calr, engineBos);
        log.info("促销计算耗时-[处理不可用优惠券-handelDisableCouponList]耗时:{}", System.currentTimeMillis() - start);
        //7.扩充优惠券实际价值
        handleCouponRealValue(calr);
        //8. 处理crm独享
        handleCrmExclusive(engineBos, calr);
        //9.处理计算结果里的商品，返回
        PromotionCalrEntity rtn = calrEntityFilterHandler(calr, promotionCalrBo);
        // Timing logged before the coupon list and pay flags are attached, so it excludes the
        // pay-flag check.
        log.info("促销计算耗时整单耗时:{}", System.currentTimeMillis() - start);
        //12、拼装可用优惠券结果
        rtn.setUsableResults(execuateCalrResultEntityList);
        // Relation of the exchange type with itself, looked up in the mutex table and returned so
        // callers know whether several exchange promotions may combine.
        rtn.setExchageRelation(mutexShareBo.getRelation(PromotionTypeEnum.EXCHANGE.getType(), PromotionTypeEnum.EXCHANGE.getType()));
        // Runs on calr, but calrEntityFilterHandler returns the very instance it was given, so the
        // pay flags set here also appear on rtn.
        payCanUseCheck(calr, mutexShareBo, promotionCalrBo);
        // Carries calculation results, optional results, disabled coupons, usable coupons and pay
        // flags together.
        return rtn;
    }

    /**
     * Sets CRM group and friend benefit flags on the result from the engines. Nothing is set when
     * the engine list is empty; both flags are set to 0 when no engine carries either flag.
     */
    private static void handleCrmExclusive(List<EngineBo> engineBos, PromotionCalrEntity rtn) {
        // 8、crm独享权益专享返回给crm
        if(CollUtil.isNotEmpty(engineBos)){
            // An engine qualifies when either flag, read as an int with null counted as 0, is at
            // least the YES value.
            List<EngineBo> collect =engineBos.stream().filter(item-> Convert.toInt(item.getIsCrmGroupBenefits(), 0) >=YesOrNoEnum.YES.getValue()||  Convert.toInt(item.getIsCrmFriendBenefits(), 0) >=YesOrNoEnum.YES.getValue()).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(collect)){
                // Among qualifying engines, the smallest group-benefit value at or above YES is
                // reported; engines below YES, or with null, are ignored. The friend flag on the
                // next line is handled the same way.
                collect.stream().map(EngineBo::getIsCrmGroupBenefits).filter(item->Convert.toInt(item, 0) >=YesOrNoEnum.YES.getValue()).min(Integer::compareTo).ifPresent(rtn::setIsCrmGroupBenefits);
                collect.stream().map(EngineBo::getIsCrmFriendBenefits).filter(item->Convert.toInt(item, 0) >=YesOrNoEnum.YES.getValue()).min(Integer::compareTo).ifPresent(rtn::setIsCrmFriendBenefits);
                // 进店引导码
                engineBos.stream().findFirst().ifPresent(engine-> rtn.setGuideCode(engine.getGuideCode()));
            }else{
                // Explicit zeros mean "no CRM benefit", as opposed to the unset fields left when
                // no engines exist at all.
                rtn.setIsCrmFriendBenefits(0);
                rtn.setIsCrmGroupBenefits(0);
            }
        }
    }

    /**
     * 推荐活动计算
     */
    private List<ExecuteCalrResultEntity> recommendGoodsCalr(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos){
        // Collects only results whose calculation code is SUCCESS; failures and exceptions are
        // dropped quietly.
        List<ExecuteCalrResultEntity> execuateCalrResultEntityList=new ArrayList<>();
        for(EngineBo engineBo:engineBos){
            try {
                PromotionCalrEntity entity=new PromotionCalrEntity();
                //规则校验
                boolean runCheck = QLExpressExecute.getInstance().validExecute(engineBo, promotionCalrBo, entity,null);
                // Validation uses a fresh result entity per engine and no mutex data, so one
                // recommend engine's outcome never affects another's.
                if (!runCheck) {
                    continue;
                }
                // Executed with no mutex data and a new empty entity, so the result reflects this
                // engine alone applied to the order, not stacked on other discounts.
                ExecuteCalrResultEntity execute = execute(promotionCalrBo, engineBo, null, new PromotionCalrEntity(), null);
                if (execute != null && execute.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
                    execuateCalrResultEntityList.add(execute);
                }
            }catch (Exception e){
                // An exception skips only this engine, so one bad rule does not stop the rest from
                // being listed.
                log.info("活动验证出现异常",e);
            }
        }
        return execuateCalrResultEntityList;
    }

    /**
     * 判断为推荐商品计算
     */
    private boolean isRecommendGoods(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos){
        // Recommendation needs at least one recommend engine, a last-bought goods with both goods
        // id and sku id, and a channel that allows recommendations; any missing piece returns
        // false.
        if(CollUtil.isEmpty(engineBos)){
            return false;
        }
        if(Objects.isNull(promotionCalrBo.getLastBuyGoodsInfo())){
            return false;
        }
        if(Objects.isNull(promotionCalrBo.getLastBuyGoodsInfo().getGoodsId())||
                Objects.isNull(promotionCalrBo.getLastBuyGoodsInfo().getSkuId())){
            return false;
        }
        return ChannelTypeEnum.recommendGoodsChannel(promotionCalrBo.getOrder().getChannel());
    }

    /**
     * 只判断支付方式是否可用
     * @param promotionCalrEntity
     * @param mutexShareBo
     * @param promotionCalrBo
     */
    public void payCanUseCheck(PromotionCalrEntity promotionCalrEntity,MutexShareBo mutexShareBo,PromotionCalrBo promotionCalrBo){
        // Holds the three pairwise relations between balance, gift-card and point payment; they
        // are returned on the entity so callers can apply the same rules.
        List<MutexRuleConfigBo> mutexRuleConfigBos = new ArrayList<>();
        // Each pair's relation comes from the mutex table and may be null, which setPaysMutex
        // treats as not mutex.
        MutexRuleConfigBo balanceGiftPay = new MutexRuleConfigBo(PromotionTypeEnum.BALANCE_PAY.getType(), PromotionTypeEnum.GIFR_CARD_PAY.getType(),mutexShareBo.getRelation(PromotionTypeEnum.BALANCE_PAY.getType(), PromotionTypeEnum.GIFR_CARD_PAY.getType()));
        mutexRuleConfigBos.add(balanceGiftPay);
        MutexRuleConfigBo balancePointPay = new MutexRuleConfigBo(PromotionTypeEnum.BALANCE_PAY.getType(), PromotionTypeEnum.POINT_PAY.getType(),mutexShareBo.getRelation(PromotionTypeEnum.BALANCE_PAY.getType(), PromotionTypeEnum.POINT_PAY.getType()));
        mutexRuleConfigBos.add(balancePointPay);
        MutexRuleConfigBo giftPointPay = new MutexRuleConfigBo(PromotionTypeEnum.GIFR_CARD_PAY.getType(), PromotionTypeEnum.POINT_PAY.getType(),mutexShareBo.getRelation(PromotionTypeEnum.GIFR_CARD_PAY.getType(), PromotionTypeEnum.POINT_PAY.getType()));
        mutexRuleConfigBos.add(giftPointPay);

        // Stored before the early return, so the pair relations are present whether or not any
        // promotion applied.
        promotionCalrEntity.setPayMutexShares(mutexRuleConfigBos);
        // With no applied promotion, nothing can conflict, so all three pay methods start as
        // usable and only the chosen pays can disable one.
        if(CollUtil.isEmpty(promotionCalrEntity.getCalrResults())){
            Integer balanceCanUse=YesOrNoEnum.YES.getValue();
            Integer giftCanUse=YesOrNoEnum.YES.getValue();
            Integer pointCanUse=YesOrNoEnum.YES.getValue();
            promotionCalrEntity.setBalanceCanUse(balanceCanUse);
            promotionCalrEntity.setGiftCardCanUse(giftCanUse);
            promotionCalrEntity.setPointCanUse(pointCanUse);
            setPaysMutex(promotionCalrBo.getPays(), balanceGiftPay, balancePointPay, giftPointPay, promotionCalrEntity);
            return;
        }

        // Pay methods are not real promotions, so a placeholder engine with the pay type and its
        // default promotion id is built for each, letting isMutex check it against applied results
        // like any promotion.
        EngineBo balanceEngineBo=new EngineBo();
        balanceEngineBo.setPromotionId(Constants.BALANCE_PAY_DEFAULT_PROMOTION_ID);
        balanceEngineBo.setPromotionType(PromotionTypeEnum.BALANCE_PAY.getType());

        EngineBo giftEngineBo=new EngineBo();
        giftEngineBo.setPromotionId(Constants.GIFTCARD_PAY_DEFAULT_PROMOTION_ID);
        giftEngineBo.setPromotionType(PromotionTypeEnum.GIFR_CARD_PAY.getType());

        EngineBo pointEngineBo=new EngineBo();
        pointEngineBo.setPromotionId(Constants.POINT_PAY_DEFAULT_PROMOTION_ID);
        pointEngineBo.setPromotionType(PromotionTypeEnum.POINT_PAY.getType());

        // Each pay method is checked separately against the same applied results; one pay method's
        // outcome does not feed into another's.
        MutexShareValidEntity balanceMutex = mutexShareBo.isMutex(balanceEngineBo, promotionCalrEntity.getCalrResults());
        MutexShareValidEntity giftMutex = mutexShareBo.isMutex(giftEngineBo, promotionCalrEntity.getCalrResults());
        MutexShareValidEntity pointMutex = mutexShareBo.isMutex(pointEngineBo, promotionCalrEntity.getCalrResults());

        // A mutex outcome maps to NO, otherwise YES, and these form the starting flags that the
        // chosen pays may only narrow further.
        Integer balanceCanUse = (balanceMutex.isMutex() ? YesOrNoEnum.NO : YesOrNoEnum.YES).getValue();
        Integer giftCanUse = (giftMutex.isMutex() ? YesOrNoEnum.NO : YesOrNoEnum.YES).getValue();
        Integer pointCanUse = (pointMutex.isMutex() ? YesOrNoEnum.NO : YesOrNoEnum.YES).getValue();

        promotionCalrEntity.setBalanceCanUse(balanceCanUse);
        promotionCalrEntity.setGiftCardCanUse(giftCanUse);
        promotionCalrEntity.setPointCanUse(pointCanUse);

        // Runs after the promotion-based flags, so a pay method blocked by an applied promotion
        // stays blocked whatever pays were chosen.
        setPaysMutex(promotionCalrBo.getPays(), balanceGiftPay, balancePointPay, giftPointPay, promotionCalrEntity);
    }

    /**
     * For each pay method already chosen in the request, disables the other methods whose pair
     * relation is mutex. Flags move from YES to NO only, never back. Example: pays hold balance
     * and the balance–point relation is mutex, so pointCanUse becomes NO while giftCardCanUse
     * keeps its value.
     */
    private void setPaysMutex(List<PromotionPayBo> promotionPayBos,MutexRuleConfigBo balanceGiftPay,MutexRuleConfigBo balancePointPay,MutexRuleConfigBo giftPointPay,PromotionCalrEntity promotionCalrEntity){
        // No chosen pays leaves the flags from payCanUseCheck untouched.
        if(CollUtil.isEmpty(promotionPayBos)){
            return;
        }
        Integer balanceCanUse = promotionCalrEntity.getBalanceCanUse();

        Integer giftCardCanUse = promotionCalrEntity.getGiftCardCanUse();

        Integer pointCanUse = promotionCalrEntity.getPointCanUse();

        // All chosen pays are applied in turn, so with both balance and gift card chosen, each can
        // disable point independently.
        for(PromotionPayBo promotionPayBo:promotionPayBos){
            Integer promotionType = promotionPayBo.getPromotionType();
            if(PromotionTypeEnum.BALANCE_PAY.getType()==promotionType){
                if(Objects.nonNull(balanceGiftPay.getRelation())&&RelationTypeEnum.isMutex(balanceGiftPay.getRelation())){
                    giftCardCanUse=YesOrNoEnum.NO.getValue();
                }
                if(Objects.nonNull(balancePointPay.getRelation())&&RelationTypeEnum.isMutex(balancePointPay.getRelation())){
                    pointCanUse=YesOrNoEnum.NO.getValue();
                }
            }else if(PromotionTypeEnum.GIFR_CARD_PAY.getType()==promotionType){
                if(Objects.nonNull(balanceGiftPay.getRelation())&&RelationTypeEnum.isMutex(balanceGiftPay.getRelation())){
                    balanceCanUse=YesOrNoEnum.NO.getValue();
                }
                if(Objects.nonNull(giftPointPay.getRelation())&&RelationTypeEnum.isMutex(giftPointPay.getRelation())){
                    pointCanUse=YesOrNoEnum.NO.getValue();
                }
            }else if(PromotionTypeEnum.POINT_PAY.getType()==promotionType){
                if(Objects.nonNull(balancePointPay.getRelation())&&RelationTypeEnum.isMutex(balancePointPay.getRelation())){
                    balanceCanUse=YesOrNoEnum.NO.getValue();
                }
                if(Objects.nonNull(giftPointPay.getRelation())&&RelationTypeEnum.isMutex(giftPointPay.getRelation())){
                    giftCardCanUse=YesOrNoEnum.NO.getValue();
                }
            }
        }
        // Flags are written back only once, after every chosen pay has been checked.
        promotionCalrEntity.setBalanceCanUse(balanceCanUse);
        promotionCalrEntity.setGiftCardCanUse(giftCardCanUse);
        promotionCalrEntity.setPointCanUse(pointCanUse);
    }


    /**
     * 线上计算
     */
    private PromotionCalrEntity onlineCalr(SdkCalrBo sdkCalrBo) {
        // Only the PromotionCalrBo is sent; the engines and mutex data in sdkCalrBo are not used
        // on this path.
        SdkSyncBo syncBo = sdkCalrBo.getSyncBo();
        // The path is signed for the configured environment by Constants.getSignUrl before posting
        // to the sync base URL.
        Object responseBody = OkHttpUtil.doPostWithHeader(syncBo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/customer/calr", syncBo.getPosEnvEnum()), syncBo, JsonUtil.toJSONString(sdkCalrBo.getPromotionCalrBo()));
        // The response body is serialised back to JSON and parsed, so any generic map the HTTP
        // helper returns becomes a typed PromotionCalrEntity.
        return JsonUtil.parseObject(JsonUtil.toJSONString(responseBody), PromotionCalrEntity.class);
    }

    /**
     * 过滤pos下再营销活动
     */
    private List<GoodsPromotionBo> filterPromotionGoods(List<GoodsPromotionBo> goodsPromotionBos, Integer executeSource, Map<Long, ExecuteCalrResultBo> executeCalrResultBoMap) {
        // Null or empty lists are returned as they are, so callers may get null back.
        if(CollUtil.isEmpty(goodsPromotionBos)){
            return goodsPromotionBos;
        }
        List<GoodsPromotionBo> rtn=new ArrayList<>();
        for(GoodsPromotionBo goodsPromotionBo:goodsPromotionBos){
            //补充voucherGiftId
            ExecuteCalrResultBo executeCalrResultBo = executeCalrResultBoMap.get(goodsPromotionBo.getPromotionId());
            // The voucher gift id is copied from the merged history entry with the same promotion
            // id; this happens before filtering, so entries later dropped are updated too.
            if(Objects.nonNull(executeCalrResultBo)){
                goodsPromotionBo.setVoucherGiftId(executeCalrResultBo.getVoucherGiftId());
            }

            // Keeps only entries whose type counts as POS-executed for the flag given; callers
            // pass the request's hisGroupBuyCalr value in the executeSource position.
            if(PromotionTypeEnum.isPosExecute(goodsPromotionBo.getPromotionType(),executeSource)){
                rtn.add(goodsPromotionBo);
            }
        }
        return rtn;
    }


    /**
     * 核销劵校验(同步online计算)
     */
    public PromotionCalrEntity certificateCheck(SdkCalrBo sdkCalrBo) {
        // Same routing as calr: online posts to the remote certificate check and skips the local
        // checks.
        if (SdkExecuteEnum.isOnline(sdkCalrBo.getSdkExecuteEnum())) {
            return onlineCertificateCheck(sdkCalrBo);
        }
        return sdkCertificateCheck(sdkCalrBo);
    }

    /**
     * Checks whether a certificate coupon can be redeemed: history limits, mutex, rules, then (for
     * some channels) a full calculation. It returns at the first failure with checkResult and
     * failReason set.
     */
    private PromotionCalrEntity sdkCertificateCheck(SdkCalrBo sdkCalrBo) {
        PromotionCalrEntity promotionCalrEntity = new PromotionCalrEntity();
        PromotionCalrBo promotionCalrBo = sdkCalrBo.getPromotionCalrBo();
        MutexShareBo mutexShareBo = sdkCalrBo.getMutexShareBo();
        EngineBo certificateEngine = sdkCalrBo.getCertificateEngine();
        // Any unexpected exception below turns into VALID_RULE_FAIL instead of propagating to the
        // caller.
        try {
            //1、处理历史活动
            handleExecuteHistory(promotionCalrBo);
            //2 、历史优惠校验
            List<ExecuteCalrResultEntity> execuateCalrResultEntityList = new ArrayList<>();
            // History is replayed only when present, and its results land on promotionCalrEntity
            // so that the later mutex and calculation steps see them.
            if (CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())) {
                execuateCalrResultEntityList = calrExecuteCalrHistory(promotionCalrBo, sdkCalrBo.getEngineBoList(), mutexShareBo, promotionCalrEntity);
            }
            // The history count is the number of coupons history already used under the
            // certificate promotion.
            Integer calrhistoryCount = 0;
            // The limit starts at 1000 and is replaced by the maxUseCount of any matching history
            // result; with several matches the last non-null one wins.
            Integer maxUseCount = 1000;
            if (CollUtil.isNotEmpty(execuateCalrResultEntityList)) {
                for (ExecuteCalrResultEntity executeCalrResultEntity : execuateCalrResultEntityList) {
                    if (executeCalrResultEntity.getPromotionId().equals(certificateEngine.getPromotionId())) {
                        // Every coupon counts as one use, whatever its own useCount.
                        calrhistoryCount += executeCalrResultEntity.getCoupons().size();
                        if (Objects.nonNull(executeCalrResultEntity.getMaxUseCount())) {
                            maxUseCount = executeCalrResultEntity.getMaxUseCount();
                        }
                    }
                }
            }
            //已使用加核销加上历史 大于最大可使用
            if (calrhistoryCount.compareTo(maxUseCount) >= 0) {
                // Reached when history alone has used up the limit, e.g. limit 3 with 3 coupons
                // already used.
                promotionCalrEntity.setCheckResult(CheckResultEnum.MAX_GOODS_PROMOTION.getCode());
                promotionCalrEntity.setFailReason(CheckResultEnum.MAX_GOODS_PROMOTION.getName()+maxUseCount);
                return promotionCalrEntity;
            }
            // Requested number of uses of the certificate coupon; may be null.
            Integer useCount = promotionCalrBo.getCertificateCoupon().getUseCount();
            // NumberUtil.add treats a null useCount as 0. Example: limit 3, history 1, request 3
            // gives 4 > 3 and fails; a request of 2 gives 3, which passes.
            if (Integer.valueOf(NumberUtil.add(useCount, calrhistoryCount).intValue()).compareTo(maxUseCount) > 0) {
                promotionCalrEntity.setCheckResult(CheckResultEnum.MAX_GOODS_PROMOTION.getCode());
                promotionCalrEntity.setFailReason(CheckResultEnum.MAX_GOODS_PROMOTION.getName()+maxUseCount);
                return promotionCalrEntity;
            }
            //剩余可核销数量
            Integer maxCertificateUseCount = maxUseCount - calrhistoryCount;
            //3、互斥性校验
            MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isMutex(certificateEngine, execuateCalrResultEntityList);
            // Mutex is checked only against the history results, since nothing else has been
            // applied yet.
            if (mutexShareValidEntity.isMutex()) {
                promotionCalrEntity.setCheckResult(CheckResultEnum.MUTEX_FAIL.getCode());
                promotionCalrEntity.setFailReason(mutexShareValidEntity.getMutexResaon());
                return promotionCalrEntity;
            }
            //4、规则校验--自动校验
            if(!CertificateChannelEnum.QLD.getCode().equals(promotionCalrBo.getCertificateCoupon().getChannelType())
                    &&!TrdVoucherTypeEnum.DJ.getCode().equals(promotionCalrBo.getCertificateCoupon().getVoucherType())&&promotionCalrBo.getCertificateCoupon().getCheckType() ==1){
                // Automatic check: validates and computes in one call, and the returned code
                // decides pass or fail.
                ExecuteCalrResultEntity executeCalrResultEntity= QLExpressExecute.getInstance().validExecuteAndReturnResult(certificateEngine,promotionCalrBo, promotionCalrEntity ,mutexShareBo,null);
                // The error message of the result becomes the failure reason.
                if(executeCalrResultEntity.getCalrResult()!= CalrResultEnum.SUCCESS.getCode()){
                    promotionCalrEntity.setCheckResult(CheckResultEnum.RULE_FAIL.getCode());
                    promotionCalrEntity.setFailReason(executeCalrResultEntity.getErrorMsg());
                    return promotionCalrEntity;
                }
                // The engine's own maxUseCount, when set, replaces the history-based remaining
                // count: e.g. engine limit 5 with 2 used historically leaves 3.
                Integer couponMaxUseCount = certificateEngine.getMaxUseCount();
                if(Objects.nonNull(couponMaxUseCount)){
                    maxCertificateUseCount=couponMaxUseCount-calrhistoryCount;
                }
                // A remaining count of zero or less means nothing more may be redeemed.
                if(Objects.nonNull(maxCertificateUseCount)&& maxCertificateUseCount.compareTo(0) <= 0){
                    promotionCalrEntity.setCheckResult(CheckResultEnum.MAX_GOODS_PROMOTION.getCode());
                    promotionCalrEntity.setFailReason(CheckResultEnum.MAX_GOODS_PROMOTION.getName());
                    return promotionCalrEntity;
                }
                // Fails when more uses are requested than remain, e.g. 3 requested with 2 left.
                if(Objects.nonNull(useCount)&&maxCertificateUseCount.compareTo(useCount) < 0){
                    promotionCalrEntity.setCheckResult(CheckResultEnum.MAX_GOODS_PROMOTION.getCode());
                    promotionCalrEntity.setFailReason(CheckResultEnum.MAX_GOODS_PROMOTION.getName() + maxCertificateUseCount);
                    return promotionCalrEntity;
                }
                // Automatic checks return here with the remaining count and no calculation results
                // attached to the entity.
                promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
                promotionCalrEntity.setFailReason(CheckResultEnum.SUCCESS.getName());
                promotionCalrEntity.setMaxUseCount(maxCertificateUseCount);
                return promotionCalrEntity;
            }
            //4、规则校验
            boolean validExecute = QLExpressExecute.getInstance().validExecute(certificateEngine, promotionCalrBo, promotionCalrEntity,mutexShareBo);
            // On failure, the reason is read from the engine, where validExecute leaves it.
            if (!validExecute) {
                promotionCalrEntity.setCheckResult(CheckResultEnum.RULE_FAIL.getCode());
                promotionCalrEntity.setFailReason(certificateEngine.getFailReason());
                return promotionCalrEntity;
            }
            //5、手动校验
            if ((Objects.isNull(promotionCalrBo.getGroupBuyCalr()) || promotionCalrBo.getGroupBuyCalr() == YesOrNoEnum.NO.getValue()) &&
                    !CertificateChannelEnum.QLD.getCode().equals(promotionCalrBo.getCertificateCoupon().getChannelType())) {
                // When the request is not a group-buy calculation and the channel is not QLD,
                // passing the rules is enough and no discount is computed.
                promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
                promotionCalrEntity.setFailReason(CheckResultEnum.SUCCESS.getName());
                return promotionCalrEntity;
            }
            //6、手动规则计算
            certificateEngine.setCoupons(Arrays.asList(sdkCalrBo.getCoupon()));
            // Runs with the coupon set as the engine's only coupon, so the amount reflects this
            // certificate alone on top of history.
            ExecuteCalrResultEntity executeCalrResultEntity = execute(promotionCalrBo, certificateEngine, mutexShareBo, promotionCalrEntity, null);
            // Null means execute caught an exception, reported here as a rule-validation failure.
            if (executeCalrResultEntity == null) {
                promotionCalrEntity.setCheckResult(CheckResultEnum.VALID_RULE_FAIL.getCode());
                promotionCalrEntity.setFailReason(CheckResultEnum.VALID_RULE_FAIL.getName());
                return promotionCalrEntity;
            }
            // The result's own code is passed through; its errorMsg is preferred, and failReason
            // is used only when errorMsg is null.
            if (executeCalrResultEntity.getCalrResult() != CalrResultEnum.SUCCESS.getCode()) {
                promotionCalrEntity.setCheckResult(executeCalrResultEntity.getCalrResult());
                // The error message from the engine result is kept in preference to the generic
                // fail reason.
                promotionCalrEntity.setFailReason(executeCalrResultEntity.getErrorMsg() != null ? executeCalrResultEntity.getErrorMsg() : executeCalrResultEntity.getFailReason());
                return promotionCalrEntity;
            }
            //7、最大可用校验
            if (CollUtil.isNotEmpty(executeCalrResultEntity.getCoupons()) && Objects.nonNull(useCount) && useCount > 1) {
                // Only checked when more than one use is requested: the first coupon's computed
                // useCount caps how many the order supports.
                Integer couponUseCount = executeCalrResultEntity.getCoupons().get(0).getUseCount();
                // Example: 3 requested but the order supports 2, so it fails with the supported
                // count appended to the reason.
                if (Objects.nonNull(couponUseCount) && couponUseCount.compareTo(useCount) < 0) {
                    promotionCalrEntity.setCheckResult(CheckResultEnum.MAX_GOODS_PROMOTION.getCode());
                    promotionCalrEntity.setFailReason(CheckResultEnum.MAX_GOODS_PROMOTION.getName() + couponUseCount);
                    return promotionCalrEntity;
                }
            }
            // Success is recorded before the post-processing below, which then fills the amounts.
            promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
            // Writes this result's per-goods shares into the order, splitting lines if only part
            // of a quantity joined, before the order is snapshotted.
            calrAfterSplitGoods(promotionCalrBo, executeCalrResultEntity);
            // The order is snapshotted after the split, so returned goods show the certificate's
            // share.
            promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
            // Appended to the list of history results, so the returned calculation results hold
            // history plus this certificate.
            execuateCalrResultEntityList.add(executeCalrResultEntity);
            // NumberUtil.add treats null as zero, so these totals work even when the entity has no
            // prior amounts.
            promotionCalrEntity.setGiveCount(NumberUtil.add(promotionCalrEntity.getGiveCount(), executeCalrResultEntity.getGiveCount()));
            promotionCalrEntity.setPromotionAmount(NumberUtil.add(promotionCalrEntity.getPromotionAmount(), executeCalrResultEntity.getPromotionAmount()));
            promotionCalrEntity.setGivePromotionAmount(NumberUtil.add(promotionCalrEntity.getGivePromotionAmount(), executeCalrResultEntity.getGivePromotionAmount()));
            promotionCalrEntity.setCalrResults(execuateCalrResultEntityList);
            // Must run before the filter handler so the coupon real-value totals exist on the
            // results it returns.
            handleCouponRealValue(promotionCalrEntity);
            // Same instance returned; reassignment is harmless.
            promotionCalrEntity = calrEntityFilterHandler(promotionCalrEntity, promotionCalrBo);

            // Pay flags are computed against all results, history included.
            payCanUseCheck(promotionCalrEntity, mutexShareBo, promotionCalrBo);
            // Set last so the remaining count is present on success.
            promotionCalrEntity.setMaxUseCount(maxCertificateUseCount);
        } catch (Exception e) {
            // The exception is logged with its stack; the caller sees only the generic failure
            // code and name.
            log.error("核销劵校验失败", e);
            promotionCalrEntity.setCheckResult(CheckResultEnum.VALID_RULE_FAIL.getCode());
            promotionCalrEntity.setFailReason(CheckResultEnum.VALID_RULE_FAIL.getName());
        }
        return promotionCalrEntity;
    }

    /**
     * Posts only the PromotionCalrBo, the same way onlineCalr does, to the certificate-check
     * endpoint.
     */
    private PromotionCalrEntity onlineCertificateCheck(SdkCalrBo sdkCalrBo) {
        SdkSyncBo syncBo = sdkCalrBo.getSyncBo();
        Object responseBody = OkHttpUtil.doPostWithHeader(syncBo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/customer/certificateCheck", syncBo.getPosEnvEnum()), syncBo, JsonUtil.toJSONString(sdkCalrBo.getPromotionCalrBo()));
        return JsonUtil.parseObject(JsonUtil.toJSONString(responseBody), PromotionCalrEntity.class);
    }

    /**
     * 处理优惠券实际用户实付价值
     *
     * @param calr
     */
    private void handleCouponRealValue(PromotionCalrEntity calr) {
        // Sums, for each result, the real value of its coupons. Example: 5.00, null and 3.50 give
        // 8.50. Null values are skipped.
        if (CollUtil.isNotEmpty(calr.getCalrResults())) {
            for (ExecuteCalrResultEntity executeCalrResultEntity : calr.getCalrResults()) {
                // The error message is cleared on every result, including those without coupons,
                // so the returned results show none.
                executeCalrResultEntity.setErrorMsg("");
                if (CollUtil.isNotEmpty(executeCalrResultEntity.getCoupons())) {
                    // Recomputed from zero each call, so a second call does not double the total.
                    BigDecimal couponActualReceiptAmount = BigDecimal.ZERO;
                    for (CouponResultEntity couponResultEntity : executeCalrResultEntity.getCoupons()) {
                        if (couponResultEntity.getCouponRealValue() != null) {
                            couponActualReceiptAmount = couponActualReceiptAmount.add(couponResultEntity.getCouponRealValue());
                        }
                    }
                    // Results with no coupons keep whatever couponActualReceiptAmount they already
                    // had.
                    executeCalrResultEntity.setCouponActualReceiptAmount(couponActualReceiptAmount);
                }
            }
        }
    }

    /**
     * 处理历史优惠
     */
    public void handleExecuteHistory(PromotionCalrBo promotionCalrBo) {
        // Keyed by couponId and giftId joined with "_"; on duplicate keys the first coupon is
        // kept.
        Map<String,CouponBo> groupBuyCouponBosMap=new HashMap<>();
        if(CollUtil.isNotEmpty(promotionCalrBo.getGroupBuyCoupons())){
            // Used below to give group-buy history coupons the sku id of the matching request
            // coupon.
            groupBuyCouponBosMap=promotionCalrBo.getGroupBuyCoupons().stream().collect(Collectors.toMap(item->item.getCouponId()+"_"+item.getGiftId(),item->item,(v1,v2)->v1));
        }
        // Promotion id to its first merged history entry; later used to backfill voucher gift ids
        // on goods-level history.
        Map<Long, ExecuteCalrResultBo> executeCalrResultBoMap=new HashMap<>();
        // The request history is rebuilt into executeHistorys, with duplicates merged and unusable
        // entries dropped, then written back onto the request.
        if (CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())) {
            List<ExecuteCalrResultBo> executeHistorys = new ArrayList<>();

            // Entries are examined in request order, so the first entry for a promotion decides
            // its position in the rebuilt list.
            for (ExecuteCalrResultBo executeCalrResultBo : promotionCalrBo.getExecuteHistorys()) {
                // A coupon-type entry with no coupons has nothing to apply and is dropped.
                if (PromotionTypeEnum.isCoupon(executeCalrResultBo.getPromotionType()) &&
                        CollUtil.isEmpty(executeCalrResultBo.getCoupons())) {
                    continue;
                }
                // Choose-type entries are kept only while some order goods still carries their
                // promotion id, and they are never merged.
                if (PromotionTypeEnum.isChoose(executeCalrResultBo.getPromotionType())) {
                    // isChoose scans the order goods for a line tagged with this promotion id.
                    if(isChoose(promotionCalrBo,executeCalrResultBo.getPromotionId(),executeCalrResultBo.getPromotionType())){
                        executeHistorys.add(executeCalrResultBo);
                    }
                    continue;
                }

                //处理拼团优惠券
                if(CollUtil.isNotEmpty(executeCalrResultBo.getCoupons())){
                    // The type test inside the loop depends only on the entry, so non-group-buy
                    // entries pass through every coupon unchanged.
                    for(CouponBo couponBo:executeCalrResultBo.getCoupons()){
                        // Group-buy coupons are matched by coupon id plus the entry's promotion
                        // id, so the giftId in the request group-buy coupons must equal that
                        // promotion id.
                        if(!PromotionTypeEnum.isGroupBuy(executeCalrResultBo.getPromotionType())){
                            continue;
                        }
                        // Only the sku id is copied from the matched request coupon; the rest of
                        // the history coupon stays as it was.
                        CouponBo couponBo1 = groupBuyCouponBosMap.get(couponBo.getCouponId() + "_" + executeCalrResultBo.getPromotionId());
                        if(Objects.nonNull(couponBo1)){
                            couponBo.setSkuId(couponBo1.getSkuId());
                        }
                    }
                }
                //拼团不算直接进入历史
                if(PromotionTypeEnum.isGroupBuy(executeCalrResultBo.getPromotionType())&&promotionCalrBo.getHisGroupBuyCalr()==YesOrNoEnum.NO.getValue()){
                    // When hisGroupBuyCalr is NO, group-buy entries go straight into history
                    // without merging and never enter the backfill map.
                    executeHistorys.add(executeCalrResultBo);
                    continue;
                }

                //这里处理同样优惠多次使用的情况，合并数据，转化为多个优惠卷，再去计算
                if (!executeCalrResultBoMap.containsKey(executeCalrResultBo.getPromotionId())) {
                    // First occurrence of a promotion: kept in the list and remembered for
                    // merging.
                    executeHistorys.add(executeCalrResultBo);
                    executeCalrResultBoMap.put(executeCalrResultBo.getPromotionId(), executeCalrResultBo);
                } else {
                    // A repeat occurrence is folded into the first one and not added again.
                    // Example: two entries for promotion 7 with coupons [A] and [B] become one
                    // entry with [A, B].
                    ExecuteCalrResultBo executeCalrResultBoOld = executeCalrResultBoMap.get(executeCalrResultBo.getPromotionId());
                    List<CouponBo> couponBoList;
                    // A fresh list is built each time, so the request's own coupon list objects
                    // are not appended to in place.
                    if (CollUtil.isEmpty(executeCalrResultBoOld.getCoupons())) {
                        couponBoList = new ArrayList<>();
                    } else {
                        // A copy of the earlier coupons, so merging does not touch the list object
                        // the request supplied.
                        couponBoList = new ArrayList<>(executeCalrResultBoOld.getCoupons());
                    }
                    if (CollUtil.isNotEmpty(executeCalrResultBo.getCoupons())) {
                        couponBoList.addAll(executeCalrResultBo.getCoupons());
                    }
                    // The merged list replaces the coupons of the entry already placed in
                    // executeHistorys.
                    executeCalrResultBoOld.setCoupons(couponBoList);
                }
            }
            // From here on the request carries the filtered and merged history.
            promotionCalrBo.setExecuteHistorys(executeHistorys);
        }

        // Goods are numbered 1, 2, 3 … in list order; calrAfterSplitGoods later gives split lines
        // snowflake ids instead.
        AtomicLong splitIndex = new AtomicLong(1);

        // Every goods line is normalised: split index, total amount, promotion amount reset,
        // detail and add-on setup, and history filtering.
        promotionCalrBo.getOrder().getGoods().forEach(goodsBo -> {
            //历史非业务优惠处理
            if (Objects.isNull(goodsBo.getCouponId()) && StringUtils.isBlank(goodsBo.getCouponNo()) && CalrGoodsTypeEnum.NORMAL.getCode().equals(goodsBo.getGoodsType())) {
                // A normal goods line without coupon id or coupon number loses its promotion id,
                // so it is no longer treated as belonging to a promotion.
                goodsBo.setPromotionId(null);
            }

            // Numbering happens on every call, so re-running this on a copy renumbers its goods
            // from 1.
            goodsBo.setSplitIndex(splitIndex.getAndIncrement());

            //设置初始价格
            if (Objects.isNull(goodsBo.getTotalAmount())) {
                // Only filled when missing: buyCount × salePrice, e.g. 2 × 12.50 = 25.00.
                goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
            }
            // Reset to zero before being rebuilt from the filtered history below, so amounts from
            // earlier runs do not stack.
            goodsBo.setPromotionAmount(BigDecimal.ZERO);

            // Details are numbered from 1 within each goods line.
            if(CollUtil.isNotEmpty(goodsBo.getDetails())){
                // The detail counter restarts at 1 for each goods line.
                AtomicLong detailsIndex = new AtomicLong(1);
                goodsBo.getDetails().forEach(goodsDetailBo -> {
                    // NumberUtil.toBigDecimal turns a null markup or increase price into zero, so
                    // later arithmetic never meets null.
                    goodsDetailBo.setMarkupPrice(NumberUtil.toBigDecimal(goodsDetailBo.getMarkupPrice()));
                    goodsDetailBo.setIncreasePrice(NumberUtil.toBigDecimal(goodsDetailBo.getIncreasePrice()));
                    goodsDetailBo.setSplitIndex(detailsIndex.getAndIncrement());
                });

            }

            // Add-on lines are numbered from 1 per goods line and their history promotion is
            // totalled into the parent.
            if(CollUtil.isNotEmpty(goodsBo.getJardinieres())){
                // The lambda cannot reassign a local, so the running total lives in an
                // AtomicReference.
                AtomicReference<BigDecimal> jardinierePromotionAmount=new AtomicReference<>(BigDecimal.ZERO);
                // Add-on numbering restarts at 1 for each goods line.
                AtomicLong jardinieresSplitIndex=new AtomicLong(1);
                goodsBo.getJardinieres().forEach(jardiniereBo -> {
                    // Numbering applies to all add-ons, including those already initialised.
                    jardiniereBo.setSplitIndex(jardinieresSplitIndex.getAndIncrement());
                    // Only add-ons without a total amount are initialised and have their history
                    // filtered and summed; add-ons that already have a total add nothing to the
                    // parent total.
                    if(Objects.isNull(jardiniereBo.getTotalAmount())){
                        //初始化总金额
                        jardiniereBo.setTotalAmount(NumberUtil.mul(jardiniereBo.getBuyCount(), jardiniereBo.getSalePrice()));
                        //加料内容中是否存在历史活动,则加载
                        jardiniereBo.setExecuteHistorys(filterPromotionGoods(jardiniereBo.getExecuteHistorys(),promotionCalrBo.getHisGroupBuyCalr(),executeCalrResultBoMap));
                        // Add-on promotion amount is the sum of its remaining history entries.
                        // Example: 1.00 and 0.50 give 1.50, which is added to the parent's add-on
                        // total.
                        if(CollUtil.isNotEmpty(jardiniereBo.getExecuteHistorys())){
                            //计算总优惠加料优惠
                            jardiniereBo.setPromotionAmount(jardiniereBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getPromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
                            //计算所有加料优惠+
                            jardinierePromotionAmount.set(NumberUtil.add(jardinierePromotionAmount.get(), jardiniereBo.getPromotionAmount()));
                        }
                    }
                });
                // Written even when no add-on contributed, in which case it is zero.
                goodsBo.setJardinierePromotionAmount(jardinierePromotionAmount.get());
            }

            //历史数据过滤  isPosExecute 操作
            goodsBo.setExecuteHistorys(filterPromotionGoods(goodsBo.getExecuteHistorys(),promotionCalrBo.getHisGroupBuyCalr(),executeCalrResultBoMap));
            // If filtering leaves no history, promotionAmount stays at the zero set above.
            if(CollUtil.isNotEmpty(goodsBo.getExecuteHistorys())){
                // Goods promotion amount is the sum of its remaining history entries.
                goodsBo.setPromotionAmount(goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getPromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
            }

        });

    }


    /**
     * 处理不可用优惠券
     *
     * @param promotionCalrEntity
     * @param engineBos
     */
    private void handelDisableCouponList(PromotionCalrEntity promotionCalrEntity, List<EngineBo> engineBos) {
        // Coupon ids already in use by applied or optional results; any other engine coupon is
        // reported as disabled.
        Set<Long> usedCouponlist = new HashSet<>();
        //目前可用优惠券
        if (CollUtil.isNotEmpty(promotionCalrEntity.getCalrResults())) {
            // Coupons of applied results count as used.
            for (ExecuteCalrResultEntity executeCalrResultEntity : promotionCalrEntity.getCalrResults()) {
                if (CollUtil.isNotEmpty(executeCalrResultEntity.getCoupons())) {
                    usedCouponlist.addAll(executeCalrResultEntity.getCoupons().stream().map(CouponResultEntity::getCouponId).collect(Collectors.toList()));
                }
            }
        }
        //可选优惠券
        if (CollUtil.isNotEmpty(promotionCalrEntity.getOptionResults())) {
            // Coupons offered in optional results also count as used, so they are not reported as
            // disabled.
            for (ExecuteCalrResultEntity executeCalrResultEntity : promotionCalrEntity.getOptionResults()) {
                if (CollUtil.isNotEmpty(executeCalrResultEntity.getCoupons())) {
                    usedCouponlist.addAll(executeCalrResultEntity.getCoupons().stream().map(CouponResultEntity::getCouponId).collect(Collectors.toList()));
                }
            }
        }
        // Rebuilt on every call and replaces any earlier disabled list.
        List<ExecuteCalrResultEntity> disableCouponExecuteCalrResultEntities = new ArrayList<>();
        // Each engine can contribute up to two disabled entries: one for invalid coupons and one
        // for unused coupons.
        if (CollUtil.isNotEmpty(engineBos)) {
            for (EngineBo engineBo : engineBos) {
                //自动不可用优惠券
                if (CollUtil.isNotEmpty(engineBo.getInvalidCoupons())) {
                    // Invalid coupons are always listed, whether or not their ids appear in
                    // results.
                    List<CouponResultEntity> autoDisableCouponBos = new ArrayList<>();
                    ExecuteCalrResultEntity executeCalrResultEntity = new ExecuteCalrResultEntity();
                    executeCalrResultEntity.setPromotionId(engineBo.getPromotionId());
                    executeCalrResultEntity.setPromotionName(engineBo.getPromotionName());
                    executeCalrResultEntity.setPromotionType(engineBo.getPromotionType());
                    // Fixed reason for coupons the engine marked invalid.
                    executeCalrResultEntity.setFailReason("该劵店只能在发放店铺使用");
                    autoDisableCouponBos.addAll(engineBo.getInvalidCoupons().stream().map(this::buildCouponBo).collect(Collectors.toList()));
                    executeCalrResultEntity.setCoupons(autoDisableCouponBos);
                    disableCouponExecuteCalrResultEntities.add(executeCalrResultEntity);
                }

                // Example: engine coupons {1, 2, 3}, coupon 1 applied and coupon 2 optional, so
                // only coupon 3 is listed as disabled.
                if (CollUtil.isNotEmpty(engineBo.getCoupons())) {
                    // Unused coupons get the engine's own fail reason, which validation may have
                    // set.
                    List<CouponResultEntity> disableCouponBos = engineBo.getCoupons().stream().filter(item -> !usedCouponlist.contains(item.getCouponId())).map(this::buildCouponBo).collect(Collectors.toList());
                    if (CollUtil.isNotEmpty(disableCouponBos)) {
                        ExecuteCalrResultEntity executeCalrResultEntity = new ExecuteCalrResultEntity();
                        executeCalrResultEntity.setPromotionId(engineBo.getPromotionId());
                        executeCalrResultEntity.setPromotionName(engineBo.getPromotionName());
                        executeCalrResultEntity.setPromotionType(engineBo.getPromotionType());
                        executeCalrResultEntity.setFailReason(engineBo.getFailReason());
                        executeCalrResultEntity.setCoupons(disableCouponBos);
                        disableCouponExecuteCalrResultEntities.add(executeCalrResultEntity);
                    }
                }
            }
        }
        // An empty list is set when there is nothing to report, never null.
        promotionCalrEntity.setDisableResults(disableCouponExecuteCalrResultEntities);
    }

    /**
     * Field-by-field copy of a coupon into the result shape used for disabled coupons.
     */
    private CouponResultEntity buildCouponBo(CouponBo couponBo) {
        CouponResultEntity bo = new CouponResultEntity();
        bo.setCouponId(couponBo.getCouponId());
        bo.setCouponNo(couponBo.getCouponNo());
        bo.setSkuId(couponBo.getSkuId());
        bo.setCustomerId(couponBo.getCustomerId());
        // Start and end times are turned into strings with String.valueOf.
        bo.setStartTime(String.valueOf(couponBo.getStartTime()));
        bo.setEndTime(String.valueOf(couponBo.getEndTime()));
        bo.setIsAvailable(couponBo.getIsAvailable());
        bo.setCouponValue(couponBo.getCouponValue());
        bo.setCouponRealValue(couponBo.getCouponRealValue());
        bo.setGiftImg(couponBo.getGiftImg());
        bo.setUsableScene(couponBo.getUsableScene());
        bo.setGiftName(couponBo.getGiftName());
        bo.setCouponNo(couponBo.getCouponNo());
        bo.setUsingTime(couponBo.getUsingTime());
        bo.setUsingTableBrand(couponBo.getUsingTableBrand());
        bo.setCouponStatus(couponBo.getCouponStatus());
        return bo;
    }


    /**
     * 处理计算过程中的商品信息
     */
    private PromotionCalrEntity calrEntityFilterHandler(PromotionCalrEntity promotionCalrEntity, PromotionCalrBo promotionCalrBo) {
        // Returns the same instance after mutating it, or the input itself when it or its order is
        // null.
        if(Objects.isNull(promotionCalrEntity)){
            return promotionCalrEntity;
        }
        // Without an order there are no goods to process.
        if(Objects.isNull(promotionCalrEntity.getOrder())){
            return promotionCalrEntity;
        }
        // This first block folds increase and markup amounts into promotion amounts; it adds them
        // again on every call, so it must run once per result set.
        if (CollUtil.isNotEmpty(promotionCalrEntity.getCalrResults())) {
            // Results whose goods lists are empty are skipped.
            promotionCalrEntity.getCalrResults().forEach(executeCalrResultEntity->{
                // When group-buy is not being calculated, group-buy results are relabelled as
                // group-buy coupon type.
                if(PromotionTypeEnum.isGroupBuy(executeCalrResultEntity.getPromotionType())&& promotionCalrBo.getGroupBuyCalr()== YesOrNoEnum.NO.getValue()){
                    executeCalrResultEntity.setPromotionType(PromotionTypeEnum.GROUP_BUY_COUPON.getType());
                }
                if(CollUtil.isNotEmpty(executeCalrResultEntity.getGoods())){
                    executeCalrResultEntity.getGoods().forEach(goodsBo ->{
                        // NumberUtil.add over the array treats null as zero. Example: 3.00 base +
                        // 0.50 increase + 0.20 markup = 3.70.
                        goodsBo.setPromotionAmount(NumberUtil.add(new BigDecimal[]{goodsBo.getPromotionAmount(), goodsBo.getIncreasePromotionAmount(), goodsBo.getMarkupPromotionAmount()}));
                        if(CollUtil.isNotEmpty(goodsBo.getDetails())){
                            goodsBo.getDetails().forEach(goodsDetailBo->{
                                //要算上加料金额
                                goodsDetailBo.setPromotionAmount(NumberUtil.add(new BigDecimal[]{goodsDetailBo.getPromotionAmount(), goodsDetailBo.getIncreasePromotionAmount(), goodsDetailBo.getMarkupPromotionAmount()}));
                            });
                        }
                    });
                }

            });
            // The same folding is applied to order goods, their history entries and their detail
            // lines.
            promotionCalrEntity.getOrder().getGoods().forEach(goodsBo -> {
                //要算上加料金额
                goodsBo.setPromotionAmount(NumberUtil.add(new BigDecimal[]{goodsBo.getPromotionAmount(), goodsBo.getIncreasePromotionAmount(), goodsBo.getMarkupPromotionAmount()}));
                // History entries get the same folding so that they add up to the goods total.
                if (CollUtil.isNotEmpty(goodsBo.getExecuteHistorys())) {
                    goodsBo.getExecuteHistorys().stream().forEach(ex->{
                        // The add-on amount is not folded in here.
                        ex.setPromotionAmount(NumberUtil.add(new BigDecimal[]{ex.getPromotionAmount(), ex.getIncreasePromotionAmount(), ex.getMarkupPromotionAmount()}));
                        //加料不处理
                        if(CollUtil.isNotEmpty(ex.getDetailPromotions())){
                            ex.getDetailPromotions().forEach(detailPromotionBo->{
                                detailPromotionBo.setPromotionAmount(NumberUtil.add(new BigDecimal[]{detailPromotionBo.getPromotionAmount(), detailPromotionBo.getIncreasePromotionAmount(), detailPromotionBo.getMarkupPromotionAmount()}));
                            });
                        }
                    });
                }
                if(CollUtil.isNotEmpty(goodsBo.getDetails())){
                    goodsBo.getDetails().forEach(goodsDetailBo->{
                        //要算上加料金额
                        goodsDetailBo.setPromotionAmount(NumberUtil.add(new BigDecimal[]{goodsDetailBo.getPromotionAmount(), goodsDetailBo.getIncreasePromotionAmount(), goodsDetailBo.getMarkupPromotionAmount()}));
                    });
                }
            });
        }
         //加料优惠结果处理
        jardinieresCalrResultHandler(promotionCalrEntity);

        // With no results, gift and exchange lines cannot belong to anything, so they are removed
        // and the rest returned.
        if (CollUtil.isEmpty(promotionCalrEntity.getCalrResults())) {
            // Lines of every other type stay.
            List<GoodsEntity> notCalrGoods = promotionCalrEntity.getOrder().getGoods().stream()
                    .filter(item -> item.getGoodsType() != CalrGoodsTypeEnum.GIVE.getCode() &&
                            item.getGoodsType() != CalrGoodsTypeEnum.EXCHANGE.getCode()).collect(Collectors.toList());
            // The order's goods list is replaced, not edited in place.
            promotionCalrEntity.getOrder().setGoods(notCalrGoods);
            return promotionCalrEntity;
        }

        //1、处理那些赠和加价换购商品
        List<ExecuteCalrResultEntity> giveExecuteCalrResultEntity = promotionCalrEntity.getCalrResults().stream().filter(item ->
                PromotionTypeEnum.EXCHANGE.getType() == item.getPromotionType() || PromotionTypeEnum.GIVE.getType() == item.getPromotionType()).collect(Collectors.toList());
        //去掉没选中的赠送 换购商品
        if (CollUtil.isEmpty(giveExecuteCalrResultEntity)) {
            // Without gift or exchange results, order goods are returned unchanged, gift and
            // exchange lines included.
            return promotionCalrEntity;
        }
        //赠送的promotion集合
        Set<Long> givePromotionIds=giveExecuteCalrResultEntity.stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toSet());
        //赠送商品map
        Map<String,RuleGiveEntity> selectedGiveEntityMap=new HashMap<>();
        // Only gifts marked as chosen are indexed; unchosen gifts make matching order lines drop
        // out.
        giveExecuteCalrResultEntity.forEach(executeCalrResultEntity -> {
            executeCalrResultEntity.getGives().forEach(ruleGiveEntity -> {
                // Returning from the lambda skips this gift only.
                if (YesOrNoEnum.YES.getValue() != ruleGiveEntity.getChooseFlag()) {
                    return;
                }
                // The key joins gift target id and promotion id with "_", matching order lines by
                // sku id and promotion id.
                String key=ruleGiveEntity.getGiveTargetId()+"_"+executeCalrResultEntity.getPromotionId();
                selectedGiveEntityMap.put(key,ruleGiveEntity);
            });
        });
        // Keeps every ordinary line, and gift or exchange lines only when a chosen gift of the
        // same promotion targets their sku.
        List<GoodsEntity> filterNotSelectGoods = promotionCalrEntity.getOrder().getGoods().stream()
                .filter(item -> {
                    //不是赠品订单商品和换购商品都加入订单中
                    if(item.getGoodsType() != CalrGoodsTypeEnum.GIVE.getCode() &&
                            item.getGoodsType() != CalrGoodsTypeEnum.EXCHANGE.getCode()){
                        // Ordinary goods are never filtered here.
                        return true;
                    }
                    //如果orderGoods原本就是赠品订单商品或换购商品
                    //如果orderGoods的promotionId在促销结果中不存在，需要去掉
                    if(Objects.isNull(item.getPromotionId())&&!givePromotionIds.contains(item.getPromotionId())){
                        return false;
                    }
                    //如果orderGoods本身是取消订单商品就直接去掉，因为此时促销结果中没有存在的取消订单商品
                    if(item.getGoodsType() == CalrGoodsTypeEnum.CANNEL.getCode()){
                        return false;
                    }
                    //代表是赠送或换购商品 校验是不是选中
                    RuleGiveEntity chooseRuleGiveEntity = selectedGiveEntityMap.get(item.getSkuId() + "_" +item.getPromotionId());
                    // A match means the customer chose this gift or exchange item in the result.
                    if(Objects.nonNull(chooseRuleGiveEntity)){
                        //促销结果中存在，则将实际减免金额回显
                        if(item.getGoodsType() == CalrGoodsTypeEnum.GIVE.getCode()){
                            // Gift lines show the gift's computed discount; exchange lines keep
                            // their own amount.
                            item.setPromotionAmount(chooseRuleGiveEntity.getPromotionAmount());
                        }
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
        // Filtered list replaces the order goods.
        promotionCalrEntity.getOrder().setGoods(filterNotSelectGoods);
        return promotionCalrEntity;
    }

    /**
     * Moves add-on promotion data from each goods line's history onto its add-on lines: it groups
     * add-on entries by key, sums them, and sets totals on the parent and on each add-on.
     */
    private void jardinieresCalrResultHandler(PromotionCalrEntity promotionCalrEntity){
        if(CollUtil.isEmpty(promotionCalrEntity.getCalrResults())){
            return;
        }
        // Only lines that have both add-ons and history are touched; others keep their values.
        for(GoodsEntity orderGoods : promotionCalrEntity.getOrder().getGoods()){
            // Lines with no add-ons or no history are skipped.
            if(CollUtil.isEmpty(orderGoods.getJardinieres())||CollUtil.isEmpty(orderGoods.getExecuteHistorys())){
                continue;
            }
            // These are the goods line's own history entries; their nested add-on entries are what
            // get redistributed.
            List<GoodsPromotionEntity> executeHistorys = orderGoods.getExecuteHistorys();
            //每个goodsId对应加料内容优惠列表
            Map<String,List<GoodsPromotionEntity>>goodsPromotionMap = new HashMap<>();
            // Total of every add-on discount across all history entries of this line, e.g. 0.30 +
            // 0.20 = 0.50.
            BigDecimal jardinierePromotionAmount = BigDecimal.ZERO;
            for (GoodsPromotionEntity executeHistory : executeHistorys) {
                if(CollUtil.isEmpty(executeHistory.getJardiniereGoodsPromotions())){
                    continue;
                }
                for (GoodsPromotionEntity interaction : executeHistory.getJardiniereGoodsPromotions()) {
                    // NumberUtil.add treats a null amount as zero.
                    jardinierePromotionAmount = NumberUtil.add(jardinierePromotionAmount, interaction.getPromotionAmount());
                    //补充活动信息
                    interaction.setPromotionId(executeHistory.getPromotionId());
                    // Each add-on entry is tagged with the promotion id and type of the history
                    // entry containing it, so the add-on's list shows which promotion gave each
                    // amount.
                    interaction.setPromotionType(executeHistory.getPromotionType());
                    // Add-on entries from different promotions with the same key are grouped into
                    // one list.
                    String goodsId = interaction.generateOtherKey();
                    if(goodsPromotionMap.containsKey(goodsId)){
                        goodsPromotionMap.get(goodsId).add(interaction);
                    }else{
                        List<GoodsPromotionEntity> goodsPromotionList = new ArrayList<>();
                        goodsPromotionList.add(interaction);
                        goodsPromotionMap.put(goodsId,goodsPromotionList);
                    }
                }
            }
            // Replaces the parent's add-on total with the sum just computed.
            orderGoods.setJardinierePromotionAmount(jardinierePromotionAmount);
            //为每个加料内容赋上优惠列表
            for (GoodsEntity goodsEntity : orderGoods.getJardinieres()) {
                // Add-ons with no matching entries receive null as their list.
                List<GoodsPromotionEntity> goodsPromotionEntities = goodsPromotionMap.get(goodsEntity.generateOtherKey());
                goodsEntity.setExecuteHistorys(goodsPromotionEntities);
                // An add-on with no matching entries gets a zero promotion amount.
                if(CollUtil.isEmpty(goodsPromotionEntities)){
                    goodsEntity.setPromotionAmount(BigDecimal.ZERO);
                }else{
                    // Add-on promotion amount is the sum of its entries; for example, entries of
                    // 0.30 and 0.20 give 0.50.
                    goodsEntity.setPromotionAmount(goodsPromotionEntities.stream().map(GoodsPromotionEntity::getPromotionAmount).reduce( BigDecimal.ZERO,BigDecimal::add));
                    // Null coupon amounts count as zero in the sum.
                    goodsEntity.setCouponActualReceiptAmount(goodsPromotionEntities.stream().map(goodsPromotionEntity ->{
                        if(Objects.nonNull(goodsPromotionEntity.getCouponActualReceiptAmount())){
                            return goodsPromotionEntity.getCouponActualReceiptAmount();
                        }
                        return BigDecimal.ZERO;
                    }).reduce( BigDecimal.ZERO,BigDecimal::add));
                }
            }

        }


    }


    /**
     * 自动计算（真实下单）
     *
     * @param engineBos
     * @param promotionCalrBo
     * @return
     */
    public PromotionCalrEntity autoCalr(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo, List<EngineBo> vipRemainEngines) {
        // Timing start for the two duration logs below.
        long start=System.currentTimeMillis();
        log.info("活动开始计算");
        //1、初始化返回值
        PromotionCalrEntity promotionCalrEntity = new PromotionCalrEntity();
        // Starts at zero; history replay overwrites it with the history total.
        promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);
        // Auto calculation reports success unless a later step changes it.
        promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
        // When YES, coupon promotions already in history can still be picked again automatically,
        // and repeated results are merged afterwards by hisReCalr.
        boolean moreCustomerCouponLimit = promotionCalrBo.getMoreCustomerCouponLimit()==YesOrNoEnum.YES.getValue();
        //2、初始化message对应优惠券信息
        Map<Long, List<CouponBo>> promotionCouponMap = engineBos.stream().filter(engineBo -> CollUtil.isNotEmpty(engineBo.getCoupons()))
                .collect(Collectors.toMap(EngineBo::getPromotionId, EngineBo::getCoupons));

        //3、拷贝近期历史
        PromotionCalrBo hisOldBo = copy(promotionCalrBo);
        //4、入参优惠
        Set<Long> reqPromotionIds = getReqPromotionIds(promotionCalrBo);

        //历史活动计算
        List<ExecuteCalrResultEntity> execuateCalrResultEntityList=calrExecuteCalrHistory(promotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity);

        //5、过滤出可以执行的活动 （历史活动、活动过滤、互斥性过滤）
        List<EngineBo> engineBoList = filterCalrEngines(execuateCalrResultEntityList, promotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity, promotionCouponMap, reqPromotionIds,vipRemainEngines);
        // No usable engine: only the remaining balance-short member engines are scored before
        // returning with the order attached.
        if(CollUtil.isEmpty(engineBoList)){
            // Scores engines set aside for insufficient member balance so the caller can show the
            // discount they would give.
            calrRemainEngines(promotionCalrEntity, promotionCalrBo, vipRemainEngines, mutexShareBo);
            if(Objects.isNull(promotionCalrEntity.getOrder())){
                promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
            }
            return promotionCalrEntity;
        }
        log.info("活动过滤时间"+(System.currentTimeMillis()-start));
        // Channel and source feed isAuto for every engine below.
        Integer channel=promotionCalrBo.getOrder().getChannel();
        Integer executeSource=promotionCalrBo.getExecuteSource();

        //6、获取自动执行的活动列表
        //判断所有商品真实下单中是否含兑换商品(有兑换商品自动计算中兑换商品需默认执行后移除)
        List<Long> autoDefaultPromotionIds = promotionCalrBo.getOrder().getGoods().stream()
                .filter(item -> Objects.nonNull(item.getPromotionId())).map(GoodsBo::getPromotionId).collect(Collectors.toList());
        // Promotions already applied through history.
        List<Long> autoHisPromotionIds = execuateCalrResultEntityList.stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toList());
        // Engines already applied through history are passed to the combination builder so it can
        // account for them.
        List<EngineBo> autoHisEngineBos = engineBoList.stream().filter(engineBo -> autoHisPromotionIds.contains(engineBo.getPromotionId())).collect(Collectors.toList());
        // Promotion types the request excludes from automatic selection.
        List<Integer> excludeAutoPromotions = promotionCalrBo.getExcludeAutoPromotions();
        // Only auto-eligible engines go into the combination search; no required promotion ids are
        // passed, so any combination may win.
        PromotionCalrEntity autoPromotionCalrEntity = autoExecuteCalr(promotionCalrBo, engineBoList.stream()
                .filter(item -> isAutoCandidate(autoDefaultPromotionIds, channel, executeSource, excludeAutoPromotions, autoHisPromotionIds, moreCustomerCouponLimit,item)).collect(Collectors.toList()),
                mutexShareBo, promotionCalrEntity, autoHisEngineBos,null);
        //自动计算后若有新的计算入参则使用
        PromotionCalrBo autoPromotionCalrBo=autoPromotionCalrEntity.getCalrBo()!=null?autoPromotionCalrEntity.getCalrBo():promotionCalrBo;

        // Runs only with the customer-coupon limit on and when a promotion appears more than once;
        // otherwise the auto result is returned unchanged.
        PromotionCalrEntity hisPromotionCalrEntity = hisReCalr(autoPromotionCalrEntity, hisOldBo, moreCustomerCouponLimit, engineBos, mutexShareBo, promotionCouponMap);

        //8、可选活动计算
        PromotionCalrBo optionPromotionCalrBo=hisPromotionCalrEntity.getCalrBo()!=null?hisPromotionCalrEntity.getCalrBo():autoPromotionCalrBo;
        // Engines are filtered again against the state after auto calculation. Those applied by
        // history or eligible for auto are then removed, except group-buy engines under BOH
        // sources, and the rest are offered as optional.
        hisPromotionCalrEntity.setOptionResults(calrOptionEngines(hisPromotionCalrEntity, optionPromotionCalrBo, filterCalrEngines(execuateCalrResultEntityList, optionPromotionCalrBo, engineBoList, mutexShareBo, hisPromotionCalrEntity, promotionCouponMap, reqPromotionIds, vipRemainEngines).stream()
                .filter(item -> {
                    // BOH sources keep group-buy engines optional even if they appear in history.
                    if (isBohPosCalr(executeSource) && PromotionTypeEnum.isGroupBuy(item.getPromotionType())) {
                        return true;
                    }
                    // An engine already in history, or one that auto selection would pick, is not
                    // offered as an option.
                    return !autoHisPromotionIds.contains(item.getPromotionId()) && !isAuto(autoDefaultPromotionIds, item,channel, executeSource, excludeAutoPromotions);
                }).collect(Collectors.toList()), mutexShareBo));
        //9、计算剩余优惠
        calrRemainEngines(hisPromotionCalrEntity, optionPromotionCalrBo, vipRemainEngines, mutexShareBo);

        //10、赋值最后的订单信息
        if(Objects.isNull(hisPromotionCalrEntity.getOrder())) {
            // Falls back to the request order when no calculation produced one.
            hisPromotionCalrEntity.setOrder(orderBo2Entity(optionPromotionCalrBo.getOrder()));
        }
        log.info("活动执行时间"+(System.currentTimeMillis()-start));
        return hisPromotionCalrEntity;
    }

    /**
     * 判断是不是自动计算活动列表
     * 未在历史中执行过的自动活动参与；开启多张券限制时，自动的优惠券活动也参与
     *
     * @param autoDefaultPromotionIds 订单商品上已有的活动
     * @param autoHisPromotionIds     历史执行过的活动
     * @param eb                      活动
     * @return
     */
    boolean isAutoCandidate(List<Long> autoDefaultPromotionIds, Integer channel, Integer executeSource, List<Integer> excludeAutoPromotions, List<Long> autoHisPromotionIds, boolean moreCustomerCouponLimit, EngineBo eb) {
        // Auto-eligible engines join the search if history has not applied them.
        boolean isAuto = isAuto(autoDefaultPromotionIds, eb, channel, executeSource, excludeAutoPromotions);
        // Example: an auto coupon engine not in history joins, while one already in history is
        // skipped unless the limit flag below is on.
        if (!autoHisPromotionIds.contains(eb.getPromotionId()) && isAuto) {
            return true;
        }
        // With the customer-coupon limit on, an auto-eligible coupon engine joins even when
        // history has already applied it.
        return moreCustomerCouponLimit && isAuto && PromotionTypeEnum.isCoupon(eb.getPromotionType());
    }

    /**
     * Replays the auto result as history when the same promotion was applied more than once, so
     * repeats are merged into one result per promotion.
     */
    private PromotionCalrEntity hisReCalr(PromotionCalrEntity promotionCalrEntity, PromotionCalrBo sourceCalrBo, boolean moreCustomerCouponLimit, List<EngineBo> engineBos, MutexShareBo mutexShareBo, Map<Long, List<CouponBo>> promotionCouponMap) {
        // Only needed when repeated coupon promotions were allowed.
        if(!moreCustomerCouponLimit){
            return promotionCalrEntity;
        }
        // Nothing applied, nothing to merge.
        if(CollUtil.isEmpty(promotionCalrEntity.getCalrResults())){
            return promotionCalrEntity;
        }
        // Distinct promotion ids among the results.
        List<Long> promotionIds = promotionCalrEntity.getCalrResults().stream().map(ExecuteCalrResultEntity::getPromotionId).distinct().collect(Collectors.toList());
        // No repeated promotion, so the result is already one entry per promotion.
        if(promotionIds.size()==promotionCalrEntity.getCalrResults().size()){
            return promotionCalrEntity;
        }
        // Results become history. Example: promotion 9 applied twice with one coupon each becomes
        // one history entry holding both coupons after handleExecuteHistory merges them.
        sourceCalrBo.setExecuteHistorys(convertToCalrBos(promotionCalrEntity.getCalrResults()));
        //处理历史活动
        handleExecuteHistory(sourceCalrBo);
        // A fresh entity, so the amounts are rebuilt from the merged history alone.
        PromotionCalrEntity hisEntity=new PromotionCalrEntity();
        // Coupon engines get their original coupon lists back, since earlier filtering may have
        // narrowed them; replay then replaces them with the history's coupons.
        for(EngineBo engineBo: engineBos){
            if(PromotionTypeEnum.isCoupon(engineBo.getPromotionType())){
                // Coupon lists come from the map captured at the start of autoCalr.
                engineBo.setCoupons(promotionCouponMap.get(engineBo.getPromotionId()));
            }
        }
        // The replay writes results and the total amount into hisEntity and splits goods in
        // sourceCalrBo.
        calrExecuteCalrHistory(sourceCalrBo, engineBos, mutexShareBo, hisEntity);
        // The replayed request carries the split order and is used for the optional stage.
        hisEntity.setCalrBo(sourceCalrBo);
        return hisEntity;
    }

    /**
     * 获取入参优惠 id
     * @param promotionCalrBo
     * @return
     */
    private Set<Long> getReqPromotionIds(PromotionCalrBo promotionCalrBo) {
        // Null or empty history gives an empty set, never null.
        if(CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())){
            return new HashSet<>();
        }
        return promotionCalrBo.getExecuteHistorys().stream().map(ExecuteCalrResultBo::getPromotionId).collect(Collectors.toSet());
    }

    /**
     * Order of checks matters: exclusions and the BOH-settle rule win first, then exchange
     * promotions already on order goods are forced to auto before the preCalr, exchange and
     * discount-pay, and group-buy exclusions apply.
     */
    private boolean isAuto(List<Long> autoDefaultPromotionIds, EngineBo engineBo, Integer channel, Integer executeSource, List<Integer> excludeTypes) {
        // A type listed in the request's exclusions is never auto.
        if(CollUtil.isNotEmpty(excludeTypes)){
            if(excludeTypes.contains(engineBo.getPromotionType())){
                return false;
            }
        }

        // Choose-type promotions are never auto at BOH order settlement.
        if(ExecuteSourceEnum.BOH_SETTLE_ORDER.getCode().equals(executeSource)&&PromotionTypeEnum.isChoose(engineBo.getPromotionType())){
            return false;
        }

        // An exchange promotion already on an order line is always auto, so the exchanged item is
        // executed again and kept.
        if (autoDefaultPromotionIds.contains(engineBo.getPromotionId())
                && engineBo.getPromotionType().equals(PromotionTypeEnum.EXCHANGE.getType())) {
            return true;
        }
        // Engines marked for pre-calculation are not auto.
        if (engineBo.getPreCalr().equals(YesOrNoEnum.YES.getValue())) {
            return false;
        }
        // Other exchange and discount-pay engines need an explicit choice.
        if (engineBo.getPromotionType().equals(PromotionTypeEnum.EXCHANGE.getType()) || engineBo.getPromotionType().equals(PromotionTypeEnum.DISCOUNT_PAY.getType())) {
            return false;
        }

        // Group-buy engines are never auto.
        if(PromotionTypeEnum.isGroupBuy(engineBo.getPromotionType())){
            return false;
        }
        // On POS, only engines explicitly marked AUTO run automatically.
        if (ChannelTypeEnum.POS.getCode().equals(channel)) {
            if (AutoExecuteEnum.AUTO.getCode().equals(engineBo.getAutoExecute())) {
                return true;
            } else {
                return false;
            }
        }
        // On all other channels every remaining engine counts as auto.
        return true;
    }

    private OrderEntity orderBo2Entity(OrderBo order) {
        // The JSON round trip builds a separate OrderEntity graph from the order.
        return JsonUtil.parseObject(JsonUtil.toJSONString(order), OrderEntity.class);
    }

    /**
     * 自动执行
     * @param promotionCalrBo
     * @param engineBoList
     * @param mutexShareBo
     * @param promotionCalrEntity
     * @param autoHisEngineBos
     * @return
     */
    private PromotionCalrEntity autoExecuteCalr(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBoList, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity, List<EngineBo> autoHisEngineBos,List<Long>reqPromotionIds) {
        // Nothing to run: the input entity comes back unchanged.
        if (CollUtil.isEmpty(engineBoList)) {
            return promotionCalrEntity;
        }
        // Parsed calculation parameters pick the combination builder.
        PromotionCalrParam promotionCalrParam = EngineUtil.getCalrParam(promotionCalrBo.getCalrParam());
        //建立执行组合
        List<List<EngineBo>> comReqs =YesOrNoEnum.YES.getValue()==promotionCalrParam.getCalrComOld()? EngineUtil.setComSteps(engineBoList, mutexShareBo, autoHisEngineBos)
                : EngineUtil.setComStepsNew(engineBoList, mutexShareBo, autoHisEngineBos,reqPromotionIds,promotionCalrParam);
        // Logs how many orderings will be evaluated.
        log.info("自动计算排列组合情况"+comReqs.size());
        // No combination produced: the input is returned as is.
        if (CollUtil.isEmpty(comReqs)) {
            return promotionCalrEntity;
        }
        //记录计算失败的活动组合
        ConcurrentHashMap<String, Integer> existCalrFailMap = new ConcurrentHashMap<>();
        // The failure map is shared across parallel subtasks, so a failing prefix found by one can
        // let others skip it.
        PromotionFlowTask promotionFlowTask = new PromotionFlowTask(comReqs, promotionCalrBo, mutexShareBo, promotionCalrEntity, existCalrFailMap,reqPromotionIds);
        // Runs on the shared pool; get blocks until every subtask has joined.
        ForkJoinTask<PromotionCalrEntity> submit = forkJoinPool.submit(promotionFlowTask);
        try {
           // The winning entity carries the calcBo that holds its split order.
           PromotionCalrEntity promotionCalrEntity1= submit.get();
           // The length of the first combination is used as the most engines a combination can
           // hold.
           return  autoExecuteCalrLess(engineBoList,mutexShareBo,promotionCalrEntity1,comReqs.get(0).size());
        } catch (ExecutionException | InterruptedException e) {
            // Execution or interruption failures are logged and null is returned.
            log.error("任务执行异常！", e);
        }
        return null;
    }

    private PromotionCalrEntity autoExecuteCalrLess(List<EngineBo> engineBos,MutexShareBo mutexShareBo,PromotionCalrEntity promotionCalrEntity,int max){
        // If combinations already hold every engine, nothing is left to add.
        if(engineBos.size()==max){
            return promotionCalrEntity;
        }
        // Nothing applied, so nothing to extend.
        if(CollUtil.isEmpty(promotionCalrEntity.getCalrResults())){
            return promotionCalrEntity;
        }
        // A winner that did not fill every slot cannot take more engines.
        if(promotionCalrEntity.getCalrResults().size()<max){
            return promotionCalrEntity;
        }
        // Greedy extension: each round adds the best remaining engine until lessCalr returns null
        // or an empty list.
        List<EngineBo> lessList= engineBos;
        // Loop ends when no candidate succeeds or only one did.
        while (CollUtil.isNotEmpty(lessList)) {
            lessList=lessCalr(lessList,mutexShareBo,promotionCalrEntity);
        }
        // The order is rebuilt from calcBo, which lessCalr split further while applying engines.
        promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrEntity.getCalrBo().getOrder()));
        return promotionCalrEntity;    }

    /**
     * Adds one engine to an already-applied result: it tries every unused candidate and keeps the
     * one with the largest promotion amount, with ties going to the first. It returns the engines
     * that succeeded so the next round can try again.
     */
    private List<EngineBo> lessCalr(List<EngineBo> engineBos,MutexShareBo mutexShareBo,PromotionCalrEntity hisCalrEntity){
        // Ids already applied are skipped as candidates.
        Set<Long> promotionIds=hisCalrEntity.getCalrResults().stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toSet());
        // The last applied result sets the lower bound on execution order for candidates.
        ExecuteCalrResultEntity lastCalrResultEntity= hisCalrEntity.getCalrResults().get(hisCalrEntity.getCalrResults().size() - 1);
        // The candidate's execute order is compared against the priority of the last applied
        // result's type. Candidates below it are not considered. A type missing from the map
        // takes 99, the execute order its engines were given.
        Integer lastPriority = mutexShareBo.getPromotionTypePriorityMap().getOrDefault(lastCalrResultEntity.getPromotionType(), 99);
        // Trials and the final application work on the winner's own request copy.
        PromotionCalrBo promotionCalrBo=hisCalrEntity.getCalrBo();
        // Candidates exclude every promotion already applied.
        List<EngineBo> engineBoList=engineBos.stream().filter(engineBo -> !promotionIds.contains(engineBo.getPromotionId())).collect(Collectors.toList());
        List<EngineBo> remainEngineBos=new ArrayList<>();
        ExecuteCalrResultEntity maxExecuteCalrResultEntity=null;
        for (EngineBo engineBo : engineBoList) {
            // Ids the winning combination recorded are skipped as well.
            if(hisCalrEntity.getPromotionIds().contains(engineBo.getPromotionId())){
                continue;
            }
            // Candidates ordered before the last applied result are not considered.
            int priority = engineBo.getExecuteOrder();
            if(lastPriority>priority){
                continue;
            }
            // Mutex is checked against everything applied so far.
            if(mutexShareBo.isMutex(engineBo,hisCalrEntity.getCalrResults()).isMutex()){
                continue;
            }
            // Each trial runs against the current state; only the winner's goods split is written.
            ExecuteCalrResultEntity taskExecuteCalrResultEntity = execute(promotionCalrBo, engineBo, mutexShareBo, hisCalrEntity,null);
            if(Objects.isNull(taskExecuteCalrResultEntity)){
                continue;
            }
            if(taskExecuteCalrResultEntity.getCalrResult()!= CalrResultEnum.SUCCESS.getCode()){
                continue;
            }
            // Every successful candidate is kept for the next round.
            remainEngineBos.add(engineBo);
            // Strictly greater replaces, so on equal amounts the earlier candidate wins.
            if(Objects.isNull(maxExecuteCalrResultEntity)
                    || taskExecuteCalrResultEntity.getPromotionAmount().compareTo(maxExecuteCalrResultEntity.getPromotionAmount()) > 0){
                maxExecuteCalrResultEntity=taskExecuteCalrResultEntity;
            }
        }
        // No candidate succeeded: null ends the loop in autoExecuteCalrLess.
        if(Objects.isNull(maxExecuteCalrResultEntity)){
            return null;
        }
        // Only the winner is written into the order and totals.
        calrAfterSplitGoods(promotionCalrBo, maxExecuteCalrResultEntity);
        hisCalrEntity.getCalrResults().add(maxExecuteCalrResultEntity);
        hisCalrEntity.setGiveCount(NumberUtil.add(hisCalrEntity.getGiveCount(), maxExecuteCalrResultEntity.getGiveCount()));
        hisCalrEntity.setPromotionAmount(NumberUtil.add(hisCalrEntity.getPromotionAmount(), maxExecuteCalrResultEntity.getPromotionAmount()));
        hisCalrEntity.setGivePromotionAmount(NumberUtil.add(hisCalrEntity.getGivePromotionAmount(), maxExecuteCalrResultEntity.getGivePromotionAmount()));
        // With only one successful candidate, which has just been applied, the next round would
        // find nothing, so the loop stops.
        if(remainEngineBos.size()==1){
            return null;
        }
        // The list still holds the applied engine; the next round drops it by promotion id.
        return remainEngineBos;

    }

    /**
     * 手动计算活动
     *
     * @param promotionCalrBo
     * @param engineBos
     * @param mutexShareBo
     * @return
     */
    public PromotionCalrEntity manualCalr(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo) {
        //1、初始化返回值
        PromotionCalrEntity promotionCalrEntity=new PromotionCalrEntity();
        // Starts at zero; history replay overwrites it.
        promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);
        //初始化message对应优惠券信息
        Map<Long, List<CouponBo>> promotionCouponMap = engineBos.stream().filter(item -> CollUtil.isNotEmpty(item.getCoupons()))
                .collect(Collectors.toMap(EngineBo::getPromotionId, EngineBo::getCoupons));

        // Ids requested through history, used to narrow coupon engines to unused coupons.
        Set<Long> reqPromotionIds =getReqPromotionIds(promotionCalrBo);
        //历史优惠校验计算 结果放入promotionCalrEntity里
        List<ExecuteCalrResultEntity> executeCalrResultEntitys = calrExecuteCalrHistory(promotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity);

        //买单业务下单只计算历史
        if (isSubmitOrder(promotionCalrBo)) {
            // Submit-order requests only replay history and get no optional list.
            if(Objects.isNull(promotionCalrEntity.getOrder())) {
                promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
            }
            return promotionCalrEntity;
        }

        // Group-buy engines are kept only for BOH sources; every other type passes.
        List<EngineBo> filterReqEngineBos = engineBos.stream().filter(engineBo -> {
            if(!PromotionTypeEnum.isGroupBuy(engineBo.getPromotionType())){
                return true;
            }
            // BOH sources keep group-buy engines.
            if(isBohPosCalr(promotionCalrBo.getExecuteSource())){
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        // This overload passes no member-engine list, so balance-short member engines are just
        // dropped.
        List<EngineBo> engineBosVaild = filterCalrEngines(executeCalrResultEntitys, promotionCalrBo, filterReqEngineBos, mutexShareBo, promotionCalrEntity, promotionCouponMap, reqPromotionIds);
        // No usable engine left: the result holds history only.
        if (CollUtil.isEmpty(engineBosVaild)) {
            if(Objects.isNull(promotionCalrEntity.getOrder())) {
                promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
            }
            return promotionCalrEntity;
        }
        //8、可选活动计算
        promotionCalrEntity.setOptionResults(calrOptionEngines(promotionCalrEntity, promotionCalrBo, engineBosVaild, mutexShareBo));

        // Falls back to the request order when history produced none.
        if(Objects.isNull(promotionCalrEntity.getOrder())) {
            promotionCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
        }

        return promotionCalrEntity;
    }

    /**
     * 过滤出可以执行的活动 （历史活动、活动过滤、互斥性过滤）
     * @param executeCalrResultEntitys 历史活动计算结果
     * @param promotionCalrBo  入参
     * @param engineBos  所有的活动
     * @param mutexShareBo
     * @param promotionCalrEntity
     * @return
     */
    private List<EngineBo>  filterCalrEngines(List<ExecuteCalrResultEntity> executeCalrResultEntitys, PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity,Map<Long, List<CouponBo>> promotionCouponMap,Set<Long> reqPromotionIds){
        // Same filter with no member-engine collection.
        return filterCalrEngines(executeCalrResultEntitys,promotionCalrBo,engineBos,mutexShareBo,promotionCalrEntity,promotionCouponMap,reqPromotionIds,null);
    }
    private List<EngineBo>  filterCalrEngines(List<ExecuteCalrResultEntity> executeCalrResultEntitys, PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity,Map<Long, List<CouponBo>> promotionCouponMap,Set<Long> reqPromotionIds,List<EngineBo> vipEngines){
        // No requested history: only validity filtering is done, with no coupon narrowing or
        // pay-mutex pre-check.
        if(CollUtil.isEmpty(reqPromotionIds)){
            return validFilter(promotionCalrBo, engineBos, promotionCalrEntity, mutexShareBo,vipEngines);
        }
        //用于记录历史查询活动所使用的优惠券，下次查询需将这些优惠券排除
        Set<Long> usedCouponIds = new HashSet<>();
        // Coupons already used by history results are gathered so that no coupon is offered twice.
        if (CollUtil.isNotEmpty(executeCalrResultEntitys)) {
            executeCalrResultEntitys.forEach(entity -> {
                if (CollUtil.isNotEmpty(entity.getCoupons())) {
                    entity.getCoupons().forEach(coupon -> {
                        usedCouponIds.add(coupon.getCouponId());
                    });
                }
            });
        }
        // Pay mutex and request narrowing run first, then validFilter applies its own checks.
        return validFilter(promotionCalrBo, engineBos.stream().filter(entity-> {
            //筛选条件
            //支付方式互斥，
            MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isPayMutex(entity, promotionCalrBo.getPays());
            // Engines conflicting with the chosen pays are dropped.
            if (mutexShareValidEntity.isMutex()) {
                return false;
            }
            //过滤出当前查询时要排除的互斥活动
            if(reqPromotionIds.contains(entity.getPromotionId())){
                // Requested engines that are not coupon or group-buy are dropped, because history
                // has already applied them.
                PromotionTypeEnum.getEnum(entity.getPromotionType());
                //活动互斥需要将非优惠券过滤，或不使用该优惠券的组合过滤
                if(!PromotionTypeEnum.isCouponOrGroupBuy(entity.getPromotionType())){
                    return false;
                }
                //如果是优惠券或者拼团，需要找出未被历史使用的可用券
                if(PromotionTypeEnum.isCouponOrGroupBuy(entity.getPromotionType())){
                    // Needs a coupon list for this promotion in the map; only coupons history did
                    // not use stay. Example: coupons [1, 2] with 1 used by history leaves [2].
                    List<CouponBo> canUseCou = promotionCouponMap.get(entity.getPromotionId()).stream().filter(item -> !usedCouponIds.contains(item.getCouponId())).collect(Collectors.toList());
                    if (CollUtil.isEmpty(canUseCou)) {
                        return false;
                    } else {
                        // The narrowed list replaces the engine's coupons in place, so later steps
                        // see only unused coupons.
                        entity.setCoupons(canUseCou);
                    }
                }
            }
            return true;
        }).collect(Collectors.toList()), promotionCalrEntity, mutexShareBo,vipEngines);
    }

    /**
     * Evaluates each engine separately against the current applied results and returns the
     * successful ones as options. It returns null for an empty engine list.
     */
    private List<ExecuteCalrResultEntity> calrOptionEngines(PromotionCalrEntity promotionCalrEntity, PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo) {
        List<ExecuteCalrResultEntity> optionExecuteCalrResultEntitys = new ArrayList<>();
        // An empty engine list yields null rather than an empty list.
        if (CollUtil.isEmpty(engineBos)) {
            return null;
        }
        // Every engine is checked against the same applied results; options never stack on each
        // other.
        List<ExecuteCalrResultEntity> executeCalrResultEntities = promotionCalrEntity.getCalrResults();
        //同一activityId的优惠仅将优惠金额最大的结果返回
        Map<Long, ExecuteCalrResultEntity> choosedPreMaxCoupons = new HashMap<>();
        // Each engine is tried on its own; an exception in one engine does not stop the loop.
        for(EngineBo engineBo: engineBos){
            try {
                // Group-buy engines are skipped when group-buy is not being calculated.
                if(PromotionTypeEnum.isGroupBuy(engineBo.getPromotionType())
                        &&YesOrNoEnum.NO.getValue()==promotionCalrBo.getGroupBuyCalr()){
                    continue;
                }
                //首先判断互斥性。
                MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isMutex(engineBo, executeCalrResultEntities);
                if (mutexShareValidEntity.isMutex()) {
                    log.info("活动互斥：" + mutexShareValidEntity.getMutexResaon());
                    continue;
                }

                // The option flag lets the rule engine compute in option mode; null means an
                // exception was caught.
                ExecuteCalrResultEntity excuteResultEntity = executeOption(promotionCalrBo, engineBo, mutexShareBo, promotionCalrEntity,null);
                if (Objects.isNull(excuteResultEntity)) {
                    log.info("活动计算失败，计算结果为空");
                    continue;
                }
                // Only successful options are kept, with messages cleared and account data copied
                // from the engine.
                if (excuteResultEntity.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
                    excuteResultEntity.setErrorMsg("");
                    excuteResultEntity.setFailReason("");
                    // Authorisation and account data are copied from the engine so the caller can
                    // show restrictions.
                    excuteResultEntity.setNoAuth(engineBo.getNoAuth());
                    excuteResultEntity.setAccountType(engineBo.getAccountType());
                    excuteResultEntity.setAccountIds(engineBo.getAccountIds());

                    // Engines tied to an activity keep only their best result per activity, merged
                    // after the loop.
                    if(Objects.nonNull(engineBo.getActivityId())){
                        excuteResultEntity.setActivityId(engineBo.getActivityId());
                        choosePreMaxCoupon(choosedPreMaxCoupons,excuteResultEntity);
                        continue;
                    }
                    optionExecuteCalrResultEntitys.add(excuteResultEntity);
                }else{
                    log.info("活动计算失败，失败原因:{}",excuteResultEntity.getErrorMsg());
                }
            }catch (Exception e){
                log.error("可选活动计算出现异常",e);
            }
        }
        // Best per-activity results are appended after the others, before sorting.
        if(CollUtil.isNotEmpty(choosedPreMaxCoupons)){
            optionExecuteCalrResultEntitys.addAll(choosedPreMaxCoupons.values());
        }

        if (CollUtil.isNotEmpty(engineBos)) {
            // BOH sources list member-price results first, then member-discount results, then the
            // rest by descending amount; member results keep their original order.
            if(isBohPosCalr(promotionCalrBo.getExecuteSource())){
                List<ExecuteCalrResultEntity> resutls = new ArrayList<>();
                List<ExecuteCalrResultEntity> resvips1 = optionExecuteCalrResultEntitys.stream().filter(result -> PromotionTypeEnum.isVipPrice(result.getPromotionType())).collect(Collectors.toList());
                List<ExecuteCalrResultEntity> resvips2 = optionExecuteCalrResultEntitys.stream().filter(result ->  PromotionTypeEnum.isVipDiscount(result.getPromotionType())).collect(Collectors.toList());
                List<ExecuteCalrResultEntity> others = optionExecuteCalrResultEntitys.stream().filter(result ->  !PromotionTypeEnum.isVip(result.getPromotionType())).collect(Collectors.toList());
                resutls.addAll(resvips1);
                resutls.addAll(resvips2);
                // Negating compareTo sorts by descending promotion amount: 5.00, 8.00 and 2.00
                // become 8.00, 5.00, 2.00.
                resutls.addAll(others.stream().sorted((r1,r2)->-r1.getPromotionAmount().compareTo(r2.getPromotionAmount())).collect(Collectors.toList()));
                return resutls;
            }
            // Other sources sort every option by descending promotion amount.
            return optionExecuteCalrResultEntitys.stream().sorted((r1,r2)->-r1.getPromotionAmount().compareTo(r2.getPromotionAmount())).collect(Collectors.toList());
        }
        return optionExecuteCalrResultEntitys;
    }



    /**
     * Scores member engines held back for insufficient balance. It records the largest amount any
     * of them would give as remainPromotionAmount without applying them. It returns null when
     * there are none.
     */
    private BigDecimal calrRemainEngines(PromotionCalrEntity promotionCalrEntity, PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo){
        if (CollUtil.isEmpty(engineBos)) {
            return null;
        }
        // The remaining balance shortfall comes from the card info and is copied onto the result.
        promotionCalrEntity.setLessBalanceAmount(promotionCalrBo.getCardInfo().getLessBalanceAmount());
        List<ExecuteCalrResultEntity> executeCalrResultEntities = promotionCalrEntity.getCalrResults();
        BigDecimal remainPromotionAmount=BigDecimal.ZERO;
        // Each engine is tried separately against the applied results.
        for(EngineBo engineBo: engineBos){
            try {
                //首先判断互斥性。
                MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isMutex(engineBo, executeCalrResultEntities);
                if (mutexShareValidEntity.isMutex()) {
                    log.info("活动互斥：" + mutexShareValidEntity.getMutexResaon());
                    continue;
                }

                // Any non-null result takes part in the maximum; its result code is not examined.
                ExecuteCalrResultEntity excuteResultEntity =execute(promotionCalrBo,engineBo,mutexShareBo,promotionCalrEntity,null);
                if (Objects.isNull(excuteResultEntity)) {
                    log.info("活动计算失败，计算结果为空");
                    continue;
                }
                // Keeps the largest amount. Example: 3.00 and 5.00 give 5.00.
                if(excuteResultEntity.getPromotionAmount().compareTo(remainPromotionAmount)>0){
                    remainPromotionAmount=excuteResultEntity.getPromotionAmount();
                }

            }catch (Exception e){
                log.error("可选活动计算出现异常",e);
            }
        }
        // Zero when every engine conflicts or fails.
        promotionCalrEntity.setRemainPromotionAmount(remainPromotionAmount);
        return remainPromotionAmount;
    }

    private void choosePreMaxCoupon(Map<Long, ExecuteCalrResultEntity> choosedPreMaxCoupons, ExecuteCalrResultEntity excuteResultEntity) {
        // The first result for an activity is stored as it is.
        if(!choosedPreMaxCoupons.containsKey(excuteResultEntity.getActivityId())){
            choosedPreMaxCoupons.put(excuteResultEntity.getActivityId(),excuteResultEntity);
            return;
        }
        ExecuteCalrResultEntity entity = choosedPreMaxCoupons.get(excuteResultEntity.getActivityId());
        // A later result replaces the stored one only when strictly larger, so ties keep the
        // first.
        if(entity.getPromotionAmount().compareTo(excuteResultEntity.getPromotionAmount())<0){
            choosedPreMaxCoupons.put(excuteResultEntity.getActivityId(),excuteResultEntity);
        }
    }


    /**
     * 历史执行
     *
     * @param promotionCalrBo
     * @param engineBoList
     * @param mutexShareBo
     * @param promotionCalrEntity
     * @return
     */
    private List<ExecuteCalrResultEntity> calrExecuteCalrHistory(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBoList, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity) {
        // Results are collected in history order; later entries are mutex-checked against earlier
        // ones.
        List<ExecuteCalrResultEntity> executeCalrResultEntityList = new ArrayList<>();

        // No history means no results and no change to the entity.
        if (CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())) {
            return executeCalrResultEntityList;
        }
        List<ExecuteCalrResultBo> executeCalrResultBos = promotionCalrBo.getExecuteHistorys();
        if (CollUtil.isEmpty(executeCalrResultBos)) {
            return executeCalrResultEntityList;
        }
        // History is cleared on the request so later steps and repeat calls do not replay it
        // again.
        promotionCalrBo.setExecuteHistorys(null);
        // Promotion id to engine; on duplicate ids the first engine wins.
        Map<Long, EngineBo> promotionIdEngineMap = engineBoList.stream().collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (v1, v2) -> v1));
        //历史不可用时是否抛异常
        boolean isFail = isHistoryThrow(promotionCalrBo);
        boolean isGroupBuy=false;
        // Null or NO group-buy flag leaves group-buy engines unsynthesised.
        if (promotionCalrBo.getGroupBuyCalr() != null && YesOrNoEnum.YES.getValue() == promotionCalrBo.getGroupBuyCalr()) {
            isGroupBuy=true;
        }
        //以执行历史为基础：
        //1、pos时机活动直接加入历史
        //2、不使用余额时跳过储值活动
        //3、支付互斥、活动互斥校验
        //4、规则校验
        //5、规则执行
        for (ExecuteCalrResultBo executeCalrResultBo : executeCalrResultBos) {
            // Held outside the try so the catch blocks can still name the promotion.
            EngineBo engineBo2 = null;
            try {
                //pos时机活动直接转化为结果
                if(PromotionTypeEnum.isPosExecute(executeCalrResultBo.getPromotionType(),promotionCalrBo.getHisGroupBuyCalr())){
                    // POS-timed entries become results directly by field copy, with no mutex, rule
                    // or calculation.
                    ExecuteCalrResultEntity executeCalrResultEntity = posExecuteConvert(executeCalrResultBo);
                    executeCalrResultEntityList.add(executeCalrResultEntity);
                    promotionCalrEntity.setCalrResults(executeCalrResultEntityList);
                    continue;
                }
                // Recharge entries are skipped when the request does not use balance.
                if(PromotionTypeEnum.isRecharge(executeCalrResultBo.getPromotionType())&&promotionCalrBo.getUnUseBalance()==YesOrNoEnum.YES.getValue()){
                    continue;
                }
                // Engine matching this history entry; null when the engine list does not hold it.
                EngineBo engineBo = promotionIdEngineMap.get(executeCalrResultBo.getPromotionId());

                //兼容拼团情况，这里构建engine
                if(Objects.isNull(engineBo)&&isGroupBuy&&PromotionTypeEnum.isGroupBuy(executeCalrResultBo.getPromotionType())){
                    // A group-buy entry without coupons cannot be rebuilt into an engine.
                    if(Objects.isNull(executeCalrResultBo.getCoupons())){
                        logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", executeCalrResultBo.getPromotionName(),"优惠劵信息不存在");
                        continue;
                    }else{
                        // A group-buy engine is built from the first coupon's voucher type and the
                        // entry's promotion id when none was supplied.
                        engineBo=GroupBuyEngineUtil.buildGroupByCarlEngine(executeCalrResultBo.getCoupons().get(0).getVoucherType(),executeCalrResultBo.getPromotionId(),executeCalrResultBo.getCoupons().get(0));
                        engineBo.setPromotionName(executeCalrResultBo.getPromotionName());
                    }
                }

                // Engine matched or synthesised for this history entry.
                engineBo2 = engineBo;
                if (Objects.isNull(engineBo2)) {
                    logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", executeCalrResultBo.getPromotionName(),"计算失败信息不存在" );
                    continue;
                }

                // The history's coupons replace the shared engine's coupon list, so later steps
                // see only these coupons.
                if (CollUtil.isNotEmpty(executeCalrResultBo.getCoupons())) {
                    engineBo2.setCoupons(executeCalrResultBo.getCoupons());
                }
                //支付方式互斥
                MutexShareValidEntity payMutexShareValidEntity = mutexShareBo.isPayMutex(engineBo2, promotionCalrBo.getPays());
                // A conflict with chosen pays goes through logErr and throws when history failures
                // must fail the request.
                if (payMutexShareValidEntity.isMutex()) {
                    logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", engineBo2.getPromotionName(),payMutexShareValidEntity.getMutexResaon());
                    continue;
                }
                //活动互斥
                MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isMutex(engineBo2, executeCalrResultEntityList);
                // Conflicts with earlier history entries are handled the same way.
                if (mutexShareValidEntity.isMutex()) {
                    logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", engineBo2.getPromotionName(),mutexShareValidEntity.getMutexResaon());
                    continue;
                }

                //pos购物车和结算时校验规则
                boolean isValid = isValidHistory(promotionCalrBo);
                //规则
                if (isValid) {
                    // Starts true, so an exception during validation lets the entry proceed to
                    // execution.
                    boolean runCheck = true;
                    try {
                        // Rules are checked only for POS shopcart and POS settle sources.
                        runCheck = QLExpressExecute.getInstance().validExecute(engineBo2,promotionCalrBo, promotionCalrEntity,mutexShareBo, executeCalrResultBo);
                    }catch (Exception e){
                        log.error("活动验证出现异常",e);
                    }
                    // A rule failure skips the entry quietly, without logErr, even when history
                    // failures must fail.
                    if (!runCheck) {
                        continue;
                    }
                }
                // Execution receives the history entry itself.
                ExecuteCalrResultEntity executeCalrResultEntity = execute(promotionCalrBo, engineBo2, mutexShareBo, promotionCalrEntity,executeCalrResultBo);

                // Only successful results are applied; others go through logErr with the engine's
                // message.
                if (executeCalrResultEntity != null && executeCalrResultEntity.getCalrResult() == CalrResultEnum.SUCCESS.getCode()) {
                    // Extension data travels from the history entry to the result.
                    executeCalrResultEntity.setExt(executeCalrResultBo.getExt());
                    // Applied to the order immediately, so later history entries see the split
                    // goods.
                    calrAfterSplitGoods(promotionCalrBo, executeCalrResultEntity);
                    executeCalrResultEntityList.add(executeCalrResultEntity);
                    promotionCalrEntity.setCalrResults(executeCalrResultEntityList);
                }else{
                    logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", engineBo2.getPromotionName(),"计算失败" + (executeCalrResultEntity==null?"出现错误":executeCalrResultEntity.getErrorMsg()));
                }
            } catch (PromotionBizException promotionBizException){
                // Business exceptions propagate only when history failures must fail; otherwise
                // the entry is skipped.
                if (isFail) {
                    throw promotionBizException;
                }
            } catch (Exception e) {
                // Other exceptions go through logErr, which throws when history failures must
                // fail.
                logErr(isFail,CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode()+"", executeCalrResultBo.getPromotionName(),"执行出现异常" ,e);
            }
        }
        // The entity's promotion amount becomes the sum of history results, replacing what it had;
        // with no results it is left as it was.
        if (CollUtil.isNotEmpty(executeCalrResultEntityList)) {
            promotionCalrEntity.setPromotionAmount(executeCalrResultEntityList.stream().map(ExecuteCalrResultEntity::getPromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        return executeCalrResultEntityList;
    }

    /**
     * Overload without an exception.
     */
    private void logErr(Boolean isFail,String code, String promotionName, String message) {
        logErr(isFail, code, promotionName, message,null);
    }
    /**
     * Logs the message; when isFail is true it throws a PromotionBizException named after the
     * promotion, with the code and message.
     */
    private void logErr(Boolean isFail,String code, String promotionName, String message,Exception exception) {
         // The composed text carries the code and is used only for the thrown exception.
         String errorMessage = "历史活动:" + code + message;
         if(Objects.isNull(exception)){
             log.info(message);
         }else{
             log.error(message,exception);
         }
        log.info(message);
        // isFail is a boxed Boolean; callers pass a primitive value.
        if (isFail) {
            throw new PromotionBizException(promotionName, errorMessage);
        }
    }

    /**
     * 是否需要校验历史活动规则（pos购物车、pos结算）
     * @param promotionCalrBo
     * @return
     */
    private boolean isValidHistory(PromotionCalrBo promotionCalrBo) {
        // True only for the POS shopcart and POS settle sources.
        return ExecuteSourceEnum.POS_SHOPCART.getCode().equals(promotionCalrBo.getExecuteSource())||
                ExecuteSourceEnum.POS_SETTLE.getCode().equals(promotionCalrBo.getExecuteSource());
    }

    /**
     *
     * 是否选中
     * @param promotionCalrBo
     * @param promotionId
     * @param promotionType
     * @return
     */
    private boolean isChoose(PromotionCalrBo promotionCalrBo,Long promotionId,Integer promotionType){
        // Non-choose types are never treated as chosen.
        if(!PromotionTypeEnum.isChoose(promotionType)){
            return false;
        }

        // Chosen when any order goods line carries this promotion id.
        for(GoodsBo goodsBo:promotionCalrBo.getOrder().getGoods()){
            if(Objects.nonNull(goodsBo.getPromotionId())){
                if(promotionId.equals(goodsBo.getPromotionId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否为boh来源的计算
     * @return
     */
    public boolean isBohPosCalr(Integer executeSource) {
        // Delegates to ExecuteSourceEnum.isBoh.
        return ExecuteSourceEnum.isBoh(executeSource);
    }

    /**
     * 历史活动不可用时是否抛异常
     * @param promotionCalrBo
     * @return
     */
    public boolean isHistoryThrow(PromotionCalrBo promotionCalrBo) {
        // True when the request asks for unusable history to be treated as a failure.
        return promotionCalrBo.getHisUnRuleDeal() == YesOrNoEnum.YES.getValue();

    }

    /**
     * pos时机历史活动结果转化
     * @param executeCalrResultBo
     * @return
     */
    private ExecuteCalrResultEntity posExecuteConvert(ExecuteCalrResultBo executeCalrResultBo) {
        // Field-by-field conversion through JSON; fields the two types share by name are carried
        // over.
        return JsonUtil.parseObject(JsonUtil.toJSONString(executeCalrResultBo),ExecuteCalrResultEntity.class);
    }

    /**
     * 执行
     *
     * @param promotionCalrBo
     * @param engineBo
     * @param mutexShareBo
     * @param promotionCalrEntity
     * @return
     */
    private ExecuteCalrResultEntity execute(PromotionCalrBo promotionCalrBo, EngineBo engineBo, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity,ExecuteCalrResultBo executeCalrResultBo) {
        // Calculation mode, not option mode.
        ExecuteCalrResultEntity executeCalrResultEntity;
        try {
            // The final argument NO selects normal calculation, as opposed to option evaluation.
            executeCalrResultEntity = QLExpressExecute.getInstance().execute(engineBo, promotionCalrBo, promotionCalrEntity, mutexShareBo,executeCalrResultBo, YesOrNoEnum.NO.getValue());
        } catch (Exception e) {
            log.error(engineBo + "获取计算失败", e);
            // Exceptions become null, which every caller treats as a failed engine.
            executeCalrResultEntity = null;
        }
        return executeCalrResultEntity;
    }

    /**
     * 可选优惠计算（用户选择，小程序自动推荐）
     *
     * @param promotionCalrBo
     * @param engineBo
     * @param mutexShareBo
     * @param promotionCalrEntity
     * @return
     */
    private ExecuteCalrResultEntity executeOption(PromotionCalrBo promotionCalrBo, EngineBo engineBo, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity,ExecuteCalrResultBo executeCalrResultBo) {
        // Option mode; otherwise the same as execute.
        ExecuteCalrResultEntity executeCalrResultEntity;
        try {
            // The final argument YES asks the rule engine for an option evaluation.
            executeCalrResultEntity = QLExpressExecute.getInstance().execute(engineBo, promotionCalrBo, promotionCalrEntity, mutexShareBo,executeCalrResultBo, YesOrNoEnum.YES.getValue());
        } catch (Exception e) {
            log.error(engineBo + "获取计算失败", e);
            executeCalrResultEntity = null;
        }
        return executeCalrResultEntity;
    }

    /**
     * 计算计算后拆分商品
     * @param promotionCalrBo
     * @param executeCalrResultEntity
     */
    private void calrAfterSplitGoods(PromotionCalrBo promotionCalrBo, ExecuteCalrResultEntity executeCalrResultEntity) {
        // Result goods are grouped by unique key, because one order line may be matched by several
        // result entries.
        Map<String, List<ExecuteGoodsEntity>> keyGoodsMap = executeCalrResultEntity.getGoods().stream().collect(Collectors.groupingBy(item -> item.generateUniKey()));
        //先增，再减1
        ArrayList<GoodsBo> addGoods = new ArrayList<>();
        // Order goods are mutated in place.
        List<GoodsBo> goodsBos = promotionCalrBo.getOrder().getGoods();
        // Only lines that existed before this call are matched.
        for (GoodsBo goodsBo : goodsBos) {
            String key = goodsBo.generateUniKey();
            // Lines the result does not touch are left alone.
            if (!keyGoodsMap.containsKey(key)) {
                continue;
            }
            // Split copies go into a side list rather than straight into goodsBos, so the list
            // being iterated is not modified.
            splitGoods(addGoods, goodsBo, keyGoodsMap.get(key), executeCalrResultEntity);
        }
        // Appended after the loop, so new lines are not matched again in this call.
        goodsBos.addAll(addGoods);
    }

    /**
     * 拆分商品
     * @param goodsBos
     * @param goodsBo
     * @param executeGoodsEntities
     * @param executeCalrResultEntity
     * @return
     */
    public List<GoodsBo> splitGoods(List<GoodsBo> goodsBos, GoodsBo goodsBo, List<ExecuteGoodsEntity> executeGoodsEntities, ExecuteCalrResultEntity executeCalrResultEntity) {
        // Ensures a list exists to append to.
        if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
            goodsBo.setExecuteHistorys(new ArrayList<>());
        }
        // Entries are processed in order; each partial entry reduces the original's quantity
        // before the next comparison.
        for (ExecuteGoodsEntity executeGoodsEntity : executeGoodsEntities) {
            // Full match: the promotion is recorded on the line itself and the method returns, so
            // any later entries for the line are ignored.
            if (goodsBo.getBuyCount().compareTo(executeGoodsEntity.getJoinCount()) == 0) {
                // One promotion record per applied result on the line.
                GoodsPromotionBo goodsPromotionBo = new GoodsPromotionBo();
                goodsPromotionBo.setPromotionId(executeCalrResultEntity.getPromotionId());
                goodsPromotionBo.setVoucherGiftId(executeCalrResultEntity.getVoucherGiftId());
                goodsPromotionBo.setPromotionType(executeCalrResultEntity.getPromotionType());
                goodsPromotionBo.setPromotionAmount(executeGoodsEntity.getPromotionAmount());
                goodsPromotionBo.setIncreasePromotionAmount(executeGoodsEntity.getIncreasePromotionAmount());
                goodsPromotionBo.setMarkupPromotionAmount(executeGoodsEntity.getMarkupPromotionAmount());
                goodsPromotionBo.setJardinierePromotionAmount(executeGoodsEntity.getJardinierePromotionAmount());
                goodsPromotionBo.setCoupons(executeGoodsEntity.getCoupons());
                goodsPromotionBo.setCouponActualReceiptAmount(executeGoodsEntity.getCouponActualReceiptAmount());
                goodsPromotionBo.setJoinType(executeGoodsEntity.getJoinType());
                // Add-on shares are copied field by field into the record.
                if(CollUtil.isNotEmpty(executeGoodsEntity.getJardinieres())){
                    List<JardiniereGoodsPromotionBo> jardiniereGoodsPromotionBos=new ArrayList<>();
                    for(ExecuteGoodsEntity jardiniereEntity:executeGoodsEntity.getJardinieres()){
                        JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo=new JardiniereGoodsPromotionBo();
                        jardiniereGoodsPromotionBo.setSkuId(jardiniereEntity.getSkuId());
                        jardiniereGoodsPromotionBo.setExtInfo(jardiniereEntity.getExtInfo());
                        jardiniereGoodsPromotionBo.setRelationSkuId(jardiniereEntity.getRelationSkuId());
                        jardiniereGoodsPromotionBo.setPromotionAmount(jardiniereEntity.getPromotionAmount());
                        jardiniereGoodsPromotionBo.setSplitIndex(jardiniereEntity.getSplitIndex());
                        jardiniereGoodsPromotionBo.setCouponActualReceiptAmount(jardiniereEntity.getCouponActualReceiptAmount());
                        jardiniereGoodsPromotionBos.add(jardiniereGoodsPromotionBo);
                    }
                    goodsPromotionBo.setJardiniereGoodsPromotions(jardiniereGoodsPromotionBos);
                }

                // Detail shares are copied the same way.
                if(CollUtil.isNotEmpty(executeGoodsEntity.getDetails())){
                    List<DetailGoodsPromotionBo> detailGoodsPromotionBos=new ArrayList<>();
                    for(ExecuteGoodsEntity detailEntity:executeGoodsEntity.getDetails()){
                        DetailGoodsPromotionBo detailGoodsPromotionBo=new DetailGoodsPromotionBo();
                        detailGoodsPromotionBo.setSkuId(detailEntity.getSkuId());
                        detailGoodsPromotionBo.setExtInfo(detailEntity.getExtInfo());
                        detailGoodsPromotionBo.setRelationSkuId(detailEntity.getRelationSkuId());
                        detailGoodsPromotionBo.setPromotionAmount(detailEntity.getPromotionAmount());
                        detailGoodsPromotionBo.setMarkupPromotionAmount(detailEntity.getMarkupPromotionAmount());
                        detailGoodsPromotionBo.setIncreasePromotionAmount(detailEntity.getIncreasePromotionAmount());
                        detailGoodsPromotionBo.setCouponActualReceiptAmount(detailEntity.getCouponActualReceiptAmount());
                        detailGoodsPromotionBos.add(detailGoodsPromotionBo);
                    }
                    goodsPromotionBo.setDetailPromotions(detailGoodsPromotionBos);
                }

                //该优惠计算完全匹配该商品。
                goodsBo.setPromotionAmount(NumberUtil.add(goodsBo.getPromotionAmount(), goodsPromotionBo.getPromotionAmount()));
                goodsBo.setIncreasePromotionAmount(NumberUtil.add(goodsBo.getIncreasePromotionAmount(), goodsPromotionBo.getIncreasePromotionAmount()));
                goodsBo.setMarkupPromotionAmount(NumberUtil.add(goodsBo.getMarkupPromotionAmount(), goodsPromotionBo.getMarkupPromotionAmount()));
                goodsBo.setJardinierePromotionAmount(NumberUtil.add(goodsBo.getJardinierePromotionAmount(), goodsPromotionBo.getJardinierePromotionAmount()));
                // The record is appended to the line's history list.
                goodsBo.getExecuteHistorys().add(goodsPromotionBo);
                // Coupon receipt amount is added only when the result has one.
                if (executeGoodsEntity.getCouponActualReceiptAmount() != null) {
                    goodsBo.setCouponActualReceiptAmount(goodsBo.getCouponActualReceiptAmount().add(executeGoodsEntity.getCouponActualReceiptAmount()));
                }
                // Add-on and detail lines are refreshed from the updated history.
                setJardinierePromotionAmount(goodsBo);
                setDetailPromotionAmount(goodsBo);
                // Returns the accumulator of new lines, unchanged on a full match.
                return goodsBos;
            }
            // Partial match: a copy for joinCount units is split off and the original shrinks.
            // Example: quantity 3 with joinCount 1 gives a copy of 1 and an original of 2; a later
            // entry with joinCount 2 then fully matches the original.
            GoodsBo copyGoodsBo = copy(goodsBo, executeGoodsEntity, executeCalrResultEntity);
            // Split copies get snowflake ids, so they never clash with the 1, 2, 3 … numbering of
            // original lines.
            copyGoodsBo.setSplitIndex(GenerateIdUtil.getSnowflakeNextId());
            goodsBos.add(copyGoodsBo);
        }
        return goodsBos;
    }

    /**
     * Builds the split-off line for a partial match and moves a proportional share of earlier
     * promotions from the original onto it. The sums of amounts across the two lines stay equal to
     * the original's.
     */
    private GoodsBo copy(GoodsBo goodsBo, ExecuteGoodsEntity executeGoodsEntity, ExecuteCalrResultEntity executeCalrResultEntity) {
        // A JSON round trip gives a copy whose history lists are separate objects from the
        // original's.
        GoodsBo copyGoodsBo = JsonUtil.parseObject(JsonUtil.toJSONString(goodsBo),GoodsBo.class);
        // The copy takes the joined quantity.
        copyGoodsBo.setBuyCount(executeGoodsEntity.getJoinCount());

        // Earlier promotions inherited from the original, in the same order.
        List<GoodsPromotionBo> copyGoodsPromotionBos = copyGoodsBo.getExecuteHistorys();
        // The new promotion, held apart so it is not prorated.
        GoodsPromotionBo goodsPromotionBo = new GoodsPromotionBo();
        goodsPromotionBo.setPromotionId(executeCalrResultEntity.getPromotionId());
        goodsPromotionBo.setVoucherGiftId(executeCalrResultEntity.getVoucherGiftId());
        goodsPromotionBo.setPromotionAmount(executeGoodsEntity.getPromotionAmount());
        goodsPromotionBo.setPromotionType(executeCalrResultEntity.getPromotionType());
        goodsPromotionBo.setCoupons(executeGoodsEntity.getCoupons());
        goodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.toBigDecimal(executeGoodsEntity.getCouponActualReceiptAmount()));
        goodsPromotionBo.setJoinType(executeGoodsEntity.getJoinType());
        goodsPromotionBo.setIncreasePromotionAmount(executeGoodsEntity.getIncreasePromotionAmount());
        goodsPromotionBo.setMarkupPromotionAmount(executeGoodsEntity.getMarkupPromotionAmount());
        goodsPromotionBo.setJardinierePromotionAmount(executeGoodsEntity.getJardinierePromotionAmount());
        //加料优惠信息处理
        if(CollUtil.isNotEmpty(executeGoodsEntity.getJardinieres())){
            List<JardiniereGoodsPromotionBo> jardiniereGoodsPromotionBos=new ArrayList<>();
            for(ExecuteGoodsEntity jardiniereEntity:executeGoodsEntity.getJardinieres()){
                JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo=new JardiniereGoodsPromotionBo();
                jardiniereGoodsPromotionBo.setSkuId(jardiniereEntity.getSkuId());
                jardiniereGoodsPromotionBo.setExtInfo(jardiniereEntity.getExtInfo());
                jardiniereGoodsPromotionBo.setRelationSkuId(jardiniereEntity.getRelationSkuId());
                jardiniereGoodsPromotionBo.setPromotionAmount(jardiniereEntity.getPromotionAmount());
                jardiniereGoodsPromotionBo.setSplitIndex(jardiniereEntity.getSplitIndex());
                jardiniereGoodsPromotionBo.setCouponActualReceiptAmount(jardiniereEntity.getCouponActualReceiptAmount());
                jardiniereGoodsPromotionBos.add(jardiniereGoodsPromotionBo);
            }
            goodsPromotionBo.setJardiniereGoodsPromotions(jardiniereGoodsPromotionBos);
        }
        //明细优惠信息处理
        if(CollUtil.isNotEmpty(executeGoodsEntity.getDetails())){
            List<DetailGoodsPromotionBo> detailGoodsPromotionBos=new ArrayList<>();
            for(ExecuteGoodsEntity detailEntity:executeGoodsEntity.getDetails()){
                DetailGoodsPromotionBo detailGoodsPromotionBo=new DetailGoodsPromotionBo();
                detailGoodsPromotionBo.setSkuId(detailEntity.getSkuId());
                detailGoodsPromotionBo.setExtInfo(detailEntity.getExtInfo());
                detailGoodsPromotionBo.setRelationSkuId(detailEntity.getRelationSkuId());
                detailGoodsPromotionBo.setPromotionAmount(detailEntity.getPromotionAmount());
                detailGoodsPromotionBo.setCouponActualReceiptAmount(detailEntity.getCouponActualReceiptAmount());
                detailGoodsPromotionBo.setIncreasePromotionAmount(detailEntity.getIncreasePromotionAmount());
                detailGoodsPromotionBo.setMarkupPromotionAmount(detailEntity.getMarkupPromotionAmount());
                detailGoodsPromotionBos.add(detailGoodsPromotionBo);
            }
            goodsPromotionBo.setDetailPromotions(detailGoodsPromotionBos);
        }

        //这里需要对原goodsPromotion根据比例进行扣减
        if (CollUtil.isEmpty(copyGoodsPromotionBos)) {
            // No earlier promotions: the copy simply holds the new promotion.
            copyGoodsPromotionBos = new ArrayList<>();
            copyGoodsBo.setExecuteHistorys(copyGoodsPromotionBos);
            copyGoodsPromotionBos.add(goodsPromotionBo);
        } else {
            //要从原来对上扣减
            //扣减比例
            BigDecimal ratio = NumberUtil.div(executeGoodsEntity.getJoinCount(), goodsBo.getBuyCount(), 10, RoundingMode.HALF_UP);
            // Index into the original's history; the copy's history is a clone in the same order,
            // so the entries line up by position.
            int i = 0;
            for (GoodsPromotionBo copyGoodsPromotionBo : copyGoodsPromotionBos) {
                // Example: earlier discount 10.00, quantity 3, joinCount 1 gives ratio
                // 0.3333333333; the copy gets 3.33 (rounded half up to 2 places) and the original
                // keeps 10.00 − 3.33 = 6.67.
                copyGoodsPromotionBo.setPromotionAmount(NumberUtil.mul(ratio, copyGoodsPromotionBo.getPromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                copyGoodsPromotionBo.setIncreasePromotionAmount(NumberUtil.mul(ratio, copyGoodsPromotionBo.getIncreasePromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                copyGoodsPromotionBo.setMarkupPromotionAmount(NumberUtil.mul(ratio, copyGoodsPromotionBo.getMarkupPromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                copyGoodsPromotionBo.setJardinierePromotionAmount(NumberUtil.mul(ratio, copyGoodsPromotionBo.getJardinierePromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                copyGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.mul(ratio, copyGoodsPromotionBo.getCouponActualReceiptAmount()).setScale(2, RoundingMode.HALF_UP));
                // Prorated add-on shares indexed by position, so the original's matching entries
                // can be reduced below.
                Map<Integer,JardiniereGoodsPromotionBo> jardiniereGoodsPromotionBoMap = new HashMap<>();
                int k = 0;
                List<JardiniereGoodsPromotionBo> jardiniereGoodsPromotionBos1 = copyGoodsPromotionBo.getJardiniereGoodsPromotions();
                if (CollUtil.isNotEmpty(jardiniereGoodsPromotionBos1)) {
                    for (JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo : jardiniereGoodsPromotionBos1) {
                        jardiniereGoodsPromotionBoMap.put(k,jardiniereGoodsPromotionBo);
                        jardiniereGoodsPromotionBo.setPromotionAmount(NumberUtil.mul(ratio, jardiniereGoodsPromotionBo.getPromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                        jardiniereGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.mul(ratio, jardiniereGoodsPromotionBo.getCouponActualReceiptAmount()).setScale(2, RoundingMode.HALF_UP));
                        k++;
                    }
                }

                // Detail shares are indexed by position the same way.
                Map<Integer,DetailGoodsPromotionBo> detailGoodsPromotionBoMap = new HashMap<>();
                int j = 0;
                List<DetailGoodsPromotionBo> detailGoodsPromotionBos = copyGoodsPromotionBo.getDetailPromotions();
                if (CollUtil.isNotEmpty(detailGoodsPromotionBos)) {
                    for (DetailGoodsPromotionBo detailGoodsPromotionBo : detailGoodsPromotionBos) {
                        detailGoodsPromotionBoMap.put(j,detailGoodsPromotionBo);
                        detailGoodsPromotionBo.setPromotionAmount(NumberUtil.mul(ratio, detailGoodsPromotionBo.getPromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                        detailGoodsPromotionBo.setIncreasePromotionAmount(NumberUtil.mul(ratio, detailGoodsPromotionBo.getIncreasePromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                        detailGoodsPromotionBo.setMarkupPromotionAmount(NumberUtil.mul(ratio, detailGoodsPromotionBo.getMarkupPromotionAmount()).setScale(2, RoundingMode.HALF_UP));
                        detailGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.mul(ratio, detailGoodsPromotionBo.getCouponActualReceiptAmount()).setScale(2, RoundingMode.HALF_UP));
                        j++;
                    }
                }

                // The matching original entry is reduced by exactly what the copy took, so no
                // rounding difference is lost.
                GoodsPromotionBo oldGoodsPromotionBo = goodsBo.getExecuteHistorys().get(i);
                // Subtraction is by the rounded copy value, so the two lines' shares always add up
                // to the original total.
                oldGoodsPromotionBo.setPromotionAmount(NumberUtil.sub(oldGoodsPromotionBo.getPromotionAmount(), copyGoodsPromotionBo.getPromotionAmount()));
                oldGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.sub(oldGoodsPromotionBo.getCouponActualReceiptAmount(), copyGoodsPromotionBo.getCouponActualReceiptAmount()));
                oldGoodsPromotionBo.setIncreasePromotionAmount(NumberUtil.sub(oldGoodsPromotionBo.getIncreasePromotionAmount(), copyGoodsPromotionBo.getIncreasePromotionAmount()));
                oldGoodsPromotionBo.setMarkupPromotionAmount(NumberUtil.sub(oldGoodsPromotionBo.getMarkupPromotionAmount(), copyGoodsPromotionBo.getMarkupPromotionAmount()));
                oldGoodsPromotionBo.setJardinierePromotionAmount(NumberUtil.sub(oldGoodsPromotionBo.getJardinierePromotionAmount(), copyGoodsPromotionBo.getJardinierePromotionAmount()));
                // Add-on entries are matched to the copy's by position.
                List<JardiniereGoodsPromotionBo> jardiniereGoodsPromotionBos = oldGoodsPromotionBo.getJardiniereGoodsPromotions();
                if (CollUtil.isNotEmpty(jardiniereGoodsPromotionBos)) {
                    //将原先的jardinier减去
                    int a = 0;
                    for (JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo : jardiniereGoodsPromotionBos) {
                        // The original's entries and the copy's map share positions because the
                        // copy is a clone.
                        JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo1 = jardiniereGoodsPromotionBoMap.get(a);
                        jardiniereGoodsPromotionBo.setPromotionAmount(NumberUtil.sub(jardiniereGoodsPromotionBo.getPromotionAmount(), jardiniereGoodsPromotionBo1.getPromotionAmount()));
                        jardiniereGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.sub(jardiniereGoodsPromotionBo.getCouponActualReceiptAmount(), jardiniereGoodsPromotionBo1.getCouponActualReceiptAmount()));
                        a++;
                    }
                }

                // Detail entries are reduced the same way.
                List<DetailGoodsPromotionBo> detailGoodsPromotionBoList = oldGoodsPromotionBo.getDetailPromotions();
                //将原先的detailGoodsPromotionBos减去
                if (CollUtil.isNotEmpty(detailGoodsPromotionBoList)) {
                    int b = 0;
                    for (DetailGoodsPromotionBo detailGoodsPromotionBo : detailGoodsPromotionBoList) {
                        DetailGoodsPromotionBo detailGoodsPromotionBo1 = detailGoodsPromotionBoMap.get(b);
                        detailGoodsPromotionBo.setPromotionAmount(NumberUtil.sub(detailGoodsPromotionBo.getPromotionAmount(), detailGoodsPromotionBo1.getPromotionAmount()));
                        detailGoodsPromotionBo.setIncreasePromotionAmount(NumberUtil.sub(detailGoodsPromotionBo.getIncreasePromotionAmount(), detailGoodsPromotionBo1.getIncreasePromotionAmount()));
                        detailGoodsPromotionBo.setMarkupPromotionAmount(NumberUtil.sub(detailGoodsPromotionBo.getMarkupPromotionAmount(), detailGoodsPromotionBo1.getMarkupPromotionAmount()));
                        detailGoodsPromotionBo.setCouponActualReceiptAmount(NumberUtil.sub(detailGoodsPromotionBo.getCouponActualReceiptAmount(), detailGoodsPromotionBo1.getCouponActualReceiptAmount()));
                        b++;
                    }
                }
                i++;
            }
            // Appended after prorating, so the new promotion keeps its full amount on the copy.
            copyGoodsPromotionBos.add(goodsPromotionBo);
        }
        //计算赋值
        //组织拆分后的copygoodsbo

        //优惠金额
        BigDecimal promotionAmount = copyGoodsPromotionBos.stream().map(GoodsPromotionBo::getPromotionAmount).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        //实际使用优惠券金额
        BigDecimal couponActualReceiptAmount = copyGoodsPromotionBos.stream().map(GoodsPromotionBo::getCouponActualReceiptAmount).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        //加料金额
        BigDecimal jardinierePromotionAmount = copyGoodsPromotionBos.stream().map(x -> NumberUtil.toBigDecimal(x.getJardinierePromotionAmount())).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        //increase优惠金额
        BigDecimal increasePromotionAmount = copyGoodsPromotionBos.stream().map(x -> NumberUtil.toBigDecimal(x.getIncreasePromotionAmount())).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        //markup优惠金额
        BigDecimal markupPromotionAmount = copyGoodsPromotionBos.stream().map(x -> NumberUtil.toBigDecimal(x.getMarkupPromotionAmount())).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        // Copy total is its quantity × sale price.
        copyGoodsBo.setTotalAmount(NumberUtil.mul(copyGoodsBo.getBuyCount(), copyGoodsBo.getSalePrice()));
        // The copy's promotion amount is the sum of its history records.
        copyGoodsBo.setPromotionAmount(NumberUtil.toBigDecimal(promotionAmount));
        copyGoodsBo.setJardinierePromotionAmount(jardinierePromotionAmount);
        copyGoodsBo.setIncreasePromotionAmount(increasePromotionAmount);
        copyGoodsBo.setMarkupPromotionAmount(markupPromotionAmount);
        copyGoodsBo.setCouponActualReceiptAmount(couponActualReceiptAmount);

        //原goods减数量,扣减相应的数额
        goodsBo.setBuyCount(NumberUtil.sub(goodsBo.getBuyCount(), copyGoodsBo.getBuyCount()));

        //扣减优惠金额
        BigDecimal oldJardinierePromotionAmount;
        BigDecimal oldPromotionAmount;
        BigDecimal oldCouponActualReceiptAmount;
        BigDecimal oldIncreasePromotionAmount;
        BigDecimal oldMarkupPromotionAmount;
        // An original with no history ends with zero amounts.
        if (CollUtil.isEmpty(goodsBo.getExecuteHistorys())) {
            oldJardinierePromotionAmount = BigDecimal.ZERO;
            oldPromotionAmount = BigDecimal.ZERO;
            oldCouponActualReceiptAmount = BigDecimal.ZERO;
            oldIncreasePromotionAmount = BigDecimal.ZERO;
            oldMarkupPromotionAmount = BigDecimal.ZERO;
        } else {
            // Original totals are rebuilt from its reduced history.
            oldPromotionAmount = goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getPromotionAmount).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
            oldCouponActualReceiptAmount = goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getCouponActualReceiptAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            oldJardinierePromotionAmount = goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getJardinierePromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            oldIncreasePromotionAmount = goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getIncreasePromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            oldMarkupPromotionAmount = goodsBo.getExecuteHistorys().stream().map(GoodsPromotionBo::getMarkupPromotionAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        //优惠金额
        goodsBo.setTotalAmount(NumberUtil.mul(goodsBo.getBuyCount(), goodsBo.getSalePrice()));
        // The original now reflects only its remaining quantity.
        goodsBo.setPromotionAmount(oldPromotionAmount);
        //increase优惠金额
        goodsBo.setIncreasePromotionAmount(oldIncreasePromotionAmount);
        //markup优惠金额
        goodsBo.setMarkupPromotionAmount(oldMarkupPromotionAmount);
        goodsBo.setJardinierePromotionAmount(oldJardinierePromotionAmount);
        //刷新原商品和拆分商品的加料、明细优惠
        setJardinierePromotionAmount(goodsBo);
        setDetailPromotionAmount(goodsBo);
        // The copy's add-on and detail lines are refreshed from its own history.
        setJardinierePromotionAmount(copyGoodsBo);
        setDetailPromotionAmount(copyGoodsBo);
        // The original's coupon receipt amount is the sum of its reduced history.
        goodsBo.setCouponActualReceiptAmount(oldCouponActualReceiptAmount);
        // The copy's coupon receipt amount is overridden by the sum of its coupon-type records
        // with CALR join type, when any exist.
        List<GoodsPromotionBo> copyGoodsPromotionBoList = copyGoodsPromotionBos.stream().filter(item -> PromotionTypeEnum.isCoupon(item.getPromotionType())).collect(Collectors.toList());
        // Keeps only records whose join type is CALR.
        copyGoodsPromotionBoList = copyGoodsPromotionBoList.stream().filter(item -> item.getJoinType() == JoinTypeEnum.CALR.getCode()).collect(Collectors.toList());
        // Without such records the history-wide sum set above stays.
        if (CollUtil.isNotEmpty(copyGoodsPromotionBoList)) {
            copyGoodsBo.setCouponActualReceiptAmount(copyGoodsPromotionBoList.stream().map(GoodsPromotionBo::getCouponActualReceiptAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        return copyGoodsBo;
    }

    /**
     * Sets each add-on's promotion and coupon amounts to the sum of its entries across every
     * history record of the parent.
     */
    private void setJardinierePromotionAmount(GoodsBo goodsBo){
        // Nothing is done without add-ons, without history, or when the parent's add-on total is
        // not positive.
        if(CollUtil.isEmpty(goodsBo.getJardinieres())){
            return;
        }
        if(CollUtil.isEmpty(goodsBo.getExecuteHistorys())){
            return;
        }
        // A null add-on total counts as zero, which also returns early.
        if(NumberUtil.toBigDecimal(goodsBo.getJardinierePromotionAmount()).compareTo(BigDecimal.ZERO)<=0){
            return;
        }
        // History records of the parent line.
        List<GoodsPromotionBo> executeGoodsPromotions = goodsBo.getExecuteHistorys();
        //每个活动加料内容优惠金额列表
        Map<String,JardiniereGoodsPromotionBo> goodsPromotionMap = new HashMap<>();
        for(GoodsPromotionBo goodsPromotionBo:executeGoodsPromotions){
            if(CollUtil.isEmpty(goodsPromotionBo.getJardiniereGoodsPromotions())){
                continue;
            }
            for(JardiniereGoodsPromotionBo jardiniereGoodsPromotionBo:goodsPromotionBo.getJardiniereGoodsPromotions()){
                // The key groups entries for the same add-on across promotions.
                String key = jardiniereGoodsPromotionBo.generateOtherKey();
                // Later entries are added onto the first, using NumberUtil.add with null treated
                // as zero.
                if(goodsPromotionMap.containsKey(key)){
                    JardiniereGoodsPromotionBo oldJardiniereGoodsPromotionBo = goodsPromotionMap.get(key);
                    //原有
                    oldJardiniereGoodsPromotionBo.setPromotionAmount(
                                    NumberUtil.add(jardiniereGoodsPromotionBo.getPromotionAmount(),oldJardiniereGoodsPromotionBo.getPromotionAmount()));
                    oldJardiniereGoodsPromotionBo.setCouponActualReceiptAmount(
                            NumberUtil.add(jardiniereGoodsPromotionBo.getCouponActualReceiptAmount(),oldJardiniereGoodsPromotionBo.getCouponActualReceiptAmount()));
                }else{
                    // The first entry is copied into a new object, so adding later amounts never
                    // changes the history records themselves.
                    JardiniereGoodsPromotionBo newJardiniereGoodsPromotion = new JardiniereGoodsPromotionBo();
                    newJardiniereGoodsPromotion.setPromotionAmount(jardiniereGoodsPromotionBo.getPromotionAmount());
                    newJardiniereGoodsPromotion.setCouponActualReceiptAmount(jardiniereGoodsPromotionBo.getCouponActualReceiptAmount());
                    newJardiniereGoodsPromotion.setSkuId(jardiniereGoodsPromotionBo.getSkuId());
                    newJardiniereGoodsPromotion.setExtInfo(jardiniereGoodsPromotionBo.getExtInfo());
                    newJardiniereGoodsPromotion.setRelationSkuId(jardiniereGoodsPromotionBo.getRelationSkuId());
                    newJardiniereGoodsPromotion.setSplitIndex(jardiniereGoodsPromotionBo.getSplitIndex());
                    goodsPromotionMap.put(key,newJardiniereGoodsPromotion);
                }
            }
        }
        // Add-ons without a matching key keep their current values.
        for(GoodsBo jardiniereGoods:goodsBo.getJardinieres()){
            String key = jardiniereGoods.generateOtherKey();
            // Only add-ons with a matching entry are updated.
            if(goodsPromotionMap.containsKey(key)){
                JardiniereGoodsPromotionBo oldJardiniereGoodsPromotionBo = goodsPromotionMap.get(key);
                //原有
                jardiniereGoods.setPromotionAmount(oldJardiniereGoodsPromotionBo.getPromotionAmount());
                jardiniereGoods.setCouponActualReceiptAmount(oldJardiniereGoodsPromotionBo.getCouponActualReceiptAmount());
            }

        }
    }

    /**
     * Same aggregation for detail lines, keyed by relation sku id and sku id; it is skipped unless
     * the parent's promotion amount is positive.
     */
    private void setDetailPromotionAmount(GoodsBo goodsBo){
        if(CollUtil.isEmpty(goodsBo.getDetails())){
            return;
        }
        if(CollUtil.isEmpty(goodsBo.getExecuteHistorys())){
            return;
        }
        // A null promotion amount counts as zero, which returns early.
        if(NumberUtil.toBigDecimal(goodsBo.getPromotionAmount()).compareTo(BigDecimal.ZERO)<=0){
            return;
        }
        List<GoodsPromotionBo> executeGoodsPromotions = goodsBo.getExecuteHistorys();
        //每个活动明细优惠金额列表
        Map<String,DetailGoodsPromotionBo> goodsPromotionMap = new HashMap<>();
        for(GoodsPromotionBo goodsPromotionBo:executeGoodsPromotions){
            if(CollUtil.isEmpty(goodsPromotionBo.getDetailPromotions())){
                continue;
            }
            for(DetailGoodsPromotionBo jardiniereGoodsPromotionBo:goodsPromotionBo.getDetailPromotions()){
                // The key joins relation sku id and sku id with "_".
                String key = jardiniereGoodsPromotionBo.getRelationSkuId()+"_"+jardiniereGoodsPromotionBo.getSkuId();
                if(goodsPromotionMap.containsKey(key)){
                    DetailGoodsPromotionBo oldJardiniereGoodsPromotionBo = goodsPromotionMap.get(key);
                    //原有
                    oldJardiniereGoodsPromotionBo.setPromotionAmount(
                            NumberUtil.add(jardiniereGoodsPromotionBo.getPromotionAmount(),oldJardiniereGoodsPromotionBo.getPromotionAmount()));
                    oldJardiniereGoodsPromotionBo.setIncreasePromotionAmount(
                            NumberUtil.add(jardiniereGoodsPromotionBo.getIncreasePromotionAmount(),oldJardiniereGoodsPromotionBo.getIncreasePromotionAmount()));
                    oldJardiniereGoodsPromotionBo.setMarkupPromotionAmount(
                            NumberUtil.add(jardiniereGoodsPromotionBo.getMarkupPromotionAmount(),oldJardiniereGoodsPromotionBo.getMarkupPromotionAmount()));
                    oldJardiniereGoodsPromotionBo.setCouponActualReceiptAmount(
                            NumberUtil.add(jardiniereGoodsPromotionBo.getCouponActualReceiptAmount(),oldJardiniereGoodsPromotionBo.getCouponActualReceiptAmount()));

                }else{
                    DetailGoodsPromotionBo newJardiniereGoodsPromotion = new DetailGoodsPromotionBo();
                    newJardiniereGoodsPromotion.setPromotionAmount(jardiniereGoodsPromotionBo.getPromotionAmount());
                    newJardiniereGoodsPromotion.setCouponActualReceiptAmount(jardiniereGoodsPromotionBo.getCouponActualReceiptAmount());
                    newJardiniereGoodsPromotion.setIncreasePromotionAmount(jardiniereGoodsPromotionBo.getIncreasePromotionAmount());
                    newJardiniereGoodsPromotion.setMarkupPromotionAmount(jardiniereGoodsPromotionBo.getMarkupPromotionAmount());
                    newJardiniereGoodsPromotion.setSkuId(jardiniereGoodsPromotionBo.getSkuId());
                    newJardiniereGoodsPromotion.setExtInfo(jardiniereGoodsPromotionBo.getExtInfo());
                    newJardiniereGoodsPromotion.setRelationSkuId(jardiniereGoodsPromotionBo.getRelationSkuId());
                    goodsPromotionMap.put(key,newJardiniereGoodsPromotion);
                }
            }
        }
        // Detail lines without a matching key keep their values.
        for(GoodsBo jardiniereGoodsPromotionBo:goodsBo.getDetails()){
            String key = jardiniereGoodsPromotionBo.getRelationSkuId()+"_"+jardiniereGoodsPromotionBo.getSkuId();
            if(goodsPromotionMap.containsKey(key)){
                DetailGoodsPromotionBo oldJardiniereGoodsPromotionBo = goodsPromotionMap.get(key);
                //原有
                jardiniereGoodsPromotionBo.setPromotionAmount(oldJardiniereGoodsPromotionBo.getPromotionAmount());
                jardiniereGoodsPromotionBo.setIncreasePromotionAmount(oldJardiniereGoodsPromotionBo.getIncreasePromotionAmount());
                jardiniereGoodsPromotionBo.setMarkupPromotionAmount(oldJardiniereGoodsPromotionBo.getMarkupPromotionAmount());
                jardiniereGoodsPromotionBo.setCouponActualReceiptAmount(oldJardiniereGoodsPromotionBo.getCouponActualReceiptAmount());
            }

        }
    }

    private boolean isExistReqPromotion(PromotionCalrEntity promotionCalrEntity,List<Long>reqPromotionIds){
        // With no required ids, every result qualifies.
        if(CollUtil.isEmpty(reqPromotionIds)){
            return true;
        }
        // Required ids but nothing applied: the result is rejected.
        if(CollUtil.isEmpty(promotionCalrEntity.getCalrResults())){
            return false;
        }
        // Every required id must be among the applied promotion ids.
        Set<Long> reqPromotionIdList=promotionCalrEntity.getCalrResults().stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toSet());
        for(Long reqPromotionId:reqPromotionIds){
            if(!reqPromotionIdList.contains(reqPromotionId)){
                return false;
            }
        }
        return true;
    }



    /**
     * 是否执行过
     */
    private boolean isHasCalr(ConcurrentHashMap<String, Integer> existCalrMap, List<EngineBo> list,List<Long>promotionIds) {
        // Returns true when any leading part of the combination is a known failure, so a
        // combination sharing a failing prefix is skipped without running it.
        if (CollUtil.isEmpty(existCalrMap)) {
            return false;
        }
        // Single-engine combinations are always run.
        if(list.size()==1){
            return false;
        }
        // Keys are built step by step: id1, then id1_id2, and so on, matching the keys taskExecute
        // records.
        StringBuilder stringBuilder=new StringBuilder();
        int index=0;
        for (EngineBo engineBo : list) {
            // The first id alone is also checked as a key.
            if(index==0){
                stringBuilder.append(engineBo.getPromotionId());
                if(existCalrMap.containsKey(stringBuilder.toString())){
                    return true;
                }
            }else{
                // Example: with "4_7" recorded, combination [4, 7, 9] returns true at the second
                // id.
                stringBuilder.append("_");
                stringBuilder.append(engineBo.getPromotionId());
                if(existCalrMap.containsKey(stringBuilder.toString())){
                    return true;
                }
                //加入组合
                promotionIds.add(engineBo.getPromotionId());
            }
            index++;
        }
        // Ids after the first are collected into promotionIds as a side effect; when a prefix
        // matches, the list stops where the match was found.
        return false;
    }

    /**
     * 优惠计算结果对比，获取最大值
     *
     * @param responseBody
     * @param responseBody1
     * @return
     */
    public PromotionCalrEntity selectResult(PromotionCalrEntity responseBody, PromotionCalrEntity responseBody1, MutexShareBo mutexShareBo) {
        // A missing or amountless entity loses to the other; the empty starting entity in
        // PromotionFlowTask always loses this way.
        if(responseBody==null||Objects.isNull(responseBody.getPromotionAmount())){
            return responseBody1;
        }
        if(responseBody1==null||Objects.isNull(responseBody1.getPromotionAmount())){
            return responseBody;
        }
        //对比优惠金额。
        BigDecimal promotionamount = NumberUtil.add(responseBody.getPromotionAmount(), responseBody.getGivePromotionAmount());
        BigDecimal promotionamount1 = NumberUtil.add(responseBody1.getPromotionAmount(), responseBody1.getGivePromotionAmount());

        // Larger promotion plus gift amount wins. Example: 10.00 + 2.00 beats 11.00 + 0.00.
        if (promotionamount.compareTo(promotionamount1) > 0) {
            return responseBody;
        } else if (promotionamount.compareTo(promotionamount1) < 0) {
            return responseBody1;
        }
        //比对面额
        BigDecimal faceAmount = NumberUtil.toBigDecimal(responseBody.getFaceAmount());
        BigDecimal faceAmount1 = NumberUtil.toBigDecimal(responseBody1.getFaceAmount());
        // On equal amounts the smaller face amount wins.
        if (faceAmount.compareTo(faceAmount1) > 0) {
            return responseBody1;
        } else if (faceAmount.compareTo(faceAmount1) < 0) {
            return responseBody;
        }
        // Then results are compared position by position by type priority; the lower number wins
        // and an unmapped type counts as 999.
        Map<Integer, Integer> promotionTypePrioritieMap = mutexShareBo.getPromotionTypePriorityMap();
        // Both entities must have result lists at this point.
        Integer size = responseBody.getCalrResults().size();
        Integer size1 = responseBody1.getCalrResults().size();
        // Compared only up to the shorter list.
        for (int i = 0; i < Math.min(size, size1); i++) {
            ExecuteCalrResultEntity responseBodyExecuteCalrResultEntity = responseBody.getCalrResults().get(i);
            ExecuteCalrResultEntity responseBodyExecuteCalrResultEntity1 = responseBody1.getCalrResults().get(i);
            Integer responseBodyPromtionPrioritie = promotionTypePrioritieMap.get(responseBodyExecuteCalrResultEntity.getPromotionType());
            Integer responseBodyPromtionPrioritie1 = promotionTypePrioritieMap.get(responseBodyExecuteCalrResultEntity1.getPromotionType());
            // Unmapped types share 999, so they never beat mapped types.
            if (responseBodyPromtionPrioritie == null) {
                responseBodyPromtionPrioritie = 999;
            }

            if (responseBodyPromtionPrioritie1 == null) {
                responseBodyPromtionPrioritie1 = 999;
            }

            // The first position that differs decides.
            if (responseBodyPromtionPrioritie.compareTo(responseBodyPromtionPrioritie1) < 0) {
                return responseBody;
            } else if (responseBodyPromtionPrioritie.compareTo(responseBodyPromtionPrioritie1) > 0) {
                return responseBody1;
            }
        }
        // Fewer applied results wins.
        if (size.compareTo(size1) < 0) {
            return responseBody;
        } else if (size.compareTo(size1) > 0) {
            return responseBody1;
        }
        // Then more coupons used wins.
        Integer couponSize = 0;
        for (ExecuteCalrResultEntity executeCalrResultEntity : responseBody.getCalrResults()) {
            if(CollUtil.isEmpty(executeCalrResultEntity.getCoupons())){
                continue;
            }
            couponSize += executeCalrResultEntity.getCoupons().size();
        }
        Integer couponSize1 = 0;
        for (ExecuteCalrResultEntity executeCalrResultEntity : responseBody1.getCalrResults()) {
            if(CollUtil.isEmpty(executeCalrResultEntity.getCoupons())){
                continue;
            }
            couponSize1 += executeCalrResultEntity.getCoupons().size();
        }
        // The entity using more coupons is preferred.
        if (couponSize.compareTo(couponSize1) > 0) {
            return responseBody;
        } else if (couponSize.compareTo(couponSize1) < 0) {
            return responseBody1;
        }
        // A complete tie returns the first argument; PromotionFlowTask passes the new candidate
        // first.
        return responseBody;
    }

    /**
     * 拷贝一份PromotionCalrBo
     *
     * @param promotionCalrBo
     * @return
     */
    private PromotionCalrBo copy(PromotionCalrBo promotionCalrBo) {
        // The JSON round trip gives an independent request graph for a trial run.
        return JsonUtil.parseObject(JsonUtil.toJSONString(promotionCalrBo),PromotionCalrBo.class);
    }

    private List<ExecuteCalrResultBo> convertToCalrBos(List<ExecuteCalrResultEntity> calrResultEntities){
        // Turns results into history entries via JSON, so fields with the same names carry over.
        return JsonUtil.parseArray(JsonUtil.toJSONString(calrResultEntities),new TypeToken<ArrayList<ExecuteCalrResultBo>>(){}.getType());
    }

    /**
     * 拷贝一份PromotionCalrEntity
     * @param promotionCalrEntity
     * @return
     */
    private PromotionCalrEntity copy(PromotionCalrEntity promotionCalrEntity) {
        // The JSON round trip gives an independent entity, including its result list.
        return JsonUtil.parseObject(JsonUtil.toJSONString(promotionCalrEntity),PromotionCalrEntity.class);
    }



    /**
     * Runs one ordered combination on copies of the request and entity, so parallel tasks never
     * share mutable state. It stops at the first mutex or failure and still returns the partial
     * result.
     */
    public PromotionCalrEntity taskExecute(PromotionCalrBo promotionCalrBo, List<EngineBo> list, MutexShareBo mutexShareBo, PromotionCalrEntity promotionCalrEntity,ConcurrentHashMap<String, Integer> existErrorCalrMap) {
        //拷贝bo
        PromotionCalrBo promotionCalrBo1 = copy(promotionCalrBo);
        // The copied entity keeps the incoming results, such as history, which later engines are
        // checked against.
        PromotionCalrEntity promotionCalrEntity1 = copy(promotionCalrEntity);
        // New results are appended to this list.
        List<ExecuteCalrResultEntity> executeCalrResultEntities=promotionCalrEntity1.getCalrResults();
        // Ensures a list exists to append to.
        if(CollUtil.isEmpty(executeCalrResultEntities)){
            executeCalrResultEntities=new ArrayList<>();
            promotionCalrEntity1.setCalrResults(executeCalrResultEntities);
        }
        //执行计算
        StringBuilder existErrorPromotionCalrStrBuild=new StringBuilder();
        // Engines are applied strictly in list order.
        for (EngineBo engineBo : list) {
            // The key grows with each engine, e.g. "4_", then "4_7_".
            existErrorPromotionCalrStrBuild.append(engineBo.getPromotionId()).append("_");
            //判断互斥性
            if(mutexShareBo.isMutex(engineBo, promotionCalrEntity1.getCalrResults()).isMutex()){
                //记录失败的组合
                existErrorCalrMap.put(existErrorPromotionCalrStrBuild.substring(0,existErrorPromotionCalrStrBuild.length()-1), 1);
                // The prefix ending at the conflicting engine is recorded, without the trailing
                // "_", e.g. "4_7".
                break;
            }
            // Executed against the copied request, so each success sees the goods split by earlier
            // ones.
            ExecuteCalrResultEntity executeCalrResultEntity = execute(promotionCalrBo1, engineBo, mutexShareBo, promotionCalrEntity1,null);
            // A null or unsuccessful result records the prefix the same way and stops.
            if (executeCalrResultEntity == null || executeCalrResultEntity.getCalrResult() != CalrResultEnum.SUCCESS.getCode()) {
                //记录失败的组合
                existErrorCalrMap.put(existErrorPromotionCalrStrBuild.substring(0, existErrorPromotionCalrStrBuild.length() - 1), 1);
                break;
            }

            // Applied to the copy right away, so the next engine sees the split goods.
            calrAfterSplitGoods(promotionCalrBo1, executeCalrResultEntity);
            // Totals grow by each result; NumberUtil.add treats nulls as zero.
            promotionCalrEntity1.setGiveCount(NumberUtil.add(promotionCalrEntity1.getGiveCount(), executeCalrResultEntity.getGiveCount()));
            promotionCalrEntity1.setPromotionAmount(NumberUtil.add(promotionCalrEntity1.getPromotionAmount(), executeCalrResultEntity.getPromotionAmount()));
            promotionCalrEntity1.setFaceAmount(NumberUtil.add(promotionCalrEntity1.getFaceAmount(), executeCalrResultEntity.getFaceAmount()));
            promotionCalrEntity1.setGivePromotionAmount(NumberUtil.add(promotionCalrEntity1.getGivePromotionAmount(), executeCalrResultEntity.getGivePromotionAmount()));
            executeCalrResultEntities.add(executeCalrResultEntity);
        }
        // The order snapshot reflects every engine applied before any stop.
        promotionCalrEntity1.setOrder(orderBo2Entity(promotionCalrBo1.getOrder()));
        // Kept so later stages continue from this combination's split order.
        promotionCalrEntity1.setCalrBo(promotionCalrBo1);
        return promotionCalrEntity1;
    }

    /**
     * 过滤出有效活动
     *
     * @param promotionCalrBo      入参
     * @param engineBoList         活动列表
     * @param promotionCalrEntity
     * @param mutexShareBo
     * @param vipEngines
     * @return
     */
    private List<EngineBo> validFilter(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBoList, PromotionCalrEntity promotionCalrEntity, MutexShareBo mutexShareBo,List<EngineBo> vipEngines) {
        // Start time for the duration log.
        long start=System.currentTimeMillis();
        // An empty or null list gives an empty list.
        if (CollUtil.isEmpty(engineBoList)) {
            return new ArrayList<>();
        }
        List<EngineBo> validEngineBos = new ArrayList<>();
        // An engine survives if it passes the balance, group-buy and pay checks and then either
        // has no rule or passes validation.
        for (EngineBo engineBo : engineBoList) {
            // 不使用余额时去掉储值活动
            if(promotionCalrBo.getUnUseBalance()==YesOrNoEnum.YES.getValue()&&PromotionTypeEnum.isRecharge(engineBo.getPromotionType())){
                continue;
            }
            // 没有定拼且活动为拼团，则去掉
            if(PromotionTypeEnum.isGroupBuy(engineBo.getPromotionType())&&promotionCalrBo.getGroupBuyCalr()== YesOrNoEnum.NO.getValue()){
                continue;
            }
            //支付方式互斥
            MutexShareValidEntity mutexShareValidEntity = mutexShareBo.isPayMutex(engineBo, promotionCalrBo.getPays());
            if(mutexShareValidEntity.isMutex()){
                continue;
            }
            // Engines with neither a rule string nor a rule set skip validation.
            if (StringUtils.isEmpty(engineBo.getValidEngine())&&Objects.isNull(engineBo.getValidEngineSet())) {
                validEngineBos.add(engineBo);
                continue;
            }
            try {
                // Exceptions during validation drop the engine.
                if (QLExpressExecute.getInstance().validExecute(engineBo, promotionCalrBo, promotionCalrEntity,mutexShareBo)) {
                    validEngineBos.add(engineBo);
                }else if (Objects.nonNull(vipEngines) && PromotionTypeEnum.isVip(engineBo.getPromotionType()) && engineBo.getFailReason().equals("会员余额不足，无法参与活动")) {
                    // Member engines failing with exactly this balance message are set aside for
                    // calrRemainEngines, but only when a collecting list was passed.
                    vipEngines.add(engineBo);
                }
            } catch (Exception e) {
                // The exception is logged and the engine is left out.
                log.error("活动校验失败", e);
            }
        }
        log.info("促销计算耗时-[过滤活动-validFilter]耗时:{}", System.currentTimeMillis()-start);
        return validEngineBos;
    }

    /**
     * Lists coupon and group-buy promotions that could apply on their own to the bare order, with
     * each one's full coupon list. It returns null for non-customer channels, BOH sources, or when
     * none apply.
     */
    public List<ExecuteCalrResultEntity> getAllUseCoupons(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo) {
        //非会员渠道、boh来源不计算

        if(!ChannelTypeEnum.customerChannel(promotionCalrBo.getOrder().getChannel())){
            // Non-customer channels get no coupon list.
            return null;
        }
        // BOH sources get no coupon list.
        if(isBohPosCalr(promotionCalrBo.getExecuteSource())){
            return null;
        }
        // Works on a copy, so clearing history below does not touch the real request.
        PromotionCalrBo promotionCalrBo1=copy(promotionCalrBo);
        // A fresh entity with no results, so each coupon is judged alone.
        PromotionCalrEntity promotionCalrEntity=new PromotionCalrEntity();
        promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);

        //这里只查询类型为优惠券或拼团的活动
        List<EngineBo> couponEngineBos = engineBos.stream().filter(
                item -> {
                    // Coupon engines are always listed.
                    if(PromotionTypeEnum.isCoupon(item.getPromotionType())){
                        return true;
                    }
                    // Group-buy engines are listed only when group-buy is being calculated.
                    return promotionCalrBo.getGroupBuyCalr() == YesOrNoEnum.YES.getValue()&&PromotionTypeEnum.isGroupBuy(item.getPromotionType());
                }
        ).collect(Collectors.toList());
        // No coupon or group-buy engines: null.
        if (CollUtil.isEmpty(couponEngineBos)) {
            return null;
        }
        //当前购买商品去除执行历史
        promotionCalrBo1.getOrder().getGoods().forEach(
                goods->goods.setExecuteHistorys(null)
        );

        // History is cleared as well, so each coupon is evaluated against the bare order.
        promotionCalrBo1.setExecuteHistorys(null);

        // No required ids are passed, so only validity filtering applies.
        List<EngineBo> engineBosVaild = filterCalrEngines(null, promotionCalrBo1, couponEngineBos, mutexShareBo, promotionCalrEntity, null, null);
        if(CollUtil.isEmpty(engineBosVaild)){
            return null;
        }
        // Promotion id to engine, first one on duplicates, for looking up coupon lists after
        // calculation.
        Map<Long, EngineBo> engineBoMap = engineBosVaild.stream()
                .collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (e1, e2) -> e1));
        //计算可用优惠券
        List<ExecuteCalrResultEntity> optionExecuteCalr = calrOptionEngines(promotionCalrEntity, promotionCalrBo1, engineBosVaild, mutexShareBo);
        // Null when nothing computes successfully.
        if(CollUtil.isEmpty(optionExecuteCalr)){
            return null;
        }
        //折算所有可用优惠券
        for(ExecuteCalrResultEntity executeCalrResultEntity:optionExecuteCalr){
            // Every result's coupons are replaced with all of its engine's coupons, not only those
            // the calculation used.
            List<CouponBo> couponBos = engineBoMap.get(executeCalrResultEntity.getPromotionId()).getCoupons();
            List<CouponResultEntity> couponResultEntities = new ArrayList<>();
            couponBos.forEach(
                    coupon->{
                        couponResultEntities.add(buildCouponEntity(coupon));
                    }
            );
            // Each listed result shows the engine's full coupon list.
            executeCalrResultEntity.setCoupons(couponResultEntities);
        }
        return optionExecuteCalr;
    }

    /**
     * Copies a coupon into the result shape; unlike buildCouponBo, null start and end times stay
     * null.
     */
    public static CouponResultEntity buildCouponEntity(CouponBo coup) {
        CouponResultEntity couponEntity = new CouponResultEntity();
        couponEntity.setCouponId(coup.getCouponId());
        couponEntity.setCouponNo(coup.getCouponNo());
        couponEntity.setSkuId(coup.getSkuId());
        couponEntity.setCustomerId(coup.getCustomerId());

        // A start time is converted only when present.
        if(coup.getStartTime()!=null){
            couponEntity.setStartTime(String.valueOf(coup.getStartTime()));
        }

        if(coup.getEndTime()!=null){
            couponEntity.setEndTime(String.valueOf(coup.getEndTime()));
        }

        // Remaining fields are copied as they are.
        couponEntity.setIsAvailable(coup.getIsAvailable());
        couponEntity.setCouponValue(coup.getCouponValue());
        couponEntity.setCouponRealValue(coup.getCouponRealValue());
        couponEntity.setGiftImg(coup.getGiftImg());
        couponEntity.setGiftName(coup.getGiftName());
        couponEntity.setUsableScene(coup.getUsableScene());
        couponEntity.setPromotionAmount(coup.getPromotionAmount());
        couponEntity.setCouponNo(coup.getCouponNo());

        couponEntity.setUsingTime(coup.getUsingTime());
        couponEntity.setUsingTableBrand(coup.getUsingTableBrand());
        couponEntity.setCouponStatus(coup.getCouponStatus());
        return couponEntity;
    }


    /**
     * 是否为用户手动选择计算
     */
    private boolean isCustomerChooseCalr(PromotionCalrBo promotionCalrBo) {
        //真实下单不在这里
        if(isSubmitOrder(promotionCalrBo)){
            // Submit-order requests never take the customer-choose path.
            return false;
        }
        // Parsed calculation parameters; when they ask for the old coupon selection, the manual
        // path is used instead.
        PromotionCalrParam promotionCalrParam = EngineUtil.getCalrParam(promotionCalrBo.getCalrParam());
        //旧版选券逻辑
        if(YesOrNoEnum.YES.getValue() ==promotionCalrParam.getCouponChooseOld()){
            return false;
        }
        // Only customer channels qualify.
        if(!ChannelTypeEnum.customerChannel(promotionCalrBo.getOrder().getChannel())){
            return false;
        }
        // BOH sources use the manual path.
        return !isBohPosCalr(promotionCalrBo.getExecuteSource());
    }

    /**
     * 是不是买单业务下单
     *
     * @param promotionCalrBo
     * @return
     */
    public boolean isSubmitOrder(PromotionCalrBo promotionCalrBo) {
        // True only for the SUBMIT_ORDER source.
        if (ExecuteSourceEnum.SUBMIT_ORDER.getCode().equals(promotionCalrBo.getExecuteSource())) {
            return true;
        }
        return false;
    }

    /**
     * 会员小程序
     *
     * @param promotionCalrBo
     * @param engineBos
     * @param mutexShareBo
     * @return
     */
    public PromotionCalrEntity appletAutoCalr(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos, MutexShareBo mutexShareBo) {
        // Applet path: auto-calculate non-coupon promotions when no coupon was chosen; otherwise
        // honour history or recompute around the chosen coupons.
        log.info("活动开始计算");
        //初始化message对应优惠券信息
        Map<Long, List<CouponBo>> promotionCouponMap = engineBos.stream().filter(item -> CollUtil.isNotEmpty(item.getCoupons()))
                .collect(Collectors.toMap(EngineBo::getPromotionId, EngineBo::getCoupons));
        // Channel, source and exclusions feed isAuto when building options.
        Integer channel=promotionCalrBo.getOrder().getChannel();
        Integer executeSource=promotionCalrBo.getExecuteSource();
        List<Integer> excludeAutoPromotions = promotionCalrBo.getExcludeAutoPromotions();
        //3、自动计算
        if (!isCalrPromotion(promotionCalrBo)) {
            // Fresh result for the history replay branch.
            PromotionCalrEntity promotionCalrEntity = new PromotionCalrEntity();
            promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);
            promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
            // Replay works on a copy, keeping the request's history for a possible recompute.
            PromotionCalrBo hisPromotionCalrBo = copy(promotionCalrBo);
            //4、查询历史活动
            Set<Long> reqPromotionIds =null;
            // Filled only when history is replayed.
            List<ExecuteCalrResultEntity> executeCalrResultEntities=null;
            //5、判断历史活动执行方式，重执行还是补执行
            List<ExecuteCalrResultBo> calrResultHistorys=null;
            // History is honoured only when the parameters ask for it and history follows engine
            // execution order.
            if(Objects.nonNull(hisPromotionCalrBo.getCalrParam())&& hisPromotionCalrBo.getCalrParam().getExeByHis()==YesOrNoEnum.YES.getValue()
                    &&isExecuteOrder(promotionCalrBo, engineBos, mutexShareBo)){
                // Captured before replay clears the copy's history.
                calrResultHistorys=hisPromotionCalrBo.getExecuteHistorys();
                // Required ids come from the original request, whose history is still intact.
                reqPromotionIds =getReqPromotionIds(promotionCalrBo);
                executeCalrResultEntities = calrExecuteCalrHistory(hisPromotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity);
                // If replay lost an entry or changed coupon counts, the result is recomputed from
                // scratch.
                if(!isExecuteHistory(calrResultHistorys,executeCalrResultEntities)){
                    // Recompute path, driven by the original request.
                    return appletAuthReCalr(promotionCalrBo, engineBos, mutexShareBo, promotionCouponMap);
                }
                // Remaining engines after history, with coupon engines narrowed to unused coupons.
                List<EngineBo> engineBoList = filterCalrEngines(executeCalrResultEntities, hisPromotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity, promotionCouponMap, reqPromotionIds);
                if(CollUtil.isEmpty(engineBoList)){
                    if(Objects.isNull(promotionCalrEntity.getOrder())){
                        promotionCalrEntity.setOrder(orderBo2Entity(hisPromotionCalrBo.getOrder()));
                    }
                    return promotionCalrEntity;
                }
                // Promotions already sitting on order goods, used by isAuto.
                List<Long> autoDefaultPromotionIds = hisPromotionCalrBo.getOrder().getGoods().stream()
                        .filter(item -> Objects.nonNull(item.getPromotionId())).map(GoodsBo::getPromotionId).collect(Collectors.toList());
                // Promotions already applied by history.
                List<Long> autoHisPromotionIds = executeCalrResultEntities.stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toList());
                // Options are engines not yet applied that auto would not pick.
                List<EngineBo> execuateCalrResultEntityList = engineBoList.stream().filter(item-> {
                    if(autoHisPromotionIds.contains(item.getPromotionId())){
                        return false;
                    }
                    return !isAuto(autoDefaultPromotionIds,item, channel,executeSource,excludeAutoPromotions);
                }).collect(Collectors.toList());

                // The entity has no calcBo on this path, so the replayed copy normally supplies
                // the order.
                PromotionCalrBo optionPromotionCalrBo=promotionCalrEntity.getCalrBo()!=null?promotionCalrEntity.getCalrBo():hisPromotionCalrBo;
                // Options are evaluated against the replayed results.
                promotionCalrEntity.setOptionResults(calrOptionEngines(promotionCalrEntity, optionPromotionCalrBo, execuateCalrResultEntityList, mutexShareBo));
                if(Objects.isNull(promotionCalrEntity.getOrder())){
                    promotionCalrEntity.setOrder(orderBo2Entity(optionPromotionCalrBo.getOrder()));
                }
                return promotionCalrEntity;
            }else{
                // History not honoured: recompute around chosen coupons.
                return appletAuthReCalr(promotionCalrBo, engineBos, mutexShareBo, promotionCouponMap);
            }
        } else {
            //1、初始化返回值
            PromotionCalrEntity promotionCalrEntity=new PromotionCalrEntity();
            // Fresh result for the auto branch.
            promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);
            promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
            // Coupons are left out of auto calculation here; with no other engines the empty
            // success result is returned.
            List<EngineBo> engineBosWithoutCoupon = engineBos.stream().filter(item -> !PromotionTypeEnum.isCoupon(item.getPromotionType())).collect(Collectors.toList());
            if (CollUtil.isEmpty(engineBosWithoutCoupon)) {
                return promotionCalrEntity;
            }
            // History is dropped so autoCalr starts from the bare order.
            promotionCalrBo.setExecuteHistorys(null);
            // No member-engine list is passed, so balance-short member engines are not scored.
            return autoCalr(promotionCalrBo, engineBosWithoutCoupon, mutexShareBo,null);
        }
    }

    /**
     * Recomputes around the coupons the customer chose: chosen coupon engines reuse history
     * coupons, choose-type engines need a tagged line, and non-coupon engines are included.
     * Coupons left over are offered as options.
     */
    private PromotionCalrEntity appletAuthReCalr(PromotionCalrBo promotionCalrBo,List<EngineBo> engineBos,MutexShareBo mutexShareBo,Map<Long, List<CouponBo>> promotionCouponMap){
        //首先初始化返回值
        PromotionCalrEntity promotionCalrEntity=new PromotionCalrEntity();
        // Starting result for the auto run below.
        promotionCalrEntity.setPromotionAmount(BigDecimal.ZERO);
        promotionCalrEntity.setCheckResult(CheckResultEnum.SUCCESS.getCode());

        //过滤出来可用的
        List<EngineBo> engineBosVaild = filterCalrEngines(null, promotionCalrBo, engineBos, mutexShareBo, promotionCalrEntity, promotionCouponMap, null);
        // When no pay type is chosen, the last history entry, if coupon or group-buy, becomes a
        // promotion the winning combination must contain.
        List<Long> chooseNewPromotionIds=new ArrayList<>();
        // Null history becomes an empty list so the lookups below work.
        if (Objects.isNull(promotionCalrBo.getExecuteHistorys())) {
            promotionCalrBo.setExecuteHistorys(new ArrayList<>());
        }

        //查找需要算上的历史优惠。
        if(!isChoosePayType(promotionCalrBo.getChoosePayType())){
            // The most recently chosen coupon promotion is read from the end of the history.
            ExecuteCalrResultBo lasttHis = promotionCalrBo.getExecuteHistorys().get(promotionCalrBo.getExecuteHistorys().size() - 1);
            if (PromotionTypeEnum.isCouponOrGroupBuy(lasttHis.getPromotionType())){
                chooseNewPromotionIds.add(lasttHis.getPromotionId());
            }
        }
        // Coupon and group-buy history entries by promotion id; first on duplicates.
        Map<Long, ExecuteCalrResultBo> executeCalrResultMap = promotionCalrBo.getExecuteHistorys().stream()
                .filter(item->PromotionTypeEnum.isCouponOrGroupBuy(item.getPromotionType()))
                .collect(Collectors.toMap(ExecuteCalrResultBo::getPromotionId, Function.identity(), (e1, e2) -> e1));
        // All promotion ids in history, of any type.
        List<Long> lastHis = promotionCalrBo.getExecuteHistorys().stream().map(ExecuteCalrResultBo::getPromotionId).collect(Collectors.toList());

        //数据过滤，已经使用过的优惠券不再使用。1、如果有历史要克隆对应的历史  2、如果是可选活动要选择新的可选
        List<EngineBo> calrEngineBos=engineBosVaild.stream().filter(engine->{
            // Engines chosen through history take the history's coupons.
            if(executeCalrResultMap.containsKey(engine.getPromotionId())){
                List<CouponBo> coupons = executeCalrResultMap.get(engine.getPromotionId()).getCoupons();
                // The history's own coupon list is reversed in place before it is handed to the
                // engine.
                Collections.reverse(coupons);
                engine.setCoupons(coupons);
                return true;
            }
            // Choose-type engines are kept only while an order line carries their id.
            if(PromotionTypeEnum.isChoose(engine.getPromotionType())){
                return isChoose(promotionCalrBo,engine.getPromotionId(),engine.getPromotionType());
            }
            // Other promotions present in history are kept.
            if(lastHis.contains(engine.getPromotionId())){
                return true;
            }
            //是劵不要
            if(PromotionTypeEnum.isCouponOrGroupBuy(engine.getPromotionType())){
               return false;
            }
            //非劵要
            return true;
        }).collect(Collectors.toList());
        // History is cleared so the auto run does not replay it.
        promotionCalrBo.setExecuteHistorys(null);
        //开始自动计算
        PromotionCalrEntity autoCalrEntity = autoExecuteCalr(promotionCalrBo, calrEngineBos, mutexShareBo, promotionCalrEntity, new ArrayList<>(), fileChoosePromotionIds(engineBosVaild,chooseNewPromotionIds));
        //自动计算完成，建立可选优惠券：剩余可用的优惠券即为可选优惠券
           Set<Long> calrPromotionIds=new HashSet<>();
           // Coupons used by the auto result; only the rest are offered.
           Set<Long> couponIds=new HashSet<>();
           // Results of the auto run.
           List<ExecuteCalrResultEntity> executeCalrResultEntities = autoCalrEntity.getCalrResults();
           if(CollUtil.isNotEmpty(executeCalrResultEntities)){
               calrPromotionIds=executeCalrResultEntities.stream().map(ExecuteCalrResultEntity::getPromotionId).collect(Collectors.toSet());
               executeCalrResultEntities.forEach(item->{
                    if(CollUtil.isNotEmpty(item.getCoupons())){
                        item.getCoupons().forEach(coup->{ couponIds.add(coup.getCouponId());});
                    }
               });
           }
           // Effectively final copies for the lambda below.
           Set<Long> finalCalrPromotionIds = calrPromotionIds;
           Set<Long> finalCouponIds = couponIds;
           // Options are coupon engines only; an applied coupon promotion is offered again with
           // just its unused coupons, and dropped if none remain.
           List<ExecuteCalrResultEntity> optionCouponExecuteCalrResultEntitys = calrOptionEngines(autoCalrEntity, promotionCalrBo,
                engineBosVaild.stream().filter(item -> {
                // Non-coupon engines are not offered here.
                if (!PromotionTypeEnum.isCoupon(item.getPromotionType())) {
                    return false;
                }
                // Promotions already applied are narrowed to coupons not yet used.
                if (finalCalrPromotionIds.contains(item.getPromotionId())) {
                    PromotionTypeEnum promotionTypeEnum=PromotionTypeEnum.getEnum(item.getPromotionType());
                    if (!promotionTypeEnum.isCoupon()) {
                        return false;
                    }

                    if (promotionTypeEnum.isCoupon()) {
                        // Needs the original coupon list for the promotion in the map.
                        List<CouponBo> lastCouponBos = promotionCouponMap.get(item.getPromotionId()).stream().filter(coupon ->
                                !finalCouponIds.contains(coupon.getCouponId())).collect(Collectors.toList());
                        if (CollUtil.isEmpty(lastCouponBos)) {
                            return false;
                        } else {
                            item.setCoupons(lastCouponBos);
                        }
                    }
                }
                return true;
        }).collect(Collectors.toList()), mutexShareBo);
        // Optional coupons are attached to the auto result.
        autoCalrEntity.setOptionResults(optionCouponExecuteCalrResultEntitys);
        if(Objects.isNull(autoCalrEntity.getOrder())){
            autoCalrEntity.setOrder(orderBo2Entity(promotionCalrBo.getOrder()));
        }
        return autoCalrEntity;
    }


    /**
     * Keeps the required ids that are still among the usable engines, in their original order;
     * null or empty inputs are returned as they are.
     */
    private List<Long> fileChoosePromotionIds(List<EngineBo> engineBos,List<Long> lastHis){
        if(CollUtil.isEmpty(lastHis)){
            return lastHis;
        }
        if(CollUtil.isEmpty(engineBos)){
            return lastHis;
        }
        // Ids of the usable engines.
        List<Long> engineIds = engineBos.stream().map(EngineBo::getPromotionId).collect(Collectors.toList());
        List<Long> lastIds=new ArrayList<>();
        // Required ids missing from the usable engines are dropped.
        for(Long promotionId:lastHis){
            if(engineIds.contains(promotionId)){
                lastIds.add(promotionId);
            }
        }
        return lastIds;
    }


    private boolean isChoosePayType(Integer choosePayType) {
        // A non-null value other than UN_CHOOSE means a pay type was chosen.
        return !Objects.isNull(choosePayType) && !ChoosePayTypeEnum.UN_CHOOSE.getCode().equals(choosePayType);
    }


    /**
     * 是否计算了活动
     * @param promotionCalrBo
     * @return
     */
    private boolean isCalrPromotion(PromotionCalrBo promotionCalrBo) {
        // A chosen pay type turns auto calculation off.
        if (Objects.nonNull(promotionCalrBo.getChoosePayType()) && !ChoosePayTypeEnum.UN_CHOOSE.getCode().equals(promotionCalrBo.getChoosePayType())){
            return false;
        }

        // No history means auto calculation.
        if (CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())) {
            return true;
        }
        // Coupon or group-buy history entries that actually hold coupons.
        List<ExecuteCalrResultBo> executeCalrResultBos = promotionCalrBo.getExecuteHistorys().stream().filter(item -> {
            if (!PromotionTypeEnum.isCouponOrGroupBuy(item.getPromotionType())) {
                return false;
            }
            if (CollUtil.isEmpty(item.getCoupons())) {
                return false;
            }
            return true;
        }).collect(Collectors.toList());

        //历史活动中存在已选优惠券时，不执行自动计算
        if (CollUtil.isEmpty(executeCalrResultBos)) {
            return true;
        } else {
            return false;
        }

    }

    private boolean isExecuteHistory(List<ExecuteCalrResultBo> calrResultHistorys,List<ExecuteCalrResultEntity> executeCalrResultEntities){
        // Replay must produce as many results as there were history entries.
        if(calrResultHistorys.size()!=executeCalrResultEntities.size()){
            return false;
        }
        // History entries by promotion id; first on duplicates.
        Map<Long, ExecuteCalrResultBo> calrResultMaps = calrResultHistorys.stream().collect(Collectors.toMap(ExecuteCalrResultBo::getPromotionId, Function.identity(), (e1, e2) -> e1));
        //只验证优惠券优惠
        for (ExecuteCalrResultEntity resultEntity : executeCalrResultEntities) {
            // Only coupon results are compared, by coupon count.
            if(!PromotionTypeEnum.isCoupon(resultEntity.getPromotionType())){
                continue;
            }
            List<CouponResultEntity> coupons = resultEntity.getCoupons();
            ExecuteCalrResultBo resultBo = calrResultMaps.get(resultEntity.getPromotionId());
            // A different coupon count for the same promotion fails the check.
            if(coupons.size()!=resultBo.getCoupons().size()){
                return false;
            }
        }
        return true;
    }

    private boolean isExecuteOrder(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBos,MutexShareBo mutexShareBo) {
        //判断pms执行情况。 如果历史执行不一致，则不走执行
        if (CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())) {
            // No history is trivially in order.
            return true;
        }
        List<ExecuteCalrResultBo> executeCalrResultBos = promotionCalrBo.getExecuteHistorys();
         if (CollUtil.isEmpty(executeCalrResultBos)) {
             return true;
         }
        //建立优先级
        EngineUtil.setExecuteOrder(engineBos,mutexShareBo);
        // Promotion id to engine after execution orders are assigned; first on duplicates.
        Map<Long,EngineBo> promotionEnginMap= engineBos.stream().collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (e1, e2) -> e1));

        //历史不可用时是否抛异常
        boolean isFail = isHistoryThrow(promotionCalrBo);
        // History is in order only if each entry's engine execution order is not below the
        // previous one, e.g. 1, 3, 3 passes but 3, 1 fails.
        Integer sourceExecuteOrder=0;
        // Entries are checked in history order.
        for(ExecuteCalrResultBo executeCalrResultBo:executeCalrResultBos){
            try {
                //充值活动随心选时，历史执行直接致为失败。
                if(promotionCalrBo.getUnUseBalance()==YesOrNoEnum.YES.getValue()
                        &&PromotionTypeEnum.isRecharge(executeCalrResultBo.getPromotionType())){
                    return false;
                }
                // POS-timed entries are not ordered.
                if(PromotionTypeEnum.isPosExecute(executeCalrResultBo.getPromotionType(),promotionCalrBo.getGroupBuyCalr())){
                    continue;
                }
                // History naming an unknown engine cannot be replayed in order.
                EngineBo engine = promotionEnginMap.get(executeCalrResultBo.getPromotionId());
                if(Objects.isNull(engine)){
                    return false;
                }
                // Execution order set just above by EngineUtil.setExecuteOrder.
                int executeOrder = engine.getExecuteOrder();
                if (sourceExecuteOrder > executeOrder) {
                    return false;
                }
                // The current engine's order becomes the bound for the next entry.
                sourceExecuteOrder=engine.getExecuteOrder();
            }catch (Exception e){
                // Exceptions are logged; they throw only when history failures must fail,
                // otherwise the entry is ignored.
                log.error("历史活动："+executeCalrResultBo.getPromotionName()+"执行出现异常",e);
                // With history failures marked fatal, the exception becomes a history-execute
                // failure naming the promotion.
                if (isFail) {
                    throw new PromotionBizException(CheckResultEnum.HISTORY_EXECUTE_FAIL.getCode() + "", "历史活动：" + executeCalrResultBo.getPromotionName() + "执行出现异常");
                }
            }

        }
        return true;
    }



    /**
     * Divide-and-conquer search over combinations: lists above 16 are halved and forked, and
     * smaller lists are run one by one. The best entity of each half is picked with selectResult.
     */
    class PromotionFlowTask extends RecursiveTask<PromotionCalrEntity>{
        /**
         * Serial version id for the serialisable task.
         */
        private static final long serialVersionUID = -2426419989494477229L;

        /**
         * This task's slice of combinations; subList views share the parent list.
         */
        private List<List<EngineBo>> comReqs;
        private PromotionCalrBo promotionCalr;
        private MutexShareBo mutexShare;
        private PromotionCalrEntity hisCalrEntity;
        /**
         * Shared failure map, so prefixes recorded by one subtask may let others skip work.
         */
        private ConcurrentHashMap<String, Integer> existCalrMap;
        /**
         * Promotions every winning combination must contain.
         */
        private List<Long> reqPromotionIds;

        /**
         * Every subtask shares the same request, mutex data, base entity and failure map; only the
         * slice differs.
         */
        public PromotionFlowTask(List<List<EngineBo>> comReqs,PromotionCalrBo promotionCalr,
                                 MutexShareBo mutexShare,PromotionCalrEntity hisCalrEntity, ConcurrentHashMap<String, Integer> existCalrMap,List<Long> reqPromotionIds) {
            super();
            this.comReqs = comReqs;
            this.promotionCalr = promotionCalr;
            this.mutexShare=mutexShare;
            this.hisCalrEntity=hisCalrEntity;
            this.existCalrMap =existCalrMap;
            this.reqPromotionIds=reqPromotionIds;
        }

        @Override
        protected PromotionCalrEntity compute() {
            // Each task starts with an order snapshot but no promotion amount, so any real
            // candidate beats it in selectResult.
            OrderEntity tempOrder = orderBo2Entity(promotionCalr.getOrder());

            // Starting entity that any computed candidate replaces.
            PromotionCalrEntity promotionCalrEntity = new PromotionCalrEntity();
            promotionCalrEntity.setOrder(tempOrder);
            // Slices above 16 are split in half.
            if (comReqs.size() > 16) {
                // Left half of the slice.
                PromotionFlowTask leftTask = new PromotionFlowTask(comReqs.subList(0, comReqs.size()/2),promotionCalr,mutexShare,hisCalrEntity,existCalrMap,reqPromotionIds);
                leftTask.fork();

                PromotionFlowTask rightTask = new PromotionFlowTask(comReqs.subList(comReqs.size()/2, comReqs.size()),promotionCalr,mutexShare,hisCalrEntity,existCalrMap,reqPromotionIds);
                // Both halves are forked before either is joined.
                rightTask.fork();

                // The halves are joined and the better one kept, with the left half as first
                // argument on ties.
                PromotionCalrEntity sourcePromotionCalrEntity = leftTask.join();
                PromotionCalrEntity joinPromotionCalrEntity = rightTask.join();
                // The better of the two halves is kept.
                promotionCalrEntity = selectResult(sourcePromotionCalrEntity,joinPromotionCalrEntity,mutexShare);

            } else {
                // Each combination is run on its own copy.
                for(List<EngineBo> list:comReqs) {

                    if(CollUtil.isEmpty(list)){
                        continue;
                    }
                    // Filled by isHasCalr with the ids after the first in this combination.
                    List<Long> promotionIds = new ArrayList<>();
                    // Combinations starting with a known failing prefix are skipped.
                    if (isHasCalr(existCalrMap, list,promotionIds)) {
                        continue;
                    }

                    // Runs the combination on copies and records any failing prefix in the shared
                    // map.
                    PromotionCalrEntity hasFilterSourceInteraction = taskExecute(promotionCalr, list, mutexShare, hisCalrEntity, this.existCalrMap);

                    // A result without every required promotion is discarded.
                    if(!isExistReqPromotion(hasFilterSourceInteraction,reqPromotionIds)){
                        continue;
                    }
                    // Recorded so lessCalr can skip these ids when extending the winner.
                    hasFilterSourceInteraction.setPromotionIds(promotionIds);

                    // The new candidate goes first, so on a complete tie it replaces the current
                    // best.
                    promotionCalrEntity = selectResult(hasFilterSourceInteraction,promotionCalrEntity,mutexShare);
                }

            }
            // Best entity of this slice, or the empty starting entity when none qualified.
            return promotionCalrEntity;
        }
    }
}
