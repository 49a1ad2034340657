/*
 * Assembles everything a promotion calculation needs before it runs. That covers the promotion
 * engines (parsed rule sets), the coupon, group-buy voucher and pre-calculated gift engines, the
 * gift limit plan with its remaining counts, and the mutex, share and priority configuration. Data
 * comes from the local database service, or, when not running locally, from a cache backed by the
 * database and HTTP calls, with results written back under fixed hash names such as
 * promotion_engine, promotion_info, mutex_share and limit_plan. buildSdkCalrBo and
 * buildCheckSdkCalrBo are the entry points: they adjust the card's VIP settings, gather engines,
 * filter them by participation counts and attach the share rules to one SdkCalrBo. Many steps
 * mutate the incoming PromotionCalrBo, its card info and its execution history coupons, so later
 * steps rely on earlier ones having run first.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjUtil;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.BalanceLimittRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CertificateChannelEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ChannelTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CheckResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CouponStatusEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.EngineTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExcTargetTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteSourceEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.LimitTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.TrdVoucherTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.VipCalrRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.exception.PromotionBizException;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CardParams;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExcMutexRuleConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecOrderEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.LimitCountQueryBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexRuleConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PreCalrGiftBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionStepBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.QueryAvailableCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCheckCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExcShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExecuteOrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkGiftInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitGiftBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionRuleGiveBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkValidJoinCountBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncShareListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CustomerGiftCurrentDayUseEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CustomerGiftEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.LimitCountEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.QueryCustomerGiftEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkValidJoinCountEntity;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.CollectionUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GenerateIdUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GroupBuyEngineUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OkHttpUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 根据执行内容，生成对应的引擎
 */
public class QlExpressEngineBuilder {

    /**
     * Logger for exceptions that several build steps catch and swallow, after which they return
     * null or an empty list.
     */
    private ISdkLogService log;
    /**
     * Lazily created shared instance. It is volatile so a thread that reads it outside the lock
     * sees a fully constructed object once another thread has published it.
     */
    private static volatile QlExpressEngineBuilder qlExpressEngineCalr;
    /**
     * Database-side service for engines, coupons, limit plans, share configs and participation
     * checks. The remote path also uses it for promotion info, engine expressions, gift info and
     * share configs.
     */
    private ISdkEngineDbService sdkEngineDbService;
    /**
     * Hash-style cache. Keys used here are promotion_engine and promotion_info (one field per
     * promotion id), mutex_share and limit_plan (one field each) and unlimit_time (one field per
     * table brand).
     */
    private ISdkCacheService sdkCacheService;

    /**
     * Double-checked lazy initialisation: the fast path avoids locking once the instance exists,
     * and the slow path creates it at most once.
     */
    public static QlExpressEngineBuilder getInstance(){
        // The volatile field is read once into a local so the fast path does only one volatile
        // read.
        QlExpressEngineBuilder target = qlExpressEngineCalr;
        if(target != null) {
            return target;
        }
        // The lock is the monitor of QLExpressExecute.class, so it is shared with any other code
        // that synchronizes on that class.
        synchronized(QLExpressExecute.class){
            // Re-checked inside the lock so that two threads that both saw null on the fast path
            // create only one instance.
            if (qlExpressEngineCalr != null) {
                return qlExpressEngineCalr;
            }
            qlExpressEngineCalr = new QlExpressEngineBuilder();
        }
        return qlExpressEngineCalr;
    }

    /**
     * Collaborators are captured from PromotionSdkClient once, at first getInstance. The client
     * must be configured before that call, and services swapped on the client later are not seen
     * by this instance.
     */
    private QlExpressEngineBuilder() {
        this.log = PromotionSdkClient.getLog();
        this.sdkEngineDbService = PromotionSdkClient.getDbService();
        this.sdkCacheService = PromotionSdkClient.getCache();
    }

    /**
     * 计算构建所需信息，构建引擎，构建通用配置
     * @param bo
     * @return
     */
    public SdkCalrBo buildSdkCalrBo(SdkCalrBuildBo bo){
        //先组建对象，让基于这个对象的下级对象，可以进行数据传参
        SdkCalrBo calrBo = new SdkCalrBo();
        // These three fields are set before any branch, so even the early return below carries the
        // request, sync settings and execution mode.
        calrBo.setPromotionCalrBo(bo.getPromotionCalrBo());
        calrBo.setSyncBo(bo.getSdkSync());
        calrBo.setSdkExecuteEnum(bo.getSdkExecuteEnum());
        // Online execution returns here with no engines, share rules or VIP adjustments. Otherwise
        // setVipCalrParams runs next and must come before engine gathering, because
        // buildVipPromotions reads the isVipPrice, customerRate, vipRemind and cardParams values
        // it writes onto the card.
        if(SdkExecuteEnum.isOnline(bo.getSdkExecuteEnum())){
            return calrBo;
        }
        //设置会员价与会员折扣是否生效
        setVipCalrParams(bo.getPromotionCalrBo());

        //构建活动引擎
        List<EngineBo> engineBoList;
        //获取活动信息，并构建引擎
        if(CollUtil.isEmpty(bo.getPromotionList())){
            //获取所有活动引擎信息
            engineBoList = getEngineBoList(bo.getPromotionCalrBo(), bo.getSdkSync(), bo.getSdkExecuteEnum());

        } else {
            //获取需要核销的优惠劵列表
            List<Long> verifiedCouponIdList = getVerifiedCouponIdList(bo.getPromotionCalrBo());
            //根据指定的活动列表获取活动引擎
            engineBoList = getEngineBoList(bo.getPromotionCalrBo(), bo.getPromotionList(), verifiedCouponIdList, bo.getExecuteSource(), bo.getSdkSync(), bo.getSdkExecuteEnum());
        }
        //构建互斥分摊规则
        MutexShareBo mutexShareBo = buildMutexShare(bo.getPromotionCalrBo(), engineBoList, bo.getSdkExecuteEnum());
        // Share rules are built after the engine list, but the cached mutex_share entry is
        // returned unchanged when present, so the list only matters when the cache is empty.
        calrBo.setMutexShareBo(mutexShareBo);
        //过滤需要生成下单规则的引擎
        List<EngineBo> engines = engineBoList.stream().filter(engine -> Objects.isNull(engine.getEngineType())
                || engine.getEngineType() == 0).collect(Collectors.toList());
        //过滤需要生成储值规则的引擎
        List<EngineBo> vipRemainEngines = engineBoList.stream().filter(engine -> Objects.nonNull(engine.getEngineType())
                && engine.getEngineType() == 1).collect(Collectors.toList());

        // Engines are split by engineType: null or 0 go to the order engine list, 1 goes to the
        // stored-value reminder list, and any other value lands in neither. Example: engines typed
        // null, 1 and 0 give two order engines and one reminder engine.
        calrBo.setEngineBoList(engines);
        calrBo.setVipRemainEngineList(vipRemainEngines);
        return calrBo;
    }

    /**
     * 计算构建所需信息，构建引擎，构建通用配置 - 校验端使用
     * @param bo
     * @return
     */
    public SdkCalrBo buildCheckSdkCalrBo(SdkCheckCalrBuildBo bo){
        // Check-side variant of buildSdkCalrBo. It gathers every engine, then separates the
        // presented certificate voucher from the engine that owns it so the voucher can be
        // validated on its own.
        PromotionCalrBo promotionCalrBo = bo.getPromotionCalrBo();
        //先组建对象，让基于这个对象的下级对象，可以进行数据传参
        SdkCalrBo calrBo = new SdkCalrBo();
        // The engine list starts as null so the early POS_ONLINE return carries no engines.
        calrBo.setPromotionCalrBo(promotionCalrBo);
        calrBo.setEngineBoList(null);
        calrBo.setSyncBo(bo.getSdkSync());
        calrBo.setSdkExecuteEnum(bo.getSdkExecuteEnum());
        // POS_ONLINE returns with only the request, sync settings and mode filled. Unlike
        // buildSdkCalrBo, only this one mode leaves early, and setVipCalrParams is not called on
        // this path.
        if(SdkExecuteEnum.POS_ONLINE.equals(bo.getSdkExecuteEnum())){
            return calrBo;
        }
        //构建活动引擎
        List<EngineBo> engineBoList;
        // Id of the promotion or gift the certificate voucher belongs to; it selects the voucher's
        // engine below.
        Long giftId;
        // The voucher entry matched by code. It stays null when no certificate voucher was given.
        CouponBo coupon = null;

        //若为凭证优惠劵，增加该活动的引擎
        CertificateCouponBo certificateCoupon = promotionCalrBo.getCertificateCoupon();
        //优惠Id
        giftId = 0L;
        // The explicit giftId wins; otherwise voucherGiftId is parsed. A null certificate, or a
        // null or non-numeric voucherGiftId, throws inside the try and is swallowed, leaving
        // giftId at 0. Example: giftId null and voucherGiftId "123" give 123.
        try{
            giftId = certificateCoupon.getGiftId() == null ? Long.parseLong(certificateCoupon.getVoucherGiftId()) : certificateCoupon.getGiftId();
        }catch (Exception e){
        }
        // The resolved id is written back so the engine filter below can compare against
        // certificateCoupon.getGiftId().
        if(Objects.nonNull(certificateCoupon)){
            certificateCoupon.setGiftId(giftId);
        }

        //所有活动
        //获取所有活动引擎信息
        engineBoList = getEngineBoList(bo.getPromotionCalrBo(), bo.getSdkSync(), bo.getSdkExecuteEnum());
        // Engines keyed by promotion id; when two engines share an id, the first is kept.
        Map<Long, EngineBo> engineMap = new HashMap<>();
        if(CollUtil.isNotEmpty(engineBoList)){
            engineMap = engineBoList.stream().collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (k1, k2) -> k1));
        }

        // Engine that owns the certificate voucher, returned on the calculation object so callers
        // can apply the voucher separately.
        EngineBo certificateEngine = null;
        if(Objects.nonNull(certificateCoupon)){
            // For channels other than QLD, a missing engine is built from the voucher itself
            // through GroupBuyEngineUtil, so a third-party voucher can be checked without a
            // configured promotion. A QLD voucher must already have an engine.
            if(!CertificateChannelEnum.QLD.getCode().equals(certificateCoupon.getChannelType())){
                if(!engineMap.containsKey(giftId)){
                    EngineBo buildGroupByCarlEngine = GroupBuyEngineUtil.buildGroupByCarlEngine(certificateCoupon.getVoucherType(), giftId, buildCertificateCoupon(certificateCoupon));
                    engineBoList.add(buildGroupByCarlEngine);
                    engineMap.put(giftId, buildGroupByCarlEngine);
                    certificateEngine = buildGroupByCarlEngine;
                }
            }

            // With a certificate but no engines at all, the voucher cannot belong to anything, so
            // COUPON_EXIST is raised.
            if(CollUtil.isEmpty(engineBoList)){
                throw new PromotionBizException(CheckResultEnum.COUPON_EXIST.getCode() + "", CheckResultEnum.COUPON_EXIST.getName());
            }

            // Every engine whose promotion id equals the voucher's gift id; none found raises
            // COUPON_EXIST.
            List<EngineBo> engines = engineBoList.stream().filter(engine -> certificateCoupon.getGiftId().equals(engine.getPromotionId())).collect(Collectors.toList());
            if(CollUtil.isEmpty(engines)){
                throw new PromotionBizException(CheckResultEnum.COUPON_EXIST.getCode() + "", CheckResultEnum.COUPON_EXIST.getName());
            }
            // An effectively final copy for the lambda. Every engine of this gift is removed from
            // the list; the first is reworked below and may be added back.
            Long finalGiftId = giftId;
            engineBoList = engineBoList.stream().filter(engine -> !finalGiftId.equals(engine.getPromotionId())).collect(Collectors.toList());
            //处理活动引擎中的优惠劵
            certificateEngine = engines.get(0);
            // Coupons are split: the one whose couponNo equals the voucher code becomes coupon,
            // and the rest are kept as surplus. If several match, the last one wins.
            List<CouponBo> coupons = certificateEngine.getCoupons();
            List<CouponBo> surplusCoupons = new ArrayList<>();
            for(CouponBo cou : coupons){
                if(certificateCoupon.getVoucherCode().equals(cou.getCouponNo())){
                    coupon = cou;
                } else {
                    surplusCoupons.add(cou);
                }
            }
            // The voucher code must match a coupon of its engine; otherwise COUPON_EXIST is
            // raised.
            if(Objects.isNull(coupon)){
                throw new PromotionBizException(CheckResultEnum.COUPON_EXIST.getCode() + "", CheckResultEnum.COUPON_EXIST.getName());
            }

            // The engine rejoins the list only with the remaining coupons, so the presented
            // voucher is not also offered as an ordinary coupon. Example: coupons A and B with
            // voucher code B give coupon = B and an engine holding [A]. With only B, the engine is
            // not re-added but is still returned as certificateEngine.
            if(CollUtil.isNotEmpty(surplusCoupons)){
                certificateEngine.setCoupons(surplusCoupons);
                engineBoList.add(certificateEngine);
            }
        }
        // Share rules are requested with the final list, after the voucher engine has been split
        // off.
        MutexShareBo mutexShareBo = buildMutexShare(promotionCalrBo, engineBoList, bo.getSdkExecuteEnum());

        calrBo.setEngineBoList(engineBoList);
        calrBo.setMutexShareBo(mutexShareBo);
        calrBo.setCoupon(coupon);
        calrBo.setCertificateEngine(certificateEngine);
        return calrBo;
    }

    /**
     * 获取需要执行的引擎
     * @param promotionCalrBo
     * @param promotionList
     * @param verifiedCouponIdList
     * @param executeSource
     * @param sdkSync
     * @return
     */
    public List<EngineBo> getEngineBoList(PromotionCalrBo promotionCalrBo, List<SdkPromotionInfoBo> promotionList, List<Long> verifiedCouponIdList, Integer executeSource, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum){
        // executeContent selects the sources. ONE means promotion engines only, TWO means gift and
        // coupon engines only, and anything else, including null, means both, with promotion
        // engines first.
        List<EngineBo> engineBoSet = new ArrayList<>();
        if(Constants.ONE.equals(promotionCalrBo.getExecuteContent())){
            engineBoSet.addAll(getEngines(promotionCalrBo, sdkExecuteEnum));
        } else if(Constants.TWO.equals(promotionCalrBo.getExecuteContent())){
            engineBoSet.addAll(buildGiftEngines(promotionCalrBo, verifiedCouponIdList, sdkSync, sdkExecuteEnum));
        } else {
            engineBoSet.addAll(getEngines(promotionCalrBo, sdkExecuteEnum));
            engineBoSet.addAll(buildGiftEngines(promotionCalrBo, verifiedCouponIdList, sdkSync, sdkExecuteEnum));
        }
        // Every source passes through participation-count filtering, which may also drop engines
        // not named in promotionList.
        return filterJoinCounts(engineBoSet, promotionCalrBo, promotionList,executeSource, sdkSync, sdkExecuteEnum);
    }

    /**
     * 获取需要执行的引擎
     * @param promotionCalrBo
     * @param sdkSync
     * @return
     */
    public List<EngineBo> getEngineBoList(PromotionCalrBo promotionCalrBo, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum){
        // Convenience overload. It passes a null promotion list and source, so filterJoinCounts
        // applies no id filter and never unboxes the source.
        List<Long> verifiedCouponIdList = getVerifiedCouponIdList(promotionCalrBo);
        return getEngineBoList(promotionCalrBo, null, verifiedCouponIdList, null, sdkSync, sdkExecuteEnum);
    }

    /**
     * 获取需要核销的优惠券id
     * @param promotionCalrBo
     * @return
     */
    public List<Long> getVerifiedCouponIdList(PromotionCalrBo promotionCalrBo){
        // Evaluated before the empty check; it decides whether history coupons count as already
        // verified.
        boolean isBohPosCalr = QlExpressEngineCalr.getInstance().isBohPosCalr(promotionCalrBo.getExecuteSource());
        // Returns null when there is no history, but an empty list when histories exist and no
        // coupon qualifies. Callers test with isEmpty checks, which treat both the same.
        if(CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())) {
            return null;
        }
        List<Long> couponIdList = new ArrayList<>();
        for(ExecuteCalrResultBo history : promotionCalrBo.getExecuteHistorys()){
            if(CollUtil.isEmpty(history.getCoupons())){
                continue;
            }
            for(CouponBo couponBo : history.getCoupons()){
                // The condition does not depend on the coupon, so within one request either every
                // history coupon id is collected (BOH POS source per isBohPosCalr, or a
                // certificate voucher code present) or none is.
                if(isBohPosCalr || isCertificateCoupon(promotionCalrBo)){
                    couponIdList.add(couponBo.getCouponId());
                }
            }
        }
        return couponIdList;
    }

    /**
     * A certificate voucher counts only when its voucher code is non-empty; a certificate object
     * with a blank code is treated as absent.
     */
    private static boolean isCertificateCoupon(PromotionCalrBo promotionCalrBo) {
        return !Objects.isNull(promotionCalrBo.getCertificateCoupon()) && StringUtils.isNotEmpty(promotionCalrBo.getCertificateCoupon().getVoucherCode());
    }

    /**
     * 对符合条件的活动，进行人数校验
     * @param engineBoList
     * @param promotionCalrBo
     */
    private List<EngineBo> filterJoinCounts(List<EngineBo> engineBoList, PromotionCalrBo promotionCalrBo, List<SdkPromotionInfoBo> promotionList, Integer executeSource, SdkSyncBo syncBo, SdkExecuteEnum sdkExecuteEnum){
        // Null or empty input is returned as is, with no validation call.
        if (CollUtil.isEmpty(engineBoList)) {
            return engineBoList;
        }
        List<Long> needValidJoinCountActivityIds = new ArrayList<>();
        //指定允许通过的活动
        boolean writePromotionFlag = false;
        List<Long> idList = new ArrayList<>();
        if(CollUtil.isNotEmpty(promotionList)){
            writePromotionFlag = true;
            idList = promotionList.stream().map(SdkPromotionInfoBo::getPromotionId).collect(Collectors.toList());
        }
        List<Long> delayValidJoinCountActivityIds = new ArrayList<>();
        // Customer id from the card. Null means an anonymous order, which changes how
        // customer-bound limits are handled below.
        Long customerId = Objects.nonNull(promotionCalrBo.getCardInfo()) ? promotionCalrBo.getCardInfo().getCustomerId() : null;
        List<EngineBo> result = new ArrayList<>();
        // Each engine ends in one of three places: kept directly (no limits), sent for server-side
        // validation, or deferred and admitted without validation.
        for (EngineBo engineBo : engineBoList){
            //将不用使用的字段清理
            engineBo.setNoAuth(null);
            engineBo.setAccountIds(null);
            engineBo.setAccountType(null);
            //过滤非当前请求活动id（传递活动id的情况）
            if(writePromotionFlag){
                //POS端按照传递的结果
                if(executeSource == 1
                        && !idList.contains(engineBo.getPromotionId())){
                    // Source 1 keeps only promotions named in the list. executeSource is unboxed
                    // here, so it must be non-null whenever promotionList is non-empty.
                    continue;
                    //盒子端按照传递的结果：仅赠送、兑换活动需在传递的活动中
                } else if(executeSource == 2
                        && (PromotionTypeEnum.GIVE.getType() == engineBo.getPromotionType()
                        || PromotionTypeEnum.EXCHANGE.getType() == engineBo.getPromotionType())
                        && !idList.contains(engineBo.getPromotionId())){
                    // Source 2 checks the list only for GIVE and EXCHANGE promotions; other types
                    // pass, and other sources are not restricted at all.
                    continue;
                }
            }
            // Total, cycle-total and per-organisation limits do not need a customer, so these
            // engines are always validated.
            if(Objects.nonNull(engineBo.getMaxPartTimes()) && engineBo.getMaxPartTimes() > 0){
                needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                continue;
            }
            if(Objects.nonNull(engineBo.getMaxCyclePartTimes()) && engineBo.getMaxCyclePartTimes() > 0){
                needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                continue;
            }
            if(Objects.nonNull(engineBo.getOrgPartTimes()) && engineBo.getOrgPartTimes() > 0){
                needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                continue;
            }

            // Per-customer limits can only be checked with a customer. Without one the engine is
            // deferred and later admitted unchecked; with one it is validated.
            if(Objects.nonNull(engineBo.getCustomerPartTimes()) && engineBo.getCustomerPartTimes() > 0){
                if(Objects.isNull(customerId)){
                    delayValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                } else {
                    needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                }
            }

            if(Objects.nonNull(engineBo.getCustomerCyclePartTimes()) && engineBo.getCustomerCyclePartTimes() > 0){
                if(Objects.isNull(customerId)){
                    delayValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                } else {
                    needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                }
            }

            // Control rules follow the same customer rule as per-customer limits.
            if(CollUtil.isNotEmpty(engineBo.getControlBos())){
                if(Objects.isNull(customerId)){
                    delayValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                } else {
                    needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                    continue;
                }
            }

            // An engine flagged with a give limit count of YES is always validated.
            if(ObjUtil.isNotNull(engineBo.getIsGiveLimitCount()) && ObjUtil.equal(engineBo.getIsGiveLimitCount(), YesOrNoEnum.YES.getValue())){
                needValidJoinCountActivityIds.add(engineBo.getPromotionId());
                continue;
            }

            // Engines with no limit of any kind pass directly and come first in the result.
            result.add(engineBo);
        }
        List<Long> validJoinCountActivityIds = null;
        List<SdkPromotionRuleGiveBo> promotionRuleGiveBos = new ArrayList<>();
        // One batched validation call is made, and only when at least one engine needs it.
        if(CollectionUtils.isNotEmpty(needValidJoinCountActivityIds)){
            SdkValidJoinCountBo bo = new SdkValidJoinCountBo();
            bo.setPromotionIds(needValidJoinCountActivityIds);
            bo.setCustomerId(customerId);
            bo.setOrgId(promotionCalrBo.getOrder().getOrgId());
            bo.setOrgPath(promotionCalrBo.getOrder().getOrgPath());
            bo.setGroupId(promotionCalrBo.getGroupId());
            bo.setOrderNo(promotionCalrBo.getOrder().getOrderNo());
            //设置是否走BOH计算
            bo.setIsBohPosCalr(ExecuteSourceEnum.isBoh(promotionCalrBo.getExecuteSource()));
            // Local mode asks the database service; otherwise the same request is posted to the
            // validJoinCount endpoint. Both return the promotion ids that passed and their
            // rule-give records.
            if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
                SdkValidJoinCountEntity validJoinCountEntity = sdkEngineDbService.validJoinCount(bo);
                validJoinCountActivityIds = validJoinCountEntity.getPromotionIds();
                promotionRuleGiveBos = validJoinCountEntity.getRuleGiveBos();
            } else {
                JsonObject json = OkHttpUtil.doPostWithHeader(syncBo.getSyncBaseUrl(), "/scrm/promotion/customer/validJoinCount", syncBo, JsonUtil.toJSONString(bo));
                validJoinCountActivityIds = JsonUtil.parseArray(json, "promotionIds", new TypeToken<ArrayList<Long>>() {}.getType());
                promotionRuleGiveBos = JsonUtil.parseArray(json, "ruleGiveBos", new TypeToken<ArrayList<SdkPromotionRuleGiveBo>>() {}.getType());
            }
        }
        // Normalised to a list so deferred ids can be appended even when no call was made.
        if(validJoinCountActivityIds == null){
            validJoinCountActivityIds = new ArrayList<>();
        }
        Map<Long, List<SdkPromotionRuleGiveBo>> promotionRuleGiveMap = new HashMap<>();
        if(CollUtil.isNotEmpty(promotionRuleGiveBos)){
            // Rule-give records grouped by promotion id, so each passing engine can get its own.
            promotionRuleGiveMap = promotionRuleGiveBos.stream().collect(Collectors.groupingBy(SdkPromotionRuleGiveBo::getPromotionId));
        }
        // Deferred ids are appended without any check, so anonymous orders still see
        // customer-limited promotions.
        if(CollectionUtils.isNotEmpty(delayValidJoinCountActivityIds)){
            validJoinCountActivityIds.addAll(delayValidJoinCountActivityIds);
        }
        // Nothing validated or deferred means only the unrestricted engines are returned.
        if(CollectionUtils.isEmpty(validJoinCountActivityIds)){
            return result;
        }
        // Lookup from id to engine over the whole input list; the first engine wins on duplicate
        // ids.
        Map<Long, EngineBo> engineBoMap = engineBoList.stream().collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (k1, k2) -> k1));
        // Validated ids are added in the order the validator returned them, then the deferred
        // ones. Example: A has no limit, B has a max of 5 and C has a customer limit on an
        // anonymous order. If the server returns [B], the result is [A, B, C]. If it omits B, the
        // result is [A, C].
        for(Long promotionId : validJoinCountActivityIds){
            EngineBo engineBo = engineBoMap.get(promotionId);
            if(ObjUtil.isNotNull(engineBo)){
                // Engines without rule-give records get null here.
                engineBo.setPromotionRuleGives(promotionRuleGiveMap.get(promotionId));
            }
            result.add(engineBo);
        }
        return result;
    }

    /**
     * 获取活动引擎列表
     * @param promotionCalrBo
     * @return
     */
    public List<EngineBo> getEngines(PromotionCalrBo promotionCalrBo, SdkExecuteEnum sdkExecuteEnum){
        // Local mode builds from the database and applies promotionEngineFilter. Otherwise engines
        // come through the cache, promotionEngineFilter is not applied, and the VIP price and
        // discount engines are added.
        List<EngineBo> engines = null;
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            //查询本地库
            engines = sdkEngineDbService.buildEngines(promotionCalrBo);
            //过滤与校验
            engines = promotionEngineFilter(engines, promotionCalrBo);
        } else {
            //查询服务
            //查询活动
            List<SdkPromotionInfoBo> promotionInfos = getPromotionInfos(promotionCalrBo.getGroupId(), promotionCalrBo.getOrder().getOrgId());
            //构建活动引擎
            if(CollectionUtils.isEmpty(promotionInfos)){
                // No promotion info gives an empty list, which stays mutable so VIP engines can
                // still be added.
                engines =  new ArrayList<>();
            } else {
                // Cached engines are reused; missing ones are built from stored expressions and
                // cached.
                engines = buildEngines(promotionCalrBo, promotionInfos);
                if (CollectionUtils.isEmpty(engines)){
                    engines = new ArrayList<>();
                }
            }
            // VIP price and discount engines go last; they are built from the card settings that
            // setVipCalrParams prepared.
            List<EngineBo> vipEngineBos = buildVipEngineBo(promotionCalrBo);
            if(CollectionUtils.isNotEmpty(vipEngineBos)){
                engines.addAll(vipEngineBos);
            }
        }
        return engines;
    }

    /**
     * 构建会员的引擎
     * @param promotionCalrBo
     * @return
     */
    public List<EngineBo> buildVipEngineBo(PromotionCalrBo promotionCalrBo){
        // Synthetic VIP promotions built from the card; an empty list means neither VIP price nor
        // VIP discount applies.
        List<SdkPromotionInfoBo> promotionInfos = buildVipPromotions(promotionCalrBo);
        if(CollectionUtils.isEmpty(promotionInfos)){
            return Collections.emptyList();
        }
        // Promotion info by id (first wins), used to copy the engineType onto the built engines.
        Map<Long, SdkPromotionInfoBo> promotionInfoMap = promotionInfos.stream().collect(Collectors.toMap(SdkPromotionInfoBo::getPromotionId, Function.identity(), (k1, k2) -> k1));
        List<EngineBo> engineBos = buildEngines(promotionCalrBo, promotionInfos);
        if(CollUtil.isEmpty(engineBos)){
            return engineBos;
        }
        // engineType is copied so a VIP promotion marked 1 (reminder only) is routed to the
        // reminder list by buildSdkCalrBo.
        engineBos.forEach(engine -> {
            if(promotionInfoMap.containsKey(engine.getPromotionId())){
                engine.setEngineType(promotionInfoMap.get(engine.getPromotionId()).getEngineType());
            }
        });
        return engineBos;
    }

    /**
     * 构建活动信息
     * @param promotionInfos
     * @return
     */
    private List<EngineBo> buildEngines(PromotionCalrBo promotionCalrBo, List<SdkPromotionInfoBo> promotionInfos){
        // Resolves engines through the promotion_engine cache, building only those missing.
        if(CollectionUtils.isEmpty(promotionInfos)){
            return new ArrayList<>();
        } else {
            List<EngineBo> engineBos = new ArrayList<>();
            List<SdkPromotionInfoBo> delayBuildEngineBo = new ArrayList<>();
            for(SdkPromotionInfoBo promotionInfoBo : promotionInfos){
                // One cache lookup per promotion, keyed by the promotion id as a string.
                EngineBo engineBo = sdkCacheService.hget(
                        "promotion_engine",
                        String.valueOf(promotionInfoBo.getPromotionId()),
                        EngineBo.class
                );
                if(Objects.nonNull(engineBo)){
                    engineBos.add(engineBo);
                    continue;
                } else {
                    // Misses are collected so the database is queried once for all of them.
                    delayBuildEngineBo.add(promotionInfoBo);
                }
            }
            if(CollectionUtils.isEmpty(delayBuildEngineBo)){
                return engineBos;
            }
            // Built engines are also written to the cache. The result lists cached engines first,
            // then newly built ones.
            List<EngineBo> delayAddEngines = buildEngineBoCache(promotionCalrBo.getGroupId(), delayBuildEngineBo);
            if(CollectionUtils.isNotEmpty(delayAddEngines)){
                engineBos.addAll(delayAddEngines);
            }
            return engineBos;
        }
    }

    /**
     * 创建礼品的活动引擎
     * @param promotionCalrBo
     * @return
     */
    public List<EngineBo> buildGiftEngines(PromotionCalrBo promotionCalrBo, List<Long> verifiedCouponIdList, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum){

        // Steps run in order: the customer's coupons; the limit plan; gift ids; limit counts,
        // which need both the plan and the gift ids; then the group-buy vouchers, which rewrite
        // the execution history.
        try {
            //获取可用的优惠劵信息
            QueryCustomerGiftEntity customerGiftEntity = getCustomerCoupons(promotionCalrBo, verifiedCouponIdList, sdkSync, sdkExecuteEnum);
            //获取限制方案，并构建
            SdkLimitPlanBo sdkLimitPlanBo = buildSdkLimits(promotionCalrBo, sdkExecuteEnum);

            //获取所有的优惠劵活动信息
            List<Long> calrGiftIds = getCalrGiftIds(promotionCalrBo, customerGiftEntity);

            //获取限制规则已使用数量
            queryLimitCounts(promotionCalrBo, calrGiftIds, sdkLimitPlanBo, sdkExecuteEnum, sdkSync, customerGiftEntity);
            //获取拼团优惠劵信息
            List<CouponBo> groupBuyCoupons = getGroupBuyCoupons(promotionCalrBo);

            //获取拼团所有的优惠劵活动信息
            List<Long> calrGroupBuyGiftIds = getCalrGroupBuyGiftIds(groupBuyCoupons);

            // No customer coupon, pre-calculated gift or group-buy voucher means there is nothing
            // to build.
            if(CollUtil.isEmpty(calrGiftIds) && CollUtil.isEmpty(calrGroupBuyGiftIds)){
                return Collections.emptyList();
            }

            if(CollUtil.isNotEmpty(calrGroupBuyGiftIds)){
                // Group-buy gift ids are appended without removing duplicates, so a gift present
                // in both sources appears twice.
                calrGiftIds.addAll(calrGroupBuyGiftIds);
            }

            //获取所有的优惠劵的活动信息
            List<EngineBo> giftInfoEngines = buildGiftInfoEngines(promotionCalrBo, calrGiftIds, sdkExecuteEnum);
            // Gift info engines are combined with the coupons, vouchers and pre-calculated gifts
            // into engines that carry their coupon lists.
            return buildGiftEngines(promotionCalrBo, groupBuyCoupons, customerGiftEntity, giftInfoEngines);

        } catch (Exception e){
            // Any exception is logged and turned into an empty list, including business exceptions
            // raised by voucher checks in getGroupBuyCoupons and buildCouponEngines, so they never
            // reach the caller.
            log.error("buildGiftEngines error", e);
        }
        return Collections.emptyList();
    }

    /**
     * 获取可用的优惠劵信息
     * @param promotionCalrBo
     * @return
     */
    private QueryCustomerGiftEntity getCustomerCoupons(PromotionCalrBo promotionCalrBo, List<Long> verifiedCouponIdList, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum){
        QueryCustomerGiftEntity queryCustomerGiftEntity = null;
        try {
            CertificateCouponBo certificateCoupon = promotionCalrBo.getCertificateCoupon();
            // With a voucher code present, only that voucher is looked up, not the customer's
            // whole wallet.
            if(certificateCoupon != null && StringUtils.isNotEmpty(certificateCoupon.getVoucherCode())){
                //若已传递凭证券Code，只核验该凭证券
                List<CustomerGiftEntity> customerGiftEntities = getCustomerGiftByCouponPwd(promotionCalrBo, sdkSync, sdkExecuteEnum, verifiedCouponIdList);
                // No matching record gives null, which downstream steps treat as having no
                // customer coupons.
                if(CollUtil.isEmpty(customerGiftEntities)){
                    return null;
                }
                // The records are wrapped so both lookups return the same type; this wrapper has
                // no current-day usage list.
                queryCustomerGiftEntity = new QueryCustomerGiftEntity();
                queryCustomerGiftEntity.setRecords(customerGiftEntities);
            } else {
                // Without a voucher code, the customer's available coupons are queried.
                queryCustomerGiftEntity = getCustomerGifts(promotionCalrBo, verifiedCouponIdList, sdkSync, sdkExecuteEnum);
            }
        } catch (Exception e){
            // Lookup failures are logged and give null, so gift engine building goes on with
            // pre-calculated gifts and group-buy vouchers only.
            log.error("获取全来店劵失败", e);
        }
        return queryCustomerGiftEntity;
    }

    /**
     * Merges the request's group-buy vouchers, a third-party certificate voucher and group-buy
     * coupons from earlier executions into one list. The list is stored back on the request and
     * returned.
     */
    public List<CouponBo> getGroupBuyCoupons(PromotionCalrBo promotionCalrBo){

        // Read once; used both to add a third-party voucher and to reject reuse of its code.
        CertificateCouponBo certificateCoupon = promotionCalrBo.getCertificateCoupon();

        // The caller's list is reused and mutated, not copied, when present.
        List<CouponBo> coupons = promotionCalrBo.getGroupBuyCoupons() == null ? new ArrayList<>() : promotionCalrBo.getGroupBuyCoupons();
        Map<Long, CouponBo> calrCouponIdMap = new HashMap<>();
        Map<String, CouponBo> calrCouponNoMap = new HashMap<>();
        // A missing giftId is filled by parsing voucherGiftId, and parse failures are ignored.
        // Each voucher is indexed by coupon id and by code; a later voucher with the same key
        // replaces an earlier one.
        coupons.stream().forEach(cou -> {
            if(Objects.isNull(cou.getGiftId())){
                try {
                    cou.setGiftId(Long.parseLong(cou.getVoucherGiftId()));
                } catch (Exception e){
                }
            }
            if(Objects.nonNull(cou.getCouponId())){
                calrCouponIdMap.put(cou.getCouponId(), cou);
            }
            if(StringUtils.isNotBlank(cou.getCouponNo())){
                calrCouponNoMap.put(cou.getCouponNo(), cou);
            }
        });

        // A third-party certificate voucher is added unless a voucher with the same code is
        // already listed. QLD vouchers are not added here.
        if(certificateCoupon != null && StringUtils.isNotEmpty(certificateCoupon.getVoucherCode())){
            //若为三方平台，按照之前逻辑排除平台为全来店的
            if(!CertificateChannelEnum.QLD.getCode().equals(promotionCalrBo.getCertificateCoupon().getChannelType())){
                CouponBo certificateCouponBo = buildCertificateCoupon(promotionCalrBo.getCertificateCoupon());
                if(!calrCouponNoMap.containsKey(certificateCouponBo.getCouponNo())){
                    coupons.add(certificateCouponBo);
                }
            }
        }

        // Group-buy coupons from earlier executions are merged next. Other promotion types are
        // skipped, and so is everything when groupBuyCalr is NO.
        if(CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())) {
            promotionCalrBo.getExecuteHistorys().forEach(history -> {
                if(!PromotionTypeEnum.isGroupBuy(history.getPromotionType())){
                    return;
                }
                //判断当前活动是否不抵扣 - 若不抵扣
                if(promotionCalrBo.getGroupBuyCalr() == YesOrNoEnum.NO.getValue()){
                    return;
                }

                if(CollUtil.isEmpty(history.getCoupons())){
                    return;
                }
                // Each history coupon takes its gift id, type and, when blank, voucherGiftId from
                // its history entry.
                history.getCoupons().forEach( cou -> {
                    cou.setGiftId(history.getPromotionId());
                    cou.setGiftType(history.getPromotionType());
                    if(StringUtils.isBlank(cou.getVoucherGiftId())){
                        cou.setVoucherGiftId(history.getVoucherGiftId());
                    }
                    // A match by coupon id only enriches the existing voucher and stops; id
                    // matches are checked before the certificate code test below.
                    if(Objects.nonNull(cou.getCouponId()) && calrCouponIdMap.containsKey(cou.getCouponId())){
                        CouponBo costBo = calrCouponIdMap.get(cou.getCouponId());
                        costBo.setGiftId(history.getPromotionId());
                        costBo.setGiftType(history.getPromotionType());
                        if(StringUtils.isBlank(costBo.getVoucherGiftId())){
                            costBo.setVoucherGiftId(history.getVoucherGiftId());
                        }
                        if(costBo.getVoucherType() == null){
                            costBo.setVoucherType(cou.getVoucherType());
                        }
                        return;
                    }
                    // A history coupon carrying the code of the voucher now presented means that
                    // voucher was already used, so COUPON_EXIST_USE is raised.
                    if(Objects.nonNull(cou.getCouponNo()) && Objects.nonNull(certificateCoupon) && cou.getCouponNo().equals(certificateCoupon.getVoucherCode())){
                        throw new PromotionBizException(CheckResultEnum.COUPON_EXIST_USE.getCode() + "", CheckResultEnum.COUPON_EXIST_USE.getName());
                    }

                    //依据券码匹配
                    if(Objects.nonNull(cou.getCouponNo()) && calrCouponNoMap.containsKey(cou.getCouponNo())){
                        // A match by code enriches the existing voucher and, unlike the id match,
                        // always overwrites its voucherGiftId. A coupon that matches neither way
                        // is appended.
                        CouponBo costBo = calrCouponNoMap.get(cou.getCouponNo());
                        costBo.setGiftId(history.getPromotionId());
                        costBo.setGiftType(history.getPromotionType());
                        costBo.setVoucherGiftId(history.getVoucherGiftId());
                        if(costBo.getVoucherType() == null){
                            costBo.setVoucherType(cou.getVoucherType());
                        }
                        return;
                    }
                    //若使用全来店记录，但是本次没有校验
                    coupons.add(cou);
                });

            });
        }
        // The merged list is stored on the request so later steps see the same vouchers.
        promotionCalrBo.setGroupBuyCoupons(coupons);
        return coupons;
    }

    /**
     * Builds engines for the given gift ids. Local mode uses the database; otherwise gift info is
     * turned into promotion info and resolved through the engine cache.
     */
    private List<EngineBo> buildGiftInfoEngines(PromotionCalrBo promotionCalrBo, List<Long> calrGiftIds, SdkExecuteEnum sdkExecuteEnum){
        List<EngineBo> engines = null;
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            engines = sdkEngineDbService.buildGiftEngines(promotionCalrBo.getGroupId(), calrGiftIds);
        } else {
            // Only the non-local path skips the lookup for an empty id list.
            if(CollectionUtils.isEmpty(calrGiftIds)){
                return Collections.emptyList();
            }
            // Gift info is read through the database service even on this path.
            List<SdkGiftInfoBo> sdkGiftInfoBos = getGiftInfos(promotionCalrBo.getGroupId(), calrGiftIds);

            //查询活动
            List<SdkPromotionInfoBo> promotionInfos = giftToPromotionMap(sdkGiftInfoBos);

            //构建活动引擎
            engines = buildEngines(promotionCalrBo, promotionInfos);
        }
        // In local mode this is whatever the database service returned, which may be null.
        return engines;
    }

    /**
     * 通过优惠劵券码获取顾客的全来店券
     * @param promotionCalrBo
     * @return
     */
    private List<CustomerGiftEntity> getCustomerGiftByCouponPwd(PromotionCalrBo promotionCalrBo, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum, List<Long> verifiedCouponIdList){
        // A voucher from a channel other than QLD is looked up only when verified coupon ids
        // exist; otherwise there is nothing to query.
        if(!CertificateChannelEnum.QLD.getCode().equals(promotionCalrBo.getCertificateCoupon().getChannelType()) && CollUtil.isEmpty(verifiedCouponIdList)){
            return null;
        }
        QueryAvailableCouponBo queryAvailableCouponBo = new QueryAvailableCouponBo();
        // Customer id is left null so the lookup goes by code and ids, not by owner.
        queryAvailableCouponBo.setCustomerId(null);
        queryAvailableCouponBo.setGroupId(promotionCalrBo.getGroupId());
        queryAvailableCouponBo.setOrgId(promotionCalrBo.getOrder().getOrgId());
        // Only QLD vouchers are searched by their own code; other channels rely on the verified
        // ids.
        if(CertificateChannelEnum.QLD.getCode().equals(promotionCalrBo.getCertificateCoupon().getChannelType())) {
            queryAvailableCouponBo.setCouponNoList(Collections.singletonList(promotionCalrBo.getCertificateCoupon().getVoucherCode()));
        }
        if(CollectionUtils.isNotEmpty(verifiedCouponIdList)){
            queryAvailableCouponBo.setVerifiedCouponIdList(verifiedCouponIdList);
        }
        // Local lookup; null is returned for no record so callers treat it like a miss.
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            QueryCustomerGiftEntity queryCustomerGiftEntity = sdkEngineDbService.queryCustomerGift(queryAvailableCouponBo);
            if(Objects.nonNull(queryCustomerGiftEntity) && CollUtil.isNotEmpty(queryCustomerGiftEntity.getRecords())){
                return queryCustomerGiftEntity.getRecords();
            }
            return null;
        }
        // Remote lookup through the signed queryAvailableCustomerGiftList endpoint, reading the
        // records array from the reply.
        JsonObject json = OkHttpUtil.doPostWithHeader(sdkSync.getSyncBaseUrl(), Constants.getSignUrl("/scrm/gift/info/queryAvailableCustomerGiftList", sdkSync
                .getPosEnvEnum()), sdkSync, JsonUtil.toJSONString(queryAvailableCouponBo));
        List<CustomerGiftEntity> records = JsonUtil.parseArray(json, "records", new TypeToken<ArrayList<CustomerGiftEntity>>() {}.getType());
        if(CollectionUtils.isEmpty(records)){
            return null;
        }
        return records;
    }

    /**
     * 获取顾客全来店活动信息
     * @param promotionCalrBo
     * @return
     */
    private QueryCustomerGiftEntity getCustomerGifts(PromotionCalrBo promotionCalrBo, List<Long> verifiedCouponIdList, SdkSyncBo sdkSync, SdkExecuteEnum sdkExecuteEnum){
        // Needs either a customer or verified coupon ids; with neither, null means no customer
        // coupons.
        Long customerId = Objects.nonNull(promotionCalrBo.getCardInfo()) ? promotionCalrBo.getCardInfo().getCustomerId() : null;
        if(customerId == null && CollUtil.isEmpty(verifiedCouponIdList)){
            return null;
        }
        QueryAvailableCouponBo queryAvailableCouponBo = new QueryAvailableCouponBo();
        queryAvailableCouponBo.setCustomerId(customerId);
        queryAvailableCouponBo.setOrgId(promotionCalrBo.getOrder().getOrgId());
        queryAvailableCouponBo.setGroupId(promotionCalrBo.getGroupId());
        if(CollectionUtils.isNotEmpty(verifiedCouponIdList)){
            queryAvailableCouponBo.setVerifiedCouponIdList(verifiedCouponIdList);
        }
        // Local mode returns the database result as is, which includes any current-day usage list.
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            return sdkEngineDbService.queryCustomerGift(queryAvailableCouponBo);
        }
        // Remote reply parsed as a whole into the same entity type.
        JsonObject json = OkHttpUtil.doPostWithHeader(sdkSync.getSyncBaseUrl(), Constants.getSignUrl("/scrm/gift/info/queryAvailableCustomerGiftList", sdkSync.getPosEnvEnum()), sdkSync, JsonUtil.toJSONString(queryAvailableCouponBo));
        String jsonString = JsonUtil.toJSONString(json);
        return JsonUtil.parseObject(jsonString, QueryCustomerGiftEntity.class);
    }

    /**
     * 获取活动信息，查询缓存，缓存没有的话加入缓存
     * @return
     */
    private List<SdkPromotionInfoBo> getPromotionInfos(Long groupId, Long orgId){
        List<SdkPromotionInfoBo> promotionInfoBos;
        // The whole promotion_info hash is returned whenever it is non-empty; groupId and orgId
        // are used only to fill an empty cache.
        promotionInfoBos = sdkCacheService.hgetAll("promotion_info", SdkPromotionInfoBo.class);
        if(CollectionUtils.isNotEmpty(promotionInfoBos)){
            return promotionInfoBos;
        } else {
            // On a miss, promotions are loaded from the database and written to the cache.
            promotionInfoBos = buildPromotionCache(groupId, orgId);
        }

        if(CollectionUtils.isEmpty(promotionInfoBos)){
            return Collections.emptyList();
        }
        return promotionInfoBos;
    }

    /**
     * Gift metadata for the given ids, used to build gift engines when not running locally.
     */
    private List<SdkGiftInfoBo> getGiftInfos(Long groupId, List<Long> calrGiftIds){
        return sdkEngineDbService.getGiftInfos(groupId, calrGiftIds);
    }

    /**
     * Adapts gift info to promotion info so gifts can go through the same engine cache and builder
     * as promotions.
     */
    private List<SdkPromotionInfoBo> giftToPromotionMap(List<SdkGiftInfoBo> sdkGiftInfoBos){
        List<SdkPromotionInfoBo> sdkPromotionInfoBos = new ArrayList<>();
        for(SdkGiftInfoBo sdkGiftInfoBo : sdkGiftInfoBos){
            SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();
            sdkPromotionInfoBo.setPromotionId(sdkGiftInfoBo.getGiftId());
            sdkPromotionInfoBo.setGroupId(sdkGiftInfoBo.getGroupId());
            sdkPromotionInfoBo.setPromotionType(sdkGiftInfoBo.getGiftType());
            sdkPromotionInfoBo.setPromotionName(sdkGiftInfoBo.getGiftName());
            sdkPromotionInfoBo.setPromotionShowName("");
            // A missing autoExecute defaults to 1, and the show name is empty.
            sdkPromotionInfoBo.setAutoExecute(sdkGiftInfoBo.getAutoExecute() == null ? 1 : sdkGiftInfoBo.getAutoExecute());
            sdkPromotionInfoBos.add(sdkPromotionInfoBo);
        }
        return sdkPromotionInfoBos;
    }

    /**
     * 构建所有的活动信息到缓存
     * @return
     */
    public List<SdkPromotionInfoBo> buildPromotionCache(Long groupId, Long orgId){
        // The database result is cached field by field under promotion_info, keyed by promotion
        // id, then returned.
        List<SdkPromotionInfoBo> promotionInfoBos = sdkEngineDbService.getPromotionInfos(groupId, orgId);
        for (SdkPromotionInfoBo sdkPromotionInfoBo : promotionInfoBos){
            sdkCacheService.hput("promotion_info", String.valueOf(sdkPromotionInfoBo.getPromotionId()), sdkPromotionInfoBo);
        }
        return promotionInfoBos;
    }

    /**
     * 构建缓存引擎信息
     * @param promotionInfoBos
     * @return
     */
    public List<EngineBo> buildEngineBoCache(Long groupId, List<SdkPromotionInfoBo> promotionInfoBos){
        // Nothing to build for no promotion info.
        if(CollectionUtils.isEmpty(promotionInfoBos)){
            return Collections.emptyList();
        }
        // Engine expressions for all given promotions are fetched in one call.
        List<SdkPromotionEngineBo> sdkPromotionEngineBos = sdkEngineDbService.getPromotionEngines(groupId, promotionInfoBos.stream().map(SdkPromotionInfoBo::getPromotionId).collect(Collectors.toList()));
        // Promotions without any expression are skipped by buildSdkEngines, so they are neither
        // returned nor cached.
        List<EngineBo> engineBos = buildSdkEngines(promotionInfoBos, sdkPromotionEngineBos);
        // Newly built engines are cached so later buildEngines calls hit the cache.
        cacheEngines(engineBos);
        return engineBos;
    }

    /**
     * 缓存引擎对象
     * @param engineBos
     */
    public void cacheEngines(List<EngineBo> engineBos){
        // Each engine is stored under promotion_engine with its promotion id as the field.
        for (EngineBo engineBo : engineBos){
            //名称组: promotion_engine, 键: promotionId
            sdkCacheService.hput("promotion_engine", String.valueOf(engineBo.getPromotionId()), engineBo);
        }
    }

    /**
     * 构建互斥分摊与执行优先级配置
     * @param engineBoList
     * @param mutexRuleConfigs
     * @param excMutexRuleConfigs
     * @param execOrderEngines
     * @return
     */
    public static MutexShareBo buildMutexShare(List<EngineBo> engineBoList, List<MutexRuleConfigBo> mutexRuleConfigs, List<ExcMutexRuleConfigBo> excMutexRuleConfigs, List<ExecOrderEngineBo> execOrderEngines){
        // Turns raw rule lists into a MutexShareBo: type rules, custom rules, priority steps and a
        // full map from promotion type to priority. The engine list is not read.
        MutexShareBo mutexShareBo = new MutexShareBo();
        // Type-to-type rules are copied field by field into new objects.
        if(CollectionUtil.isNotEmpty(mutexRuleConfigs)){
            mutexShareBo.setConfigs(mutexRuleConfigs.stream().map(config -> {
                MutexRuleConfigBo mutexRuleConfigBo = new MutexRuleConfigBo();
                mutexRuleConfigBo.setPromotionType(config.getPromotionType());
                mutexRuleConfigBo.setRelation(config.getRelation());
                mutexRuleConfigBo.setTargetPromotionType(config.getTargetPromotionType());
                return mutexRuleConfigBo;
            }).collect(Collectors.toList()));
        }
        // Custom rules are copied too. For a target of kind TYPE, the target id holds the target
        // promotion type as a long, so type and id targets share one field.
        if(CollectionUtil.isNotEmpty(excMutexRuleConfigs)){
            mutexShareBo.setExcConfigs(excMutexRuleConfigs.stream().map(config -> {
                ExcMutexRuleConfigBo excMutexRuleConfigBo = new ExcMutexRuleConfigBo();
                excMutexRuleConfigBo.setPromotionId(config.getPromotionId());
                excMutexRuleConfigBo.setRelation(config.getRelation());
                if(ExcTargetTypeEnum.TYPE.getCode().equals(config.getTargetType())){
                    excMutexRuleConfigBo.setTargetPromotionId(config.getTargetPromotionType().longValue());
                } else {
                    excMutexRuleConfigBo.setTargetPromotionId(config.getTargetPromotionId());
                }
                excMutexRuleConfigBo.setTargetType(config.getTargetType());
                excMutexRuleConfigBo.setTargetPromotionType(config.getTargetPromotionType());
                return excMutexRuleConfigBo;
            }).collect(Collectors.toList()));
        }
        //活动类型 -> 执行优先级
        Map<Integer, Integer> promotionTypePriorityMap = new HashMap<>();
        // Priority steps are grouped by execOrder. Example: (1, typeA), (1, typeB), (2, typeC)
        // give steps 1 → {A, B} and 2 → {C}, and the map A → 1, B → 1, C → 2.
        if(CollectionUtil.isNotEmpty(execOrderEngines)){
            Map<Integer, List<ExecOrderEngineBo>> execOrderMap = execOrderEngines.stream().collect(Collectors.groupingBy(ExecOrderEngineBo::getExecOrder));
            mutexShareBo.setPrioritys(execOrderMap.entrySet().stream().map(entry -> {
                PromotionStepBo promotionStepBo = new PromotionStepBo();
                promotionStepBo.setPriority(entry.getKey());
                Set<Integer> promotionTypes = entry.getValue().stream().map(ExecOrderEngineBo::getPromotionType).collect(Collectors.toSet());
                promotionStepBo.setPromotionTypes(promotionTypes);
                // When one type appears under two orders, whichever step is processed later
                // overwrites it in the map.
                promotionTypes.forEach(promotionType -> promotionTypePriorityMap.put(promotionType, entry.getKey()));
                return promotionStepBo;
            }).collect(Collectors.toList()));
        }
        //未配置的活动类型使用默认执行顺序
        for(PromotionTypeEnum promotionTypeEnum : PromotionTypeEnum.values()){
            // Types with no configured order fall back to the default order declared on
            // PromotionTypeEnum, so every enum type has a priority.
            if(!promotionTypePriorityMap.containsKey(promotionTypeEnum.getType())){
                promotionTypePriorityMap.put(promotionTypeEnum.getType(), promotionTypeEnum.getExecOrder());
            }
        }
        // The map covers every PromotionTypeEnum type, plus any configured type outside the enum.
        mutexShareBo.setPromotionTypePriorityMap(promotionTypePriorityMap);
        return mutexShareBo;
    }

    /**
     * 过滤活动引擎
     * @param engineBos
     * @param promotionCalrBo
     * @return
     */
    public static List<EngineBo> promotionEngineFilter(List<EngineBo> engineBos, PromotionCalrBo promotionCalrBo){
        // Filters locally built engines against the card, channel, history and VIP rule; null or
        // empty input is returned unchanged.
        if(CollUtil.isEmpty(engineBos)){
            return engineBos;
        }
        // Without card benefits, benefit-type promotions are removed.
        if(!hasBenefit(promotionCalrBo)){
            engineBos = engineBos.stream().filter(engine -> !PromotionTypeEnum.isBenefit(engine.getPromotionType())).collect(Collectors.toList());
        }
        if(CollUtil.isEmpty(engineBos)){
            return engineBos;
        }
        //非POS渠道，只保留历史已执行的优惠买单活动
        if(!ChannelTypeEnum.POS.getCode().equals(promotionCalrBo.getOrder().getChannel())){
            // Outside the POS channel, discount-pay promotions survive only if an earlier
            // execution already ran them; other types are unaffected.
            List<Long> historyPromotionIds = CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())
                    ? promotionCalrBo.getExecuteHistorys().stream().map(ExecuteCalrResultBo::getPromotionId).collect(Collectors.toList())
                    : new ArrayList<>();
            engineBos = engineBos.stream().filter(engine -> {
                if(!PromotionTypeEnum.isDiscountPay(engine.getPromotionType())){
                    return true;
                }
                return historyPromotionIds.contains(engine.getPromotionId());
            }).collect(Collectors.toList());
        }
        // Without a member card, VIP and recharge promotions are removed and the remaining checks
        // are skipped.
        if(!hasMember(promotionCalrBo)){
            return engineBos.stream().filter(engine -> !isMemberPromotion(engine)).collect(Collectors.toList());
        }
        // Recharge promotions are removed when the card has no usable balance and the order does
        // not use balance.
        List<EngineBo> memberEngines = engineBos.stream().filter(engine -> !isFilterRechare(engine, promotionCalrBo)).collect(Collectors.toList());
        // Only PROMOTION is taken from the card; any other value, including null, counts as BASE.
        Integer vipCalrRule = Objects.nonNull(promotionCalrBo.getCardInfo().getVipCalrRule())
                && VipCalrRuleEnum.PROMOTION.getCode().equals(promotionCalrBo.getCardInfo().getVipCalrRule())
                ? VipCalrRuleEnum.PROMOTION.getCode() : VipCalrRuleEnum.BASE.getCode();
        // Example: under BASE only the two built-in VIP promotions survive; under PROMOTION only
        // configured VIP promotions survive. Non-VIP engines always pass.
        return memberEngines.stream().filter(engine -> filterVipPromotion(engine, vipCalrRule)).collect(Collectors.toList());
    }

    /**
     * Member-only promotions are the VIP and recharge types.
     */
    private static boolean isMemberPromotion(EngineBo engineBo){
        if(PromotionTypeEnum.isVip(engineBo.getPromotionType())){
            return true;
        }
        if(PromotionTypeEnum.isRecharge(engineBo.getPromotionType())){
            return true;
        }
        return false;
    }

    /**
     * 储值活动：余额不足且不使用余额时过滤
     */
    private static boolean isFilterRechare(EngineBo engineBo, PromotionCalrBo promotionCalrBo){
        // The card's usable amount must be non-null here. An isUseBalance of null counts the same
        // as NO.
        return PromotionTypeEnum.isRecharge(engineBo.getPromotionType())
                && promotionCalrBo.getCardInfo().getVipVaildAmount().compareTo(BigDecimal.ZERO) <= 0
                && (promotionCalrBo.getOrder().getIsUseBalance() == null
                || promotionCalrBo.getOrder().getIsUseBalance() == YesOrNoEnum.NO.getValue());
    }

    /**
     * 按会员计算规则，保留默认会员活动或配置的会员活动
     */
    private static boolean filterVipPromotion(EngineBo engineBo, Integer vipCalrRule){
        // Non-VIP engines always pass this filter.
        if(!PromotionTypeEnum.isVip(engineBo.getPromotionType())){
            return true;
        }
        // True only for the two fixed ids used by getVipPricePromotion and
        // getVipDiscountPromotion.
        boolean isDefaultVipPromotion;
        if(!Constants.CUSTOMER_DISCOUNT_DEFAULT_PROMOTION_ID.equals(engineBo.getPromotionId())
                && !Constants.CUSTOMER_VIP_DEFAULT_PROMOTION_ID.equals(engineBo.getPromotionId())){
            isDefaultVipPromotion = false;
        } else {
            isDefaultVipPromotion = true;
        }
        // PROMOTION keeps configured VIP promotions and drops the built-in ones; BASE does the
        // opposite.
        return VipCalrRuleEnum.PROMOTION.getCode().equals(vipCalrRule) ? !isDefaultVipPromotion : isDefaultVipPromotion;
    }

    /**
     * A card with a non-empty benefits list enables benefit promotions; no card means none.
     */
    private static boolean hasBenefit(PromotionCalrBo promotionCalrBo){
        if(Objects.isNull(promotionCalrBo.getCardInfo())){
            return false;
        }
        if(CollUtil.isNotEmpty(promotionCalrBo.getCardInfo().getBenefits())){
            return true;
        }
        return false;
    }

    /**
     * A member is a card with a non-null card id other than 0.
     */
    public static boolean hasMember(PromotionCalrBo promotionCalrBo){
        if(Objects.isNull(promotionCalrBo.getCardInfo())){
            return false;
        }
        if(Objects.isNull(promotionCalrBo.getCardInfo().getCardId())){
            return false;
        }
        // Example: card id 0 is treated as no membership, so VIP and recharge promotions are
        // filtered out.
        return promotionCalrBo.getCardInfo().getCardId() != 0L;
    }

    /**
     * 获取需要计算的优惠劵活动id
     * @param promotionCalrBo
     * @param customerGiftEntity
     * @return
     */
    public static List<Long> getCalrGiftIds(PromotionCalrBo promotionCalrBo, QueryCustomerGiftEntity customerGiftEntity){
        // A set removes duplicates across the customer's coupons and the pre-calculated gifts; the
        // list order is not defined.
        Set<Long> giftIds = new HashSet<>();
        if(Objects.nonNull(customerGiftEntity) && CollUtil.isNotEmpty(customerGiftEntity.getRecords())){
            customerGiftEntity.getRecords().forEach(record -> giftIds.add(record.getGiftId()));
        }
        if(CollUtil.isNotEmpty(promotionCalrBo.getPreCalrGifts())){
            promotionCalrBo.getPreCalrGifts().forEach(preCalrGift -> giftIds.add(preCalrGift.getGiftId()));
        }
        List<Long> calrGiftIds = new ArrayList<>();
        // Copied to a list so callers can append group-buy gift ids.
        calrGiftIds.addAll(giftIds);
        return calrGiftIds;
    }

    /**
     * 获取拼团优惠劵的活动id
     * @param groupBuyCoupons
     * @return
     */
    public static List<Long> getCalrGroupBuyGiftIds(List<CouponBo> groupBuyCoupons){
        // Distinct gift ids of group-buy vouchers. A voucher with a null gift id adds null to the
        // set.
        Set<Long> giftIds = new HashSet<>();
        if(CollUtil.isNotEmpty(groupBuyCoupons)){
            groupBuyCoupons.forEach(cou -> giftIds.add(cou.getGiftId()));
        }
        List<Long> calrGroupBuyGiftIds = new ArrayList<>();
        calrGroupBuyGiftIds.addAll(giftIds);
        return calrGroupBuyGiftIds;
    }

    /**
     * 构建优惠劵、拼团券、预计算礼品的活动引擎
     * @param promotionCalrBo
     * @param groupBuyCoupons
     * @param customerGiftEntity
     * @param giftInfoEngines
     * @return
     */
    public static List<EngineBo> buildGiftEngines(PromotionCalrBo promotionCalrBo, List<CouponBo> groupBuyCoupons, QueryCustomerGiftEntity customerGiftEntity, List<EngineBo> giftInfoEngines){
        // Nothing to build without gift engines and without group-buy vouchers.
        if(CollUtil.isEmpty(giftInfoEngines) && CollUtil.isEmpty(groupBuyCoupons)){
            return Collections.emptyList();
        }
        List<CustomerGiftEntity> customerGifts = new ArrayList<>();
        Map<Long, Integer> currentDayUseMap = new HashMap<>();
        // Current-day usage is read only when customer coupon records exist. The map goes from
        // gift id to use count, and a later entry for the same gift replaces an earlier one.
        if(Objects.nonNull(customerGiftEntity) && CollUtil.isNotEmpty(customerGiftEntity.getRecords())){
            List<CustomerGiftCurrentDayUseEntity> currentDayUseVoList = customerGiftEntity.getCurrentDayUseVoList();
            List<CustomerGiftEntity> records = customerGiftEntity.getRecords();
            if(CollUtil.isNotEmpty(currentDayUseVoList)){
                for(CustomerGiftCurrentDayUseEntity currentDayUse : currentDayUseVoList){
                    currentDayUseMap.put(currentDayUse.getGiftId(), currentDayUse.getUseCount());
                }
            }
            if(CollUtil.isNotEmpty(records)){
                customerGifts.addAll(records);
            }
        }
        // With no customer coupon, pre-calculated gift or group-buy voucher, no engine can carry
        // coupons.
        if(CollUtil.isEmpty(customerGifts) && CollUtil.isEmpty(promotionCalrBo.getPreCalrGifts()) && CollUtil.isEmpty(groupBuyCoupons)){
            return Collections.emptyList();
        }
        // Gift engines by promotion id, first wins. The three builders look engines up here and
        // may receive the same instance for one gift.
        Map<Long, EngineBo> engineMap = giftInfoEngines.stream().collect(Collectors.toMap(EngineBo::getPromotionId, Function.identity(), (k1, k2) -> k1));
        // Result order is customer coupon engines, then group-buy engines, then pre-calculated
        // gift engines.
        List<EngineBo> engines = buildCouponEngines(promotionCalrBo, customerGifts, engineMap, currentDayUseMap);
        engines.addAll(buildGroupBuyEngines(promotionCalrBo, engineMap, groupBuyCoupons));
        engines.addAll(buildPreGiftEngineBo(promotionCalrBo, currentDayUseMap, engineMap));
        return engines;
    }

    /**
     * 构建顾客优惠劵的活动引擎
     */
    private static List<EngineBo> buildCouponEngines(PromotionCalrBo promotionCalrBo, List<CustomerGiftEntity> customerGifts, Map<Long, EngineBo> engineMap, Map<Long, Integer> currentDayUseMap){
        // No customer coupons means no coupon engines; a mutable list is returned so group-buy and
        // pre-calculated engines can be appended.
        if(CollUtil.isEmpty(customerGifts)){
            return new ArrayList<>();
        }
        // Both flags are fixed per request and decide whether selected coupons are checked
        // strictly below.
        boolean isBohPosCalr = QlExpressEngineCalr.getInstance().isBohPosCalr(promotionCalrBo.getExecuteSource());
        boolean isCertificateCoupon = isCertificateCoupon(promotionCalrBo);
        // Available coupons by coupon id; duplicate coupon ids make the collector throw.
        Map<Long, CustomerGiftEntity> customerGiftMap = customerGifts.stream().collect(Collectors.toMap(CustomerGiftEntity::getCouponId, Function.identity()));
        // History coupons are rebuilt against the coupons still available. Coupons no longer
        // available drop out, and the ones kept are refreshed with current data.
        if(CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())){
            for(ExecuteCalrResultBo history : promotionCalrBo.getExecuteHistorys()){
                // Group-buy histories are handled by buildGroupBuyEngines instead.
                if(CollUtil.isEmpty(history.getCoupons()) || PromotionTypeEnum.isGroupBuy(history.getPromotionType())){
                    continue;
                }
                List<CouponBo> historyCoupons = new ArrayList<>();
                for(CouponBo cou : history.getCoupons()){
                    // The test is per history, so a pre-calculated history keeps none of its
                    // coupons.
                    if(history.getPreCalr().equals(YesOrNoEnum.YES.getValue())){
                        continue;
                    }
                    // A history coupon no longer among the available coupons is dropped from its
                    // history.
                    CustomerGiftEntity customerGift = customerGiftMap.get(cou.getCouponId());
                    if(customerGift == null){
                        continue;
                    }
                    // For a certificate request not from a BOH source, a selected coupon whose
                    // couponNoCheck is set but not YES, and whose status is not 1, makes the whole
                    // check fail.
                    if(!isBohPosCalr && isCertificateCoupon && cou.getCouponNoCheck() != null
                            && cou.getCouponNoCheck() != YesOrNoEnum.YES.getValue()
                            && customerGift.getCouponStatus() != 1){
                        throw new PromotionBizException(CheckResultEnum.COUPON_EXIST.getCode() + "", "订单已选择的优惠劵存在不可用劵");
                    }
                    // The history coupon is refreshed from the current record so later steps see
                    // current value, validity window, code and status.
                    cou.setCouponValue(customerGift.getGiftFaceValue());
                    cou.setCustomerId(customerGift.getCustomerId());
                    cou.setStartTime(customerGift.getEffectTime());
                    cou.setEndTime(customerGift.getValidUntilDate());
                    cou.setCouponRealValue(customerGift.getGiftRealValue());
                    cou.setGiftImg(customerGift.getGiftImg());
                    cou.setUsableScene(customerGift.getUsableScene());
                    cou.setGiftName(customerGift.getGiftName());
                    cou.setCouponNo(customerGift.getCouponNo());
                    cou.setSendOrgId(customerGift.getSendOrgId());
                    cou.setUsingTime(customerGift.getUsingTime());
                    cou.setUsingTableBrand(customerGift.getUsingTableBrand());
                    cou.setCouponId(customerGift.getCouponId());
                    cou.setCouponStatus(customerGift.getCouponStatus());
                    historyCoupons.add(cou);
                }
                // The history's coupon list is replaced by the filtered and refreshed list.
                history.setCoupons(historyCoupons);
            }
        }
        // Available coupons grouped by gift; each gift that has an engine becomes one engine
        // carrying those coupons.
        Map<Long, List<CustomerGiftEntity>> giftCouponMap = customerGifts.stream().collect(Collectors.groupingBy(CustomerGiftEntity::getGiftId));
        List<EngineBo> engines = new ArrayList<>();
        for(Map.Entry<Long, List<CustomerGiftEntity>> entry : giftCouponMap.entrySet()){
            EngineBo engineBo = engineMap.get(entry.getKey());
            if(Objects.isNull(engineBo)){
                continue;
            }
            // A gift without an engine is skipped. Coupons are sorted by end time so the
            // earliest-expiring ones come first.
            engineBo.setCoupons(sortCoupon(entry.getValue().stream().map(customerGift -> buildCouponBo(customerGift)).collect(Collectors.toList())));
            // Current-day use defaults to 0 for these engines, unlike pre-calculated gift engines.
            if(currentDayUseMap.containsKey(engineBo.getPromotionId())){
                engineBo.setCurrentDayUseCount(currentDayUseMap.get(engineBo.getPromotionId()));
            } else {
                engineBo.setCurrentDayUseCount(0);
            }
            engines.add(engineBo);
        }
        return engines;
    }

    /**
     * 构建拼团券的活动引擎
     */
    private static List<EngineBo> buildGroupBuyEngines(PromotionCalrBo promotionCalrBo, Map<Long, EngineBo> engineMap, List<CouponBo> groupBuyCoupons){
        // No group-buy vouchers means no group-buy engines.
        if(CollUtil.isEmpty(groupBuyCoupons)){
            return Collections.emptyList();
        }
        // Vouchers by coupon id; duplicate ids make the collector throw. Vouchers without an id
        // are left out.
        Map<Long, CouponBo> couponIdMap = groupBuyCoupons.stream()
                .filter(cou -> Objects.nonNull(cou.getCouponId()))
                .collect(Collectors.toMap(CouponBo::getCouponId, Function.identity()));
        // Vouchers by code; the first voucher wins when codes repeat.
        Map<String, CouponBo> couponNoMap = groupBuyCoupons.stream()
                .filter(cou -> StringUtils.isNotEmpty(cou.getCouponNo()))
                .collect(Collectors.toMap(CouponBo::getCouponNo, Function.identity(), (k1, k2) -> k1));
        // Group-buy history coupons are matched to the current vouchers, first by coupon id, then
        // by code.
        if(CollUtil.isNotEmpty(promotionCalrBo.getExecuteHistorys())){
            for(ExecuteCalrResultBo history : promotionCalrBo.getExecuteHistorys()){
                if(CollUtil.isEmpty(history.getCoupons()) || !PromotionTypeEnum.isGroupBuy(history.getPromotionType())){
                    continue;
                }
                List<CouponBo> historyCoupons = new ArrayList<>();
                for(CouponBo cou : history.getCoupons()){
                    // A null coupon id simply finds nothing in the map, so the code lookup
                    // follows.
                    CouponBo costBo = couponIdMap.get(cou.getCouponId());
                    if(costBo == null && StringUtils.isNotEmpty(cou.getCouponNo())){
                        costBo = couponNoMap.get(cou.getCouponNo());
                    }
                    // An unmatched history coupon is kept and labelled with its history's
                    // promotion id, type and voucherGiftId.
                    if(costBo == null){
                        cou.setGiftId(history.getPromotionId());
                        cou.setVoucherGiftId(history.getVoucherGiftId());
                        cou.setGiftType(history.getPromotionType());
                        historyCoupons.add(cou);
                        continue;
                    }
                    // A matched history coupon copies the current voucher's details; its voucher
                    // type is replaced only when the voucher has one.
                    cou.setGiftType(history.getPromotionType());
                    cou.setVoucherGiftId(costBo.getVoucherGiftId());
                    cou.setCouponValue(costBo.getCouponValue());
                    cou.setStartTime(costBo.getStartTime());
                    cou.setEndTime(costBo.getEndTime());
                    cou.setCouponRealValue(costBo.getCouponRealValue());
                    cou.setGiftImg(costBo.getGiftImg());
                    cou.setUsableScene(costBo.getUsableScene());
                    cou.setGiftName(costBo.getGiftName());
                    cou.setCouponNo(costBo.getCouponNo());
                    cou.setGiftId(costBo.getGiftId());
                    if(costBo.getVoucherType() != null){
                        cou.setVoucherType(costBo.getVoucherType());
                    }
                    historyCoupons.add(cou);
                }
                history.setCoupons(historyCoupons);
            }
        }
        // Vouchers grouped by gift id; vouchers without a gift id get no engine.
        Map<Long, List<CouponBo>> giftCouponMap = groupBuyCoupons.stream()
                .filter(cou -> Objects.nonNull(cou.getGiftId()))
                .collect(Collectors.toList())
                .stream()
                .collect(Collectors.groupingBy(CouponBo::getGiftId));
        List<EngineBo> engines = new ArrayList<>();
        for(Map.Entry<Long, List<CouponBo>> entry : giftCouponMap.entrySet()){
            EngineBo engineBo = engineMap.get(entry.getKey());
            // The first voucher of each gift supplies the voucher type and voucherGiftId for the
            // whole engine.
            CouponBo firstCoupon = entry.getValue().get(0);
            // No configured engine means one is synthesized from the first voucher. A missing
            // voucher type is derived from the gift type: GROUP_BUY_EXCHANGE_COUPON maps to TG and
            // anything else to DJ.
            if(Objects.isNull(engineBo)){
                Integer voucherType = firstCoupon.getVoucherType();
                if(voucherType == null && firstCoupon.getGiftType() != null){
                    voucherType = (PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON.getType() == firstCoupon.getGiftType()
                            ? TrdVoucherTypeEnum.TG : TrdVoucherTypeEnum.DJ).getCode();
                }
                engineBo = GroupBuyEngineUtil.buildGroupByCarlEngine(voucherType, entry.getKey(), firstCoupon);
            } else if(PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON.getType() == engineBo.getPromotionType()
                    && Objects.nonNull(firstCoupon.getVoucherType())
                    && TrdVoucherTypeEnum.DJ.getCode().equals(firstCoupon.getVoucherType())){
                // A configured exchange-coupon engine whose first voucher is DJ is replaced by a
                // synthesized DJ engine.
                engineBo = GroupBuyEngineUtil.buildGroupByCarlEngine(TrdVoucherTypeEnum.DJ.getCode(), entry.getKey(), firstCoupon);
            }
            // Vouchers are sorted by end time before being attached.
            engineBo.setVoucherGiftId(firstCoupon.getVoucherGiftId());
            engineBo.setCoupons(sortCoupon(entry.getValue()));
            engines.add(engineBo);
        }
        return engines;
    }

    /**
     * 构建预计算礼品的活动引擎
     */
    private static List<EngineBo> buildPreGiftEngineBo(PromotionCalrBo promotionCalrBo, Map<Long, Integer> currentDayUseMap, Map<Long, EngineBo> engineMap){
        // Engines for gifts the order will grant, so they can take part in this calculation.
        if(CollUtil.isEmpty(promotionCalrBo.getPreCalrGifts())){
            return Collections.emptyList();
        }
        List<EngineBo> engines = new ArrayList<>();
        for(PreCalrGiftBo preCalrGift : promotionCalrBo.getPreCalrGifts()){
            // A pre-calculated gift without a gift engine is skipped.
            EngineBo engineBo = engineMap.get(preCalrGift.getGiftId());
            if(Objects.isNull(engineBo)){
                continue;
            }
            engineBo.setPromotionName(preCalrGift.getGiftName());
            // The engine is marked as pre-calculated and gets the gift's name and activity id.
            engineBo.setPreCalr(YesOrNoEnum.YES.getValue());
            engineBo.setActivityId(preCalrGift.getActivityId());
            List<CouponBo> coupons = new ArrayList<>();
            // One synthetic coupon per granted gift. Example: giftCount 3 gives three coupons with
            // the same value and three distinct generated ids.
            for(int i = 0; i < preCalrGift.getGiftCount(); i++){
                CouponBo couponBo = new CouponBo();
                couponBo.setCouponValue(preCalrGift.getCouponValue());
                couponBo.setCouponRealValue(preCalrGift.getCouponRealValue());
                couponBo.setGiftImg(preCalrGift.getGiftImg());
                couponBo.setUsableScene(preCalrGift.getUsableScene());
                couponBo.setGiftName(preCalrGift.getGiftName());
                // A generated id stands in for a coupon id, since the coupons are not issued yet.
                couponBo.setCouponId(GenerateIdUtil.getSnowflakeNextId());
                coupons.add(couponBo);
            }
            engineBo.setCoupons(coupons);
            // Current-day use is set only when known; otherwise the engine keeps whatever value it
            // already had.
            if(currentDayUseMap.containsKey(engineBo.getPromotionId())){
                engineBo.setCurrentDayUseCount(currentDayUseMap.get(engineBo.getPromotionId()));
            }
            engines.add(engineBo);
        }
        return engines;
    }

    /**
     * 根据活动信息与引擎表达式构建活动引擎
     * @param promotionInfoBos
     * @param sdkPromotionEngineBos
     * @return
     */
    public List<EngineBo> buildSdkEngines(List<SdkPromotionInfoBo> promotionInfoBos, List<SdkPromotionEngineBo> sdkPromotionEngineBos){
        // Turns promotion info plus stored expressions into engines with parsed instruction sets.
        if(CollectionUtils.isEmpty(promotionInfoBos)){
            return Collections.emptyList();
        }
        // Expressions are grouped by promotion id; one promotion may have a validation expression
        // and a calculation expression.
        Map<Long, List<SdkPromotionEngineBo>> promotionEngineMap = sdkPromotionEngineBos.stream().collect(Collectors.groupingBy(SdkPromotionEngineBo::getPromotionId));
        List<EngineBo> engineBos = new ArrayList<>();
        for(SdkPromotionInfoBo promotionInfoBo : promotionInfoBos){
            List<SdkPromotionEngineBo> promotionEngines = promotionEngineMap.get(promotionInfoBo.getPromotionId());
            // Promotions without any expression are skipped entirely.
            if(CollectionUtils.isEmpty(promotionEngines)){
                continue;
            }
            // Metadata, including the participation limits that filterJoinCounts inspects, is
            // copied from the promotion info.
            EngineBo engineBo = new EngineBo();
            engineBo.setPromotionId(promotionInfoBo.getPromotionId());
            engineBo.setPromotionType(promotionInfoBo.getPromotionType());
            engineBo.setGroupId(promotionInfoBo.getGroupId());
            engineBo.setPromotionType(promotionInfoBo.getPromotionType());
            engineBo.setPromotionName(promotionInfoBo.getPromotionName());
            engineBo.setPromotionShowName(promotionInfoBo.getPromotionShowName());
            engineBo.setAutoExecute(promotionInfoBo.getAutoExecute());
            engineBo.setCustomerPartTimes(promotionInfoBo.getCustomerPartTimes());
            engineBo.setCustomerCycleType(promotionInfoBo.getCustomerCycleType());
            engineBo.setCustomerCyclePartTimes(promotionInfoBo.getCustomerCyclePartTimes());
            engineBo.setOrgPartTimes(promotionInfoBo.getOrgPartTimes());
            engineBo.setMaxPartTimes(promotionInfoBo.getMaxPartTimes());
            engineBo.setMaxCycleType(promotionInfoBo.getMaxCycleType());
            engineBo.setMaxCyclePartTimes(promotionInfoBo.getMaxCyclePartTimes());
            engineBo.setIsCrmFriendBenefits(promotionInfoBo.getIsCrmFriendBenefits());
            engineBo.setIsCrmGroupBenefits(promotionInfoBo.getIsCrmGroupBenefits());
            engineBo.setGuideCode(promotionInfoBo.getGuideCode());
            // Each expression is parsed by the shared QLExpressExecute instance. VALID expressions
            // become the validation set and all others the calculation set; when several of one
            // kind exist, the last parsed one wins.
            promotionEngines.forEach(promotionEngine -> {
                try {
                    if(EngineTypeEnum.VALID.getCode().equals(promotionEngine.getEngineType())){
                        engineBo.setValidEngineSet(QLExpressExecute.getInstance().parseInstructionSet(promotionEngine.getEngine()));
                    } else {
                        engineBo.setEngineSet(QLExpressExecute.getInstance().parseInstructionSet(promotionEngine.getEngine()));
                    }
                } catch (Exception e){
                    // A parse failure is rethrown unchecked and aborts the whole build, so no
                    // engines are returned or cached for that call.
                    throw new RuntimeException(e);
                }
            });
            engineBos.add(engineBo);
        }
        return engineBos;
    }

    /**
     * Maps a customer coupon record to a CouponBo, taking face value as coupon value and real
     * value as real value.
     */
    private static CouponBo buildCouponBo(CustomerGiftEntity customerGift){
        CouponBo couponBo = new CouponBo();
        couponBo.setCustomerId(customerGift.getCustomerId());
        couponBo.setCouponId(customerGift.getCouponId());
        couponBo.setCouponNo(customerGift.getCouponNo());
        couponBo.setCouponValue(customerGift.getGiftFaceValue());
        couponBo.setStartTime(customerGift.getEffectTime());
        couponBo.setEndTime(customerGift.getValidUntilDate());
        couponBo.setCouponRealValue(customerGift.getGiftRealValue());
        couponBo.setGiftImg(customerGift.getGiftImg());
        couponBo.setUsableScene(customerGift.getUsableScene());
        couponBo.setGiftName(customerGift.getGiftName());
        couponBo.setSendOrgId(customerGift.getSendOrgId());
        couponBo.setUsingTime(customerGift.getUsingTime());
        couponBo.setUsingTableBrand(customerGift.getUsingTableBrand());
        couponBo.setGiftId(customerGift.getGiftId());
        couponBo.setCouponStatus(customerGift.getCouponStatus());
        return couponBo;
    }

    /**
     * 按失效时间升序排列优惠劵，无失效时间的排在最后
     * @param coupons
     * @return
     */
    public static List<CouponBo> sortCoupon(List<CouponBo> coupons){
        // The coupons passed in are modified: a missing end time is filled with a fixed value so
        // those coupons sort last, as the method's contract states.
        coupons.forEach(cou -> {
            if(Objects.isNull(cou.getEndTime())){
                cou.setEndTime(22000101235959L);
            }
        });
        // Returns a new sorted list in ascending end-time order; coupons with equal end times keep
        // their input order.
        return coupons.stream().sorted(Comparator.comparing(CouponBo::getEndTime)).collect(Collectors.toList());
    }

    /**
     * 构建会员价与会员折扣活动信息
     * @param promotionCalrBo
     * @return
     */
    public List<SdkPromotionInfoBo> buildVipPromotions(PromotionCalrBo promotionCalrBo){
        // Builds at most two synthetic promotions, VIP price and VIP discount, from the card
        // values set by setVipCalrParams.
        CustomerCardBo cardInfo = promotionCalrBo.getCardInfo();
        if(Objects.isNull(cardInfo)){
            return new ArrayList<>();
        }
        // Cards without a real member id get no VIP promotions.
        if(!hasMember(promotionCalrBo)){
            return new ArrayList<>();
        }
        // Under the PROMOTION rule, VIP benefits come from configured promotions, so no built-in
        // ones are added.
        if(Objects.nonNull(cardInfo.getVipCalrRule()) && VipCalrRuleEnum.PROMOTION.getCode().equals(cardInfo.getVipCalrRule())){
            return new ArrayList<>();
        }
        // Card parameters decide the reminder-only variants below and may be null.
        CardParams cardParams = cardInfo.getCardParams();
        // VIP price only matters when some item has a positive VIP price; the goods list must be
        // non-null.
        List<GoodsBo> vipPriceGoods = promotionCalrBo.getOrder().getGoods().stream()
                .filter(goods -> Objects.nonNull(goods.getVipPrice()) && goods.getVipPrice().compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());
        List<SdkPromotionInfoBo> promotionInfos = new ArrayList<>();
        if(CollUtil.isNotEmpty(vipPriceGoods)){
            // The card grants VIP price now, so a normal order engine is added.
            if(cardInfo.getIsVipPrice() != null && cardInfo.getIsVipPrice() == YesOrNoEnum.YES.getValue()){
                promotionInfos.add(getVipPricePromotion(promotionCalrBo.getGroupId()));
            } else if(cardInfo.getVipRemind() == YesOrNoEnum.YES.getValue() && cardParams != null
                    && cardParams.getIsVipPrice() != null
                    && cardParams.getIsVipPrice() == YesOrNoEnum.YES.getValue()){
                // VIP price is not active yet, but the card allows it and reminders are on, so a
                // reminder engine (engineType 1) is added.
                SdkPromotionInfoBo vipPricePromotion = getVipPricePromotion(promotionCalrBo.getGroupId());
                // engineType 1 sends this promotion to the stored-value reminder list in
                // buildSdkCalrBo.
                vipPricePromotion.setEngineType(1);
                promotionInfos.add(vipPricePromotion);
            }
        }
        // A discount rate strictly between 0 and 100 enables the VIP discount; for example 0 and
        // 100 both count as no discount.
        if(cardInfo.getCustomerRate() != null && cardInfo.getCustomerRate().compareTo(BigDecimal.ZERO) > 0
                && cardInfo.getCustomerRate().compareTo(new BigDecimal("100")) < 0){
            promotionInfos.add(getVipDiscountPromotion(promotionCalrBo.getGroupId()));
        } else if(cardInfo.getVipRemind() == YesOrNoEnum.YES.getValue() && cardParams != null
                && cardParams.getCustomerRate() != null && cardParams.getCustomerRate().compareTo(BigDecimal.ZERO) > 0
                && cardParams.getCustomerRate().compareTo(new BigDecimal("100")) < 0){
            // Reminder-only discount, added when the card parameters allow a valid rate and
            // reminders are on.
            SdkPromotionInfoBo vipDiscountPromotion = getVipDiscountPromotion(promotionCalrBo.getGroupId());
            vipDiscountPromotion.setEngineType(1);
            promotionInfos.add(vipDiscountPromotion);
        }
        return promotionInfos;
    }

    /**
     * 设置会员价与会员折扣的计算参数
     * @param promotionCalrBo
     * @return 会员价或会员折扣是否生效
     */
    public static boolean setVipCalrParams(PromotionCalrBo promotionCalrBo){
        // Decides whether VIP price or discount applies and writes isVipPrice, customerRate,
        // vipRemind, cardParams, lessBalanceAmount and balanceLimit on the card. It returns true
        // when a VIP benefit is in effect.
        CustomerCardBo cardInfo = promotionCalrBo.getCardInfo();
        if(Objects.isNull(cardInfo)){
            return false;
        }
        // Without a params string, values already on the card are trusted: VIP price, or a rate
        // strictly between 0 and 100, means the benefit applies with no reminder.
        if(StringUtils.isBlank(cardInfo.getParams())){
            if(cardInfo.getIsVipPrice() != null && cardInfo.getIsVipPrice() == YesOrNoEnum.YES.getValue()){
                cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
                return true;
            }
            if(cardInfo.getCustomerRate() != null && cardInfo.getCustomerRate().compareTo(BigDecimal.ZERO) > 0
                    && cardInfo.getCustomerRate().compareTo(new BigDecimal("100")) < 0){
                cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
                return true;
            }
        }
        // Without params and without a valid card value, all VIP values are cleared.
        if(StringUtils.isBlank(cardInfo.getParams())){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        // Parameters are parsed once from the params JSON and cached on the card; parse happens
        // only when none is cached.
        CardParams cardParams = cardInfo.getCardParams();
        if(Objects.isNull(cardParams)){
            cardParams = JsonUtil.parseObject(cardInfo.getParams(), CardParams.class);
            cardInfo.setCardParams(cardParams);
            // Balance-not-enough type 4 switches the balance limit to the order's real amount.
            if(cardParams.getBalanceNotEnoughType() != null && cardParams.getBalanceNotEnoughType() == 4){
                cardInfo.setBalanceLimit(BalanceLimittRuleEnum.ORDER_REAL_AMOUNT.getCode());
            }
        }
        // Parameters that enable neither VIP price nor a valid discount rate clear all VIP values.
        if(!isOpenVipCalr(cardParams)){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        if(Objects.isNull(cardInfo.getCardParams())){
            cardParams = JsonUtil.parseObject(cardInfo.getParams(), CardParams.class);
            cardInfo.setCardParams(cardParams);
        }
        // Under the PROMOTION rule, the built-in VIP handling is switched off and configured
        // promotions take over.
        if(VipCalrRuleEnum.PROMOTION.getCode().equals(cardParams.getVipCalrRule())){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        // No supported scenes means VIP benefits apply nowhere.
        if(StringUtils.isBlank(cardParams.getSupportScenes())){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        // Scenes are a comma list of integers. Example: "1,3" with order scene 2 clears VIP
        // values; with scene 3 the checks go on. A non-numeric entry throws.
        if(!Arrays.stream(cardParams.getSupportScenes().split(",")).map(Integer::parseInt).collect(Collectors.toList())
                .contains(promotionCalrBo.getOrder().getScene())){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        // Cards that fail the friend or group exclusivity rule lose VIP benefits.
        if(isNotJoin(cardParams.getCrmExclusive(), cardParams.getIsCrmFriend(), cardParams.getIsCrmGroup())){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
            return false;
        }
        // Sets isVipPrice and customerRate from the parameters according to the balance rule and
        // returns whether they apply.
        boolean validVipBalance = validVipBalance(promotionCalrBo, cardInfo, cardParams);
        // In reminder channels, with no recharge amount given, an active VIP value means no
        // reminder. Otherwise reminders are switched on so the reminder engines can show the
        // benefit.
        if(ChannelTypeEnum.vipRemainChannel(promotionCalrBo.getOrder().getChannel())
                && !Objects.nonNull(cardInfo.getRechargeAmount())){
            if(cardInfo.getIsVipPrice() != null && cardInfo.getIsVipPrice() == YesOrNoEnum.YES.getValue()){
                cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
                return true;
            }
            if(cardInfo.getCustomerRate() != null && cardInfo.getCustomerRate().compareTo(BigDecimal.ZERO) > 0
                    && cardInfo.getCustomerRate().compareTo(new BigDecimal("100")) < 0){
                cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
                return true;
            }
            // Reminder on; the result is still the balance check, which is false in most of the
            // cases that reach here.
            cardInfo.setVipRemind(YesOrNoEnum.YES.getValue());
        } else {
            // Other channels, or a given recharge amount, never produce reminders.
            cardInfo.setVipRemind(YesOrNoEnum.NO.getValue());
        }
        // True when the balance rule left a VIP benefit in effect.
        return validVipBalance;
    }

    /**
     * 判断会员是否不满足企微好友、企微群的参与条件
     * @param crmExclusive 专属类型
     * @param isCrmFriend 是否企微好友
     * @param isCrmGroup 是否企微群成员
     * @return
     */
    private static boolean isNotJoin(Integer crmExclusive, Integer isCrmFriend, Integer isCrmGroup){
        // Missing values default to no restriction (-1) and to not being a friend or group member
        // (0).
        if(crmExclusive == null){
            crmExclusive = -1;
        }
        if(isCrmFriend == null){
            isCrmFriend = 0;
        }
        if(isCrmGroup == null){
            isCrmGroup = 0;
        }
        // Example: type 3 needs both memberships, so friend 1 and group 0 fail; type 0 needs
        // either one, so the same card passes.
        if(Convert.toInt(crmExclusive, 0) != -1){
            if(crmExclusive == 0 && isCrmFriend != 1 && isCrmGroup != 1){
                return true;
            }
            if(crmExclusive == 1 && isCrmFriend != 1){
                return true;
            }
            if(crmExclusive == 2 && isCrmGroup != 1){
                return true;
            }
            if(crmExclusive == 3 && (isCrmFriend != 1 || isCrmGroup != 1)){
                return true;
            }
        }
        return false;
    }

    /**
     * 按余额不足规则校验会员价与会员折扣是否生效
     */
    private static boolean validVipBalance(PromotionCalrBo promotionCalrBo, CustomerCardBo cardInfo, CardParams cardParams){
        // Usable card balance and order total are compared below; both must be non-null when used.
        BigDecimal vipVaildAmount = cardInfo.getVipVaildAmount();
        BigDecimal totalAmount = promotionCalrBo.getOrder().getTotalAmount();
        // Type 0 applies the parameter values without looking at the balance.
        if(cardParams.getBalanceNotEnoughType() == 0){
            cardInfo.setIsVipPrice(cardParams.getIsVipPrice());
            cardInfo.setCustomerRate(cardParams.getCustomerRate());
            return true;
        }
        // Type 2 requires the balance to reach a fixed threshold. A missing threshold disables the
        // benefit.
        if(cardParams.getBalanceNotEnoughType() == 2){
            if(Objects.isNull(cardParams.getBalanceNotEnoughValue())){
                cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
                cardInfo.setCustomerRate(BigDecimal.ZERO);
                return false;
            }
            // Example: threshold 100 and balance 60 disable the benefit and record 40 as the
            // shortfall.
            if(vipVaildAmount.compareTo(cardParams.getBalanceNotEnoughValue()) < 0){
                BigDecimal lessBalanceAmount = NumberUtil.sub(cardParams.getBalanceNotEnoughValue(), vipVaildAmount);
                cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
                cardInfo.setCustomerRate(BigDecimal.ZERO);
                cardInfo.setLessBalanceAmount(lessBalanceAmount);
                return false;
            }
            cardInfo.setIsVipPrice(cardParams.getIsVipPrice());
            cardInfo.setCustomerRate(cardParams.getCustomerRate());
            return true;
        }
        // Other types compare the balance with the order total; a balance covering the total
        // applies the benefit.
        if(vipVaildAmount.compareTo(totalAmount) >= 0){
            cardInfo.setIsVipPrice(cardParams.getIsVipPrice());
            cardInfo.setCustomerRate(cardParams.getCustomerRate());
            return true;
        }
        // The shortfall is total minus balance. Example: total 80 and balance 50 give 30.
        cardInfo.setLessBalanceAmount(NumberUtil.sub(totalAmount, vipVaildAmount));
        // Type 1 disables the benefit when the balance is short.
        if(cardParams.getBalanceNotEnoughType() == 1){
            cardInfo.setIsVipPrice(YesOrNoEnum.NO.getValue());
            cardInfo.setCustomerRate(BigDecimal.ZERO);
            return false;
        }
        // Type 4 applies the benefit but limits balance use to the order's real amount; other
        // types apply it unchanged.
        if(cardParams.getBalanceNotEnoughType() != null && cardParams.getBalanceNotEnoughType() == 4){
            cardInfo.setBalanceLimit(BalanceLimittRuleEnum.ORDER_REAL_AMOUNT.getCode());
        }
        cardInfo.setIsVipPrice(cardParams.getIsVipPrice());
        cardInfo.setCustomerRate(cardParams.getCustomerRate());
        return true;
    }

    /**
     * VIP calculation is on when VIP price is YES or the discount rate lies strictly between 0 and
     * 100.
     */
    private static boolean isOpenVipCalr(CardParams cardParams){
        if(cardParams.getIsVipPrice() != null && cardParams.getIsVipPrice() == YesOrNoEnum.YES.getValue()){
            return true;
        }
        return cardParams.getCustomerRate() != null && cardParams.getCustomerRate().compareTo(BigDecimal.ZERO) > 0
                && cardParams.getCustomerRate().compareTo(new BigDecimal("100")) < 0;
    }

    /**
     * Built-in VIP price promotion under a fixed id, auto-executed, with the enum name as display
     * name.
     */
    public SdkPromotionInfoBo getVipPricePromotion(Long groupId){
        SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();
        sdkPromotionInfoBo.setPromotionId(Constants.CUSTOMER_VIP_DEFAULT_PROMOTION_ID);
        sdkPromotionInfoBo.setGroupId(groupId);
        sdkPromotionInfoBo.setPromotionType(PromotionTypeEnum.VIP_PRICE.getType());
        sdkPromotionInfoBo.setPromotionName(PromotionTypeEnum.VIP_PRICE.getName());
        sdkPromotionInfoBo.setPromotionShowName("");
        sdkPromotionInfoBo.setAutoExecute(1);
        return sdkPromotionInfoBo;
    }

    /**
     * Built-in VIP discount promotion under its own fixed id, built the same way as the VIP price
     * one.
     */
    public SdkPromotionInfoBo getVipDiscountPromotion(Long groupId){
        SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();
        sdkPromotionInfoBo.setPromotionId(Constants.CUSTOMER_DISCOUNT_DEFAULT_PROMOTION_ID);
        sdkPromotionInfoBo.setGroupId(groupId);
        sdkPromotionInfoBo.setPromotionType(PromotionTypeEnum.VIP_DISCOUNT.getType());
        sdkPromotionInfoBo.setPromotionName(PromotionTypeEnum.VIP_DISCOUNT.getName());
        sdkPromotionInfoBo.setPromotionShowName("");
        sdkPromotionInfoBo.setAutoExecute(1);
        return sdkPromotionInfoBo;
    }

    /**
     * 根据历史执行信息构建活动引擎
     * @param promotionCalrBo
     * @return
     */
    public List<EngineBo> getExecuteHistoryEngines(PromotionCalrBo promotionCalrBo){
        // Minimal engines carrying only the promotion id and type of each earlier execution, one
        // per history entry.
        if(CollUtil.isEmpty(promotionCalrBo.getExecuteHistorys())){
            return Collections.emptyList();
        }
        List<EngineBo> engineBos = new ArrayList<>();
        for(ExecuteCalrResultBo history : promotionCalrBo.getExecuteHistorys()){
            EngineBo engineBo = new EngineBo();
            engineBo.setPromotionId(history.getPromotionId());
            engineBo.setPromotionType(history.getPromotionType());
            engineBos.add(engineBo);
        }
        return engineBos;
    }

    /**
     * 构建分摊引擎
     * @param promotionCalrBo
     * @param engineBoList
     * @param sdkExecuteEnum
     * @return
     */
    public MutexShareBo buildMutexShare(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBoList, SdkExecuteEnum sdkExecuteEnum){
        // The share config is cached under one fixed field, not keyed by group or organisation, so
        // the first built value is reused until the entry is removed.
        MutexShareBo mutexShareBo = sdkCacheService.hget(
                "mutex_share",
                "mutex_share",
                MutexShareBo.class
        );
        if(Objects.nonNull(mutexShareBo)){
            return mutexShareBo;
        }
        // On a miss, the config is built from the database and cached.
        return buildShareConfigCache(promotionCalrBo.getGroupId(), promotionCalrBo.getOrder().getOrgId(), engineBoList, sdkExecuteEnum, promotionCalrBo.getBrandId());
    }
    
    /**
     * Type-level share rules for the group and organisation.
     */
    private List<SdkShareConfigBo> getTypeShareConfigs(Long groupId, Long orgId){
        return sdkEngineDbService.getTypeShareConfigs(groupId, orgId);
    }

    private List<SdkExcShareConfigBo> getExcShareConfigs(Long groupId, Long orgId){
        // Custom share rules. Blank promotion and target codes are filled from the record's
        // createBy and updateBy values.
        List<SdkExcShareConfigBo> excShareConfigs = sdkEngineDbService.getExcShareConfigs(groupId, orgId);
        if(CollUtil.isNotEmpty(excShareConfigs)){
            excShareConfigs.forEach(excShareConfig -> {
                if(StringUtils.isBlank(excShareConfig.getPromotionCode())){
                    excShareConfig.setPromotionCode(excShareConfig.getCreateBy());
                }
                if(StringUtils.isBlank(excShareConfig.getTargetPromotionCode())){
                    excShareConfig.setTargetPromotionCode(excShareConfig.getUpdateBy());
                }
            });
        }
        return excShareConfigs;
    }

    /**
     * Execution order records used to build the priority steps.
     */
    private List<SdkExecuteOrderBo> getExecuteOrders(Long groupId, Long orgId){
        return sdkEngineDbService.getExecuteOrders(groupId, orgId);
    }
    /**
     * 缓存分摊配置
     * @param groupId 集团id
     * @param engineBoList 引擎信息
     */
    public MutexShareBo buildShareConfigCache(Long groupId, Long orgId, List<EngineBo> engineBoList, SdkExecuteEnum sdkExecuteEnum, Long brandId){
        // Gathers type rules, custom rules and execution orders, converts them, and caches the
        // resulting MutexShareBo.
        List<SdkShareConfigBo> shareConfigs;
        List<SdkExcShareConfigBo> excShareConfigs;
        List<SdkExecuteOrderBo> executeBillOrders;
        // Local mode reads type and custom rules in one database call; the other path reads them
        // separately.
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            SyncShareListBo shareConfigAndExcs = sdkEngineDbService.getShareConfigAndExcs(groupId, orgId);
            shareConfigs = shareConfigAndExcs.getConfigList();
            excShareConfigs = shareConfigAndExcs.getExcConfigList();
            executeBillOrders = sdkEngineDbService.getExecuteOrders(groupId, orgId);
        } else {
            shareConfigs = getTypeShareConfigs(groupId, orgId);
            excShareConfigs = getExcShareConfigs(groupId, orgId);
            executeBillOrders = getExecuteOrders(groupId, orgId);
        }

        // Each converter returns null for empty input, which the static builder treats as not
        // configured.
        MutexShareBo mutexShareBo = buildMutexShare(engineBoList, buildMutexRuleConfigs(shareConfigs), buildExcMutexRuleConfigs(excShareConfigs), buildExecOrderEngines(executeBillOrders));
        // Cached under mutex_share whatever groupId was used, so the next buildMutexShare call
        // returns this value.
        sdkCacheService.hput("mutex_share", "mutex_share", mutexShareBo);
        return mutexShareBo;
    }

    /**
     * 构建互斥规则
     * @param sdkShareConfigs
     * @return
     */
    private List<MutexRuleConfigBo> buildMutexRuleConfigs(List<SdkShareConfigBo> sdkShareConfigs) {
        // Null for no configs, so the static builder leaves configs unset.
        if (sdkShareConfigs == null || sdkShareConfigs.size() == 0){
            return null;
        }
        List<MutexRuleConfigBo> mutexRuleConfigBos = new ArrayList<>();
        sdkShareConfigs.forEach(sdkShareConfigBo -> {
            MutexRuleConfigBo mutexRuleConfigBo = new MutexRuleConfigBo();
            mutexRuleConfigBo.setPromotionType(sdkShareConfigBo.getPromotionType());
            mutexRuleConfigBo.setRelation(sdkShareConfigBo.getRelation());
            mutexRuleConfigBo.setTargetPromotionType(sdkShareConfigBo.getTargetPromotionType());
            mutexRuleConfigBos.add(mutexRuleConfigBo);
        });
        return mutexRuleConfigBos;
    }

    /**
     * 构建自定义互斥规则
     * @param excShareConfigs
     * @return
     */
    private List<ExcMutexRuleConfigBo> buildExcMutexRuleConfigs(List<SdkExcShareConfigBo> excShareConfigs) {
        // Null for no custom configs.
        if (excShareConfigs == null || excShareConfigs.size() == 0){
            return null;
        }
        List<ExcMutexRuleConfigBo> excMutexRuleConfigBos = new ArrayList<>();
        excShareConfigs.forEach(excShareConfigBo -> {
            ExcMutexRuleConfigBo excMutexRuleConfigBo = new ExcMutexRuleConfigBo();
            excMutexRuleConfigBo.setPromotionId(excShareConfigBo.getPromotionId());
            excMutexRuleConfigBo.setPromotionType(excShareConfigBo.getPromotionType());
            excMutexRuleConfigBo.setSourceType(excShareConfigBo.getSourceType());
            excMutexRuleConfigBo.setRelation(excShareConfigBo.getRelation());
            // A source of kind TYPE stores the source promotion type in the id field; otherwise
            // the real id and code are kept. The target is handled the same way.
            if(ExcTargetTypeEnum.TYPE.getCode().equals(excShareConfigBo.getSourceType())){
                excMutexRuleConfigBo.setPromotionId(excShareConfigBo.getPromotionType().longValue());
            } else {
                excMutexRuleConfigBo.setPromotionId(excShareConfigBo.getPromotionId());
                excMutexRuleConfigBo.setPromotionCode(excShareConfigBo.getPromotionCode());
            }
            // Example: a target of kind TYPE with target type 7 gets target id 7 and no target
            // code.
            if(ExcTargetTypeEnum.TYPE.getCode().equals(excShareConfigBo.getTargetType())){
                excMutexRuleConfigBo.setTargetPromotionId(excShareConfigBo.getTargetPromotionType().longValue());
            } else {
                excMutexRuleConfigBo.setTargetPromotionId(excShareConfigBo.getTargetPromotionId());
                excMutexRuleConfigBo.setTargetPromotionCode(excShareConfigBo.getTargetPromotionCode());
            }
            excMutexRuleConfigBo.setTargetType(excShareConfigBo.getTargetType());
            excMutexRuleConfigBo.setTargetPromotionType(excShareConfigBo.getTargetPromotionType());
            excMutexRuleConfigBos.add(excMutexRuleConfigBo);
        });
        return excMutexRuleConfigBos;
    }

    /**
     * 构建计算优先级规则
     * @param executeBillOrders
     * @return
     */
    private List<ExecOrderEngineBo> buildExecOrderEngines(List<SdkExecuteOrderBo> executeBillOrders) {
        // Null for no execution orders, so the static builder uses only enum defaults.
        if (executeBillOrders == null || executeBillOrders.size() == 0){
            return null;
        }
        List<ExecOrderEngineBo> execOrderEngineBos = new ArrayList<>();
        executeBillOrders.forEach(executeBillOrder -> {
            ExecOrderEngineBo execOrderEngineBo = new ExecOrderEngineBo();
            execOrderEngineBo.setExecOrder(executeBillOrder.getExecOrder());
            execOrderEngineBo.setPromotionType(executeBillOrder.getPromotionType());
            execOrderEngineBo.setTypeName(executeBillOrder.getTypeName());
            execOrderEngineBos.add(execOrderEngineBo);
        });
        return execOrderEngineBos;
    }

    /**
     * 构建凭证优惠劵
     * @param bo
     * @return
     */
    private CouponBo buildCertificateCoupon(CertificateCouponBo bo){
        // Turns a certificate voucher into a CouponBo so it can be merged with group-buy vouchers
        // or seed a synthesized engine.
        CouponBo couponBo = new CouponBo();
        Long giftId = bo.getGiftId();
        // The explicit gift id wins; otherwise voucherGiftId is parsed, which throws when it is
        // null or not numeric.
        couponBo.setGiftId(Objects.isNull(giftId) ? Long.parseLong(bo.getVoucherGiftId()) : giftId);
        couponBo.setVoucherGiftId(bo.getVoucherGiftId());
        couponBo.setCouponNo(bo.getVoucherCode());
        couponBo.setVoucherType(bo.getVoucherType());
        couponBo.setCouponValue(bo.getVoucherValue());
        couponBo.setCouponRealValue(bo.getVoucherbuyPrice());
        couponBo.setGiftName(bo.getVoucherName());
        couponBo.setSkuId(bo.getSkuId());
        couponBo.setUseCount(bo.getUseCount());
        return couponBo;
    }
    
    /**
     * Loads the gift limit plan. Null means no limits apply; any exception is logged and also
     * gives null.
     */
    private SdkLimitPlanBo buildSdkLimits(PromotionCalrBo promotionCalrBo, SdkExecuteEnum sdkExecuteEnum) {
        try {
            // Local mode reads the plan each time and ignores plans with no limited gifts.
            if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
                SdkLimitPlanBo sdkLimitPlanBo = sdkEngineDbService.getLimitPlan(promotionCalrBo.getGroupId(), promotionCalrBo.getOrder().getOrgId(), promotionCalrBo.getOrder().getTableBrand());
                if(Objects.isNull(sdkLimitPlanBo)){
                    return null;
                }
                if(CollUtil.isEmpty(sdkLimitPlanBo.getGiftList())){
                    return null;
                }
                // Builds the map from limit type to gift ids used by queryLimitCounts.
                this.setLimitMap(sdkLimitPlanBo);
                return sdkLimitPlanBo;
            }
            // Otherwise a single cached plan is used, not keyed by group, organisation or table.
            SdkLimitPlanBo limitPlanBo = sdkCacheService.hget(
                    "limit_plan",
                    "limit_plan",
                    SdkLimitPlanBo.class);
            if(Objects.nonNull(limitPlanBo)){
                // A cached plan without a plan id is the empty marker stored when the database had
                // none, so the result is no limits without another query.
                if(Objects.isNull(limitPlanBo.getPlanId())){
                    return null;
                }
                //桌号若存在，获取缓存的不限制时间
                getUnLimitTime(promotionCalrBo, limitPlanBo);
                return limitPlanBo;
            } else {
                // Cache miss: the plan is loaded from the database.
                SdkLimitPlanBo sdkLimitPlanBo = sdkEngineDbService.getLimitPlan(promotionCalrBo.getGroupId(), promotionCalrBo.getOrder().getOrgId(), promotionCalrBo.getOrder().getTableBrand());
                if(Objects.isNull(sdkLimitPlanBo)){
                    // An empty plan is cached as a marker so later calls skip the database.
                    SdkLimitPlanBo emptySdkLimitPlanBo = new SdkLimitPlanBo();
                    sdkCacheService.hput(
                            "limit_plan",
                            "limit_plan",
                            emptySdkLimitPlanBo
                    );
                    return null;
                }
                // Gift limits arrive as a JSON string and are parsed into a list; a plan with no
                // gifts is returned as null and not cached.
                Type type = new TypeToken<ArrayList<SdkLimitGiftBo>>(){}.getType();
                List<SdkLimitGiftBo> sdkLimitGiftBos = JsonUtil.parseArray(sdkLimitPlanBo.getGiftInfo(), type);
                if(CollUtil.isEmpty(sdkLimitGiftBos)){
                    return null;
                }
                // The raw JSON is dropped once parsed, and the plan is cached with the parsed
                // list.
                sdkLimitPlanBo.setGiftInfo(null);
                sdkLimitPlanBo.setGiftList(sdkLimitGiftBos);
                sdkCacheService.hput(
                        "limit_plan",
                        "limit_plan",
                        sdkLimitPlanBo
                );
                // The type map is built after caching, and then the table's start time is
                // adjusted.
                this.setLimitMap(sdkLimitPlanBo);
                //桌号若存在，获取缓存的不限制时间
                getUnLimitTime(promotionCalrBo, sdkLimitPlanBo);
                return sdkLimitPlanBo;
            }
        } catch (Exception e){
             // Any failure means no limit plan, so gift engines are still built without limits.
             log.error("构建限制规则出现异常", e);
             return null;
        }
    }

    /**
     * Sets the table limit start time to the later of the cached unlimit time for this table and
     * now minus the interval.
     */
    private Long getUnLimitTime(PromotionCalrBo promotionCalrBo, SdkLimitPlanBo sdkLimitPlanBo) {
        // Applies only when the order has a table brand and the plan has a positive table limit.
        boolean tableBrandLimitStartTime = !StringUtils.isBlank(promotionCalrBo.getOrder().getTableBrand()) && sdkLimitPlanBo.getTableLimitCount() > 0;
        Long startTime = null;
        if(tableBrandLimitStartTime) {
            // Per-table unlimit time from the cache; without one nothing is changed.
            Long unLimitTime = sdkCacheService.hget(
                    "unlimit_time",
                    promotionCalrBo.getOrder().getTableBrand(),
                    Long.class
            );
            if (unLimitTime == null) {
                return null;
            }
            // getLimitStartTime returns at least unLimitTime, so startTime is never earlier than
            // it.
            startTime = getLimitStartTime(unLimitTime, sdkLimitPlanBo.getTableLimitIntervalTime());
            //重新计算后，若出现根据规则的限制时间超过不限制时间，删除缓存中的不限制时间
            if (startTime > unLimitTime) {
                // When the window start has passed the unlimit time, the cached entry is deleted.
                // Example with a 2 hour interval at 15:00: unlimit 14:00 is kept, unlimit 12:00 is
                // deleted.
                sdkCacheService.hdel("unlimit_time", promotionCalrBo.getOrder().getTableBrand());
            }
            // The start time is stored on the plan for queryLimitCounts.
            sdkLimitPlanBo.setTableBrandLimitStartTime(startTime);
        }
        return startTime;
    }

    /**
     * Groups the plan's limited gifts by limit type.
     */
    private void setLimitMap(SdkLimitPlanBo sdkLimitPlanBo) {
        Map<Integer, Set<Long>> limitMaps = new HashMap<>();
        if(CollUtil.isNotEmpty(sdkLimitPlanBo.getLimitTypeMap())){
            sdkLimitPlanBo.setLimitTypeMap(limitMaps);
            return;
        }
        if(CollUtil.isEmpty(sdkLimitPlanBo.getGiftList())){
            return;
        }
        // Example: gifts (type 1, id 10), (type 1, id 11) and (type 2, id 12) give 1 → {10, 11}
        // and 2 → {12}.
        for(SdkLimitGiftBo sdkLimitGiftBo : sdkLimitPlanBo.getGiftList()){
            if(limitMaps.containsKey(sdkLimitGiftBo.getLimitType())){
                limitMaps.get(sdkLimitGiftBo.getLimitType()).add(sdkLimitGiftBo.getGiftId());
            } else {
                Set<Long> giftIds = new HashSet<>();
                giftIds.add(sdkLimitGiftBo.getGiftId());
                limitMaps.put(sdkLimitGiftBo.getLimitType(), giftIds);
            }
        }
        sdkLimitPlanBo.setLimitTypeMap(limitMaps);
    }

    /**
     * 查询组织与用户的限制数量
     * @param promotionCalrBo
     * @param calrGiftIds
     * @param sdkLimitPlanBo
     * @return
     */
    public void queryLimitCounts(PromotionCalrBo promotionCalrBo, List<Long> calrGiftIds, SdkLimitPlanBo sdkLimitPlanBo, SdkExecuteEnum sdkExecuteEnum, SdkSyncBo sdkSync, QueryCustomerGiftEntity customerGiftEntity) {
        // Fills remaining per-order, per-customer and per-table counts on the plan and attaches
        // the plan to the request. Failures are logged and leave whatever was set so far.
        try {
            if(Objects.isNull(sdkLimitPlanBo)){
                return;
            }
            if(CollUtil.isEmpty(calrGiftIds)){
                return;
            }
            // The plan is attached only when there are gift ids to check.
            promotionCalrBo.setSdkLimitPlan(sdkLimitPlanBo);
            // Remaining counts start at the configured limits and are lowered by usage below.
            sdkLimitPlanBo.setOrderLimitLessCount(sdkLimitPlanBo.getOrderLimitCount());
            sdkLimitPlanBo.setCustomerLimitLessCount(sdkLimitPlanBo.getCustomerLimitCount());
            sdkLimitPlanBo.setTableLimitLessCount(sdkLimitPlanBo.getTableLimitCount());
            // With both limits negative, no usage query runs and remaining counts equal the
            // configured values.
            if(sdkLimitPlanBo.getCustomerLimitCount() < 0
            && sdkLimitPlanBo.getTableLimitCount() < 0){
                return;
            }
            LimitCountQueryBo limitCountQueryBo = new LimitCountQueryBo();
            limitCountQueryBo.setUsingOrgId(promotionCalrBo.getOrder().getOrgId());
            limitCountQueryBo.setGroupId(promotionCalrBo.getGroupId());
            Set<Long> limitGiftIds;
            // Customer usage is queried only for a positive customer limit, a known customer, and
            // at least one requested gift that is customer-limited.
            if(sdkLimitPlanBo.getCustomerLimitCount() > 0
                    && Objects.nonNull(promotionCalrBo.getCardInfo())
                    && Objects.nonNull(promotionCalrBo.getCardInfo().getCustomerId())){
                // Gift ids limited per customer; the map must have been built by setLimitMap.
                limitGiftIds = sdkLimitPlanBo.getLimitTypeMap().get(LimitTypeEnum.CUSTOMER.getCode());
                if(Boolean.TRUE.equals(existLimitGiftIds(calrGiftIds, limitGiftIds))){
                    limitCountQueryBo.setCustomerId(promotionCalrBo.getCardInfo().getCustomerId());
                    limitCountQueryBo.setCustomerLimitIntervalTime(sdkLimitPlanBo.getCustomerLimitIntervalTime());
                    // The customer window starts at now minus the interval, with no unlimit time.
                    Long customerLimitStartTime = getLimitStartTime(null, sdkLimitPlanBo.getCustomerLimitIntervalTime());
                    limitCountQueryBo.setCustomerLimitStartTime(customerLimitStartTime);
                    limitCountQueryBo.setCustomerGiftIds(limitGiftIds);
                    sdkLimitPlanBo.setCustomerLimitStartTime(customerLimitStartTime);
                }
            }
            // Table usage is queried likewise when the order has a table brand and a requested
            // gift is table-limited.
            if(sdkLimitPlanBo.getTableLimitCount() > 0
               && StringUtils.isNotEmpty(promotionCalrBo.getOrder().getTableBrand())){
                limitGiftIds = sdkLimitPlanBo.getLimitTypeMap().get(LimitTypeEnum.TABLE.getCode());
                if(Boolean.TRUE.equals(existLimitGiftIds(calrGiftIds, limitGiftIds))){
                    limitCountQueryBo.setTableBrand(promotionCalrBo.getOrder().getTableBrand());
                    // The table window starts at the later of the stored table start time and now
                    // minus the interval.
                    limitCountQueryBo.setTableBrandLimitStartTime(getLimitStartTime(sdkLimitPlanBo.getTableBrandLimitStartTime(), sdkLimitPlanBo.getTableLimitIntervalTime()));
                    limitCountQueryBo.setTableGiftIds(limitGiftIds);
                    sdkLimitPlanBo.setTableBrandLimitStartTime(limitCountQueryBo.getTableBrandLimitStartTime());
                }
            }
            // Null means nothing was queried or nothing came back, so remaining counts stay at the
            // configured values.
            LimitCountEntity limitCountEntity = queryLimitCount(limitCountQueryBo, sdkExecuteEnum, sdkSync);
            if(Objects.isNull(limitCountEntity)){
                return;
            }
            // Remaining equals limit minus used, floored at 0. Example: limit 3 and used 5 give 0.
            if(sdkLimitPlanBo.getCustomerLimitCount() > 0
                  && Objects.nonNull(limitCountEntity.getCustomerUseCount())){
                // The subtraction result is converted to int before flooring.
                sdkLimitPlanBo.setCustomerLimitLessCount(Math.max(NumberUtil.sub(sdkLimitPlanBo.getCustomerLimitCount(), limitCountEntity.getCustomerUseCount()).intValue(), 0));
            }

            if(sdkLimitPlanBo.getTableLimitCount() > 0
                    && Objects.nonNull(limitCountEntity.getTableUseCount())){
                sdkLimitPlanBo.setTableLimitLessCount(Math.max(NumberUtil.sub(sdkLimitPlanBo.getTableLimitCount(), limitCountEntity.getTableUseCount()).intValue(), 0));
            }
            //获取当前订单中已选优惠券与弹窗选定优惠券的使用情况，作用于条件校验
            setCurrentOrderLimitUseCount(customerGiftEntity, limitCountQueryBo, sdkLimitPlanBo);
        } catch (Exception e){
            log.error("查询限制已使用数量失败", e);
        }
    }

    /**
     * 获取当前订单中优惠券与弹窗选定优惠券的使用情况，作用于条件校验
     * @param countQuery
     * @param customerGiftEntity
     */
    private void setCurrentOrderLimitUseCount(QueryCustomerGiftEntity customerGiftEntity, LimitCountQueryBo countQuery, SdkLimitPlanBo sdkLimitPlanBo) {
        // Adds back coupons used by this order within the limit windows, since the usage query
        // already counted them.
        List<CustomerGiftEntity> records = customerGiftEntity.getRecords();
        if(CollUtil.isEmpty(records)){
            return;
        }
        Integer customerLessCount = 0;
        Integer tableLessCount = 0;
        for(CustomerGiftEntity record : records){
            // Only USED coupons with a using time count.
            if(!CouponStatusEnum.USED.getStatus().equals(record.getCouponStatus())){
                continue;
            }
            if(Objects.isNull(record.getUsingTime())){
                continue;
            }
            // Example: customer limit 3 with 3 used gives remaining 0; one such coupon of this
            // customer used inside the window raises it to 1.
            if( Objects.nonNull(countQuery.getCustomerId())
                    && Objects.nonNull(record.getCustomerId())
                    && countQuery.getCustomerId().equals(record.getCustomerId())
                    && Objects.nonNull(countQuery.getCustomerLimitStartTime())
                    && record.getUsingTime().compareTo(countQuery.getCustomerLimitStartTime()) >= 0){
                customerLessCount += 1;
            }
            // Table counting needs a table query, and any USED coupon inside the table window
            // counts.
            if( Objects.nonNull(countQuery.getTableBrand())
                    && Objects.nonNull(countQuery.getTableBrandLimitStartTime())
                    && record.getUsingTime().compareTo(countQuery.getTableBrandLimitStartTime()) >= 0){
                tableLessCount += 1;
            }
        }
        // Both remaining counts go up by the coupons counted here.
        sdkLimitPlanBo.setTableLimitLessCount(NumberUtil.add(tableLessCount, sdkLimitPlanBo.getTableLimitLessCount()).intValue());
        sdkLimitPlanBo.setCustomerLimitLessCount(NumberUtil.add(customerLessCount, sdkLimitPlanBo.getCustomerLimitLessCount()).intValue());
    }

    /**
     * 查询限制使用数量
     * @param countQuery
     * @return
     */
    private LimitCountEntity queryLimitCount(LimitCountQueryBo countQuery, SdkExecuteEnum sdkExecuteEnum, SdkSyncBo sdkSync) {
        // No limited gift ids means there is no usage to query.
        if(CollUtil.isEmpty(countQuery.getTableGiftIds()) && CollUtil.isEmpty(countQuery.getCustomerGiftIds())){
            return null;
        }
        // Local mode asks the database service; a null result is passed through as null.
        if(SdkExecuteEnum.isLocal(sdkExecuteEnum)){
            LimitCountEntity limitCountEntity = sdkEngineDbService.queryLimitUseCount(countQuery);
            if(Objects.nonNull(limitCountEntity)){
                return limitCountEntity;
            }
            return null;
        }
        // Remote mode posts to the signed queryLimitUseCount endpoint and parses the whole reply.
        JsonObject json = OkHttpUtil.doPostWithHeader(sdkSync.getSyncBaseUrl(), Constants.getSignUrl("/scrm/gift/info/queryLimitUseCount", sdkSync.getPosEnvEnum()), sdkSync, JsonUtil.toJSONString(countQuery));
        String jsonString = JsonUtil.toJSONString(json);
        return JsonUtil.parseObject(jsonString, LimitCountEntity.class);
    }

    /**
     * 查询是否存在限制的活动
     * @param allGiftIds List<Long> 全部的活动id
     * @param limitGiftIds Set<Long> 限制的活动id
     * @return Boolean
     */
    public boolean existLimitGiftIds(List<Long> allGiftIds, Set<Long> limitGiftIds){
        // Stops at the first requested gift found in the limited set. Example: [5, 7] with {7}
        // gives true.
        for(Long allGiftId : allGiftIds){
            if(limitGiftIds.contains(allGiftId)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取限制开始的时间
     * @param unLimitTime 不限制的时间
     * @param limitIntervalTime 限制的重置时间
     * @return
     */
    private Long getLimitStartTime(Long unLimitTime, Integer limitIntervalTime) {
        // Start of the limit window: the current time minus the interval, raised to unLimitTime
        // when that is later.
        Calendar calendar = Calendar.getInstance();
        // The interval is packed as hours times 100 plus minutes. Example: 130 means 1 hour 30
        // minutes back.
        int  hours = limitIntervalTime / 100;
        int  minutes = limitIntervalTime % 100;
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
        calendar.add(Calendar.MINUTE, -minutes);
        // Packed as a yyyyMMddHHmmss-style long, with digits for year, month, day, hour, minute
        // and second; 14:05:09 gives 140509 as the last six digits.
        Long startTime = calendar.get(Calendar.YEAR) * 10000000000L + (calendar.get(Calendar.MONTH) + 1) * 100000000L
                + calendar.get(Calendar.DATE) * 1000000L + calendar.get(Calendar.HOUR_OF_DAY) * 10000L
                + calendar.get(Calendar.MINUTE) * 100L + calendar.get(Calendar.SECOND);
        // The window starts at the later of the two times; a null unlimit time uses the computed
        // start.
        if(Objects.isNull(unLimitTime) || unLimitTime <= startTime){
            return startTime;
        }
        return unLimitTime;
    }

}
