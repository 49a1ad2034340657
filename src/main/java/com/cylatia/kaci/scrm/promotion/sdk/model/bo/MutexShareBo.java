/*
 * Decides whether promotions may be combined, using two lookup tables that are built on first use
 * from the configuration lists. The type table is keyed "type_targetType". The exception table is
 * keyed by promotion IDs or group-buy codes and is stored in both directions. Every check consults
 * the exception table first, trying ID-to-ID, then ID-to-target-type, then source-type-to-ID, and
 * falls back to the type table only when none of those keys exist. An unconfigured type pair
 * counts as not mutex in isMutex but as not shareable in isShareAdd. The list-based methods run
 * these checks pair by pair and stop at the first conflict.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import cn.hutool.core.collection.CollUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.ExcTargetTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.MutexShareResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RelationTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.RuleTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.MutexShareValidEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.CollectionUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * <p>
 * 互斥bo
 * </p>
 */
@Data
public class MutexShareBo {

    /**
     * 配置列表
     */
    private List<MutexRuleConfigBo> configs;
    /**
     * 例外配置列表
     */
    private List<ExcMutexRuleConfigBo> excConfigs;
    /**
     * 不为空，才使用这个map  格式为 promotionType_targetPromotionType:relation
     */
    private Map<String, Integer> configMap;
    /**
     * 例外配置
     */
    private Map<String, Integer> excConfigMap;
    /**
     * 优惠执行优先级
     */
    private List<PromotionStepBo> prioritys;
    /**
     * 优惠执行优先级
     */
    private Map<Integer, Integer> promotionTypePriorityMap;

    /**
     * Builds the type table on first use and keeps it in the field. Because the guard is
     * isNotEmpty, an empty result is rebuilt on every call, whereas getExcConfigMap caches even an
     * empty map. Once the map is non-empty, later changes to configs are not reflected.
     */
    public Map<String, Integer> getConfigMap() {
        if (CollUtil.isNotEmpty(configMap)) {
            return configMap;
        }
        configMap = new HashMap<>();
        if (CollectionUtils.isEmpty(configs)) {
            return configMap;
        }
        // Only the forward key is stored; for example, types 3 and 5 give "3_5". isMutexOrShare
        // also tries the reverse key, but getRelation does not. When two configs name the same
        // pair, the later one overwrites the earlier.
        configs.forEach(config -> configMap.put(config.getPromotionType() + "_" + config.getTargetPromotionType(), config.getRelation()));
        return configMap;
    }

    /**
     * The guard is a null check, so the first call fixes the map, even an empty one, and
     * excConfigs assigned afterwards are ignored unless excConfigMap is reset to null.
     */
    public Map<String, Integer> getExcConfigMap() {
        if (excConfigMap != null) {
            return excConfigMap;
        }
        excConfigMap = new HashMap<>();
        if (CollectionUtils.isEmpty(excConfigs)) {
            return excConfigMap;
        }
        excConfigs.forEach(config -> {
            // IDs become strings so they share one key space with group-buy codes and, in isMutex,
            // with promotion type numbers. A null ID becomes the text "null".
            String sourceId = config.getPromotionId() + "";
            //团购且有优惠编码时使用编码
            if (ExcTargetTypeEnum.GROUP_BUY.getCode().equals(config.getSourceType()) && StringUtils.isNotBlank(config.getPromotionCode())) {
                // For a group-buy source with a nonblank code, the code replaces the ID, matching
                // the key getGroupBuyMutexId builds from the voucher gift ID or promotion code at
                // lookup time.
                sourceId = config.getPromotionCode();
            }
            String targetId = config.getTargetPromotionId() + "";
            if (ExcTargetTypeEnum.GROUP_BUY.getCode().equals(config.getTargetType()) && StringUtils.isNotBlank(config.getTargetPromotionCode())) {
                targetId = config.getTargetPromotionCode();
            }
            //双向都放入
            excConfigMap.put(sourceId + "_" + targetId, config.getRelation());
            // The reverse key is written as well, so either order matches. A later config naming
            // the same two IDs in either order overwrites both entries.
            excConfigMap.put(targetId + "_" + sourceId, config.getRelation());
        });
        return excConfigMap;
    }

    /**
     * 输入的优惠是否与支付的优惠有互斥
     *
     * @param engineBo
     * @param payBoList
     * @return
     */
    public MutexShareValidEntity isPayMutex(EngineBo engineBo, List<PromotionPayBo> payBoList) {
        // A null or empty payment list means there is nothing to conflict with.
        if (CollUtil.isEmpty(payBoList)) {
            return MutexShareValidEntity.unMutex();
        }
        for (PromotionPayBo bo : payBoList) {
            // Each payment method is checked as a synthetic target with its fixed default ID, its
            // type and its display name; there is no code, so the ID is its exception key. The
            // first conflict found is returned.
            MutexShareValidEntity mse = isMutex(engineBo,
                    new MutexShareValidBo(getPayPromotionId(bo.getPromotionType()), null, bo.getPromotionType(), getPayPromotionName(bo.getPromotionType())));
            if (mse.isMutex()) {
                return mse;
            }
        }
        return MutexShareValidEntity.unMutex();
    }

    /**
     * Any type other than balance or gift-card pay falls through to the point-pay default ID.
     */
    private Long getPayPromotionId(Integer payPromotionType) {
        //余额支付
        if (PromotionTypeEnum.BALANCE_PAY.getType() == payPromotionType) {
            return Constants.BALANCE_PAY_DEFAULT_PROMOTION_ID;
        } else if (PromotionTypeEnum.GIFR_CARD_PAY.getType() == payPromotionType) {
            //礼品卡支付
            return Constants.GIFTCARD_PAY_DEFAULT_PROMOTION_ID;
        }
        //积分支付
        return Constants.POINT_PAY_DEFAULT_PROMOTION_ID;
    }

    /**
     * Uses the same fallback as getPayPromotionId, so both always agree on which payment method a
     * type names.
     */
    private String getPayPromotionName(Integer payPromotionType) {
        //余额支付
        if (PromotionTypeEnum.BALANCE_PAY.getType() == payPromotionType) {
            return "余额支付";
        } else if (PromotionTypeEnum.GIFR_CARD_PAY.getType() == payPromotionType) {
            //礼品卡支付
            return "礼品卡支付";
        }
        //积分支付
        return "积分支付";
    }

    /**
     * 是否互斥
     *
     * @param engineBo
     * @param validBo
     * @return
     */
    public MutexShareValidEntity isMutex(EngineBo engineBo, MutexShareValidBo validBo) {
        // For a group buy the source key is its voucher gift ID when that is nonblank; otherwise
        // it is the promotion ID.
        String sourceid = getGroupBuyMutexId(engineBo.getPromotionId(), engineBo.getVoucherGiftId(), engineBo.getPromotionType());
        Integer targetPromotionType = validBo.getPromotionType();
        String targetPromotionName = validBo.getPromotionName();
        //先判断例外配置
        if (CollUtil.isNotEmpty(getExcConfigMap())) {
            String targetid = getGroupBuyMutexId(validBo.getPromotionId(), validBo.getPromotionCode(), validBo.getPromotionType());
            // Each lookup yields YES for a MUTEX relation, NO for any other configured relation
            // and NONE when the key is absent. Only NONE lets the search continue. For example,
            // with source ID 101, target ID 202 and target type 4, it tries "101_202"/"202_101",
            // then "101_4"/"4_101", then the source type with 202.
            Integer relation = isMutexOrShare(getExcConfigMap(), sourceid, targetid, RelationTypeEnum.MUTEX);
            //互斥
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return MutexShareValidEntity.mutex(
                        MutexShareValidEntity.format(MutexShareValidEntity.ConmmonPromotonAndTargetMutexMessage,
                                engineBo.getPromotionName(), targetPromotionName));
            }
            //共享或叠加
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return MutexShareValidEntity.unMutex();
            }
            //配置上找不到再按目标优惠类型找
            relation = isMutexOrShare(getExcConfigMap(), sourceid, targetPromotionType + "", RelationTypeEnum.MUTEX);
            //互斥
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return MutexShareValidEntity.mutex(
                        MutexShareValidEntity.format(MutexShareValidEntity.ConmmonPromotonAndTargetMutexMessage,
                                engineBo.getPromotionName(), targetPromotionName));
            }
            //共享或叠加
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return MutexShareValidEntity.unMutex();
            }
            //配置上找不到再按当前优惠类型找
            relation = isMutexOrShare(getExcConfigMap(), engineBo.getPromotionType() + "", targetid, RelationTypeEnum.MUTEX);
            //互斥
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return MutexShareValidEntity.mutex(
                        MutexShareValidEntity.format(MutexShareValidEntity.ConmmonPromotonAndTargetMutexMessage,
                                engineBo.getPromotionName(), targetPromotionName));
            }
            //共享或叠加
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return MutexShareValidEntity.unMutex();
            }
        }


        //查找配置
        Integer relation = isMutexOrShare(getConfigMap(), engineBo.getPromotionType() + "", targetPromotionType + "", RelationTypeEnum.MUTEX);
        //互斥
        if (MutexShareResultEnum.YES.getValue() == relation ) {
            return MutexShareValidEntity.mutex(
                    MutexShareValidEntity.format(MutexShareValidEntity.ConmmonPromotonAndTargetMutexMessage,
                            engineBo.getPromotionName(), targetPromotionName));
        }
        //共享或叠加
        return MutexShareValidEntity.unMutex();

    }

    /**
     * 根据key去找
     *
     * @param map
     * @param sourcePromotionType
     * @param targetPromotionType
     * @return 互斥或共享的数据
     */
    private Integer isMutexOrShare(Map<String, Integer> map, String sourcePromotionType,
                                   String targetPromotionType, RelationTypeEnum relationTypeEnum) {
        // A null or empty map yields NONE, so callers move on to the next lookup.
        if (CollUtil.isEmpty(map)) {
            return MutexShareResultEnum.NONE.getValue();
        }
        // The forward key is tried before the reverse, so if both exist with different relations,
        // the forward one decides.
        Integer relation = map.get(sourcePromotionType + "_" + targetPromotionType);
        if (Objects.nonNull(relation)) {
            if (relationTypeEnum.getType().equals(relation )) {
                return YesOrNoEnum.YES.getValue();
            }
            return MutexShareResultEnum.NO.getValue();
        }
        relation = map.get(targetPromotionType + "_" + sourcePromotionType);
        if (Objects.nonNull(relation)) {
            if (relationTypeEnum.getType().equals(relation)) {
                return YesOrNoEnum.YES.getValue();
            }
            return MutexShareResultEnum.NO.getValue();
        }
        return MutexShareResultEnum.NONE.getValue();
    }

    /**
     * 获取两个优惠的关系
     *
     * @param sourcePromotionType
     * @param targetPromotionType
     * @return 配置的关系，没有配置时为 null
     */
    public Integer getRelation(Integer sourcePromotionType, Integer targetPromotionType) {
        // Looks up only the forward key and returns null when it is absent, unlike isMutexOrShare,
        // which also tries the reverse key and never returns null.
        return getConfigMap().get(sourcePromotionType + "_" + targetPromotionType);
    }

    /**
     * 是否有互斥
     *
     * @param sourcePromotion       当前要计算的优惠
     * @param excuteCalrResultEntis 已计算的结果
     * @return
     */
    public MutexShareValidEntity isMutex(EngineBo sourcePromotion, List<ExecuteCalrResultEntity> excuteCalrResultEntis) {
        if (CollUtil.isEmpty(excuteCalrResultEntis)) {
            return MutexShareValidEntity.unMutex();
        }
        //每满多减的优惠券去除自己
        if (PromotionTypeEnum.isCoupon(sourcePromotion.getPromotionType()) && RuleTypeEnum.isEvery(sourcePromotion.getRuleType())) {
            // A per-every coupon may appear among its own earlier results, so entries with its
            // promotion ID are dropped; otherwise it would be judged against itself. The filter
            // builds a new list and leaves the caller's list untouched.
            excuteCalrResultEntis = excuteCalrResultEntis.stream().filter(po -> !po.getPromotionId().equals(sourcePromotion.getPromotionId())).collect(Collectors.toList());
        }
        //团购则根据ID去除自己
        if (PromotionTypeEnum.isGroupBuy(sourcePromotion.getPromotionType())) {
            // Group buys are dropped by the same rule, matching on promotion ID only, not on
            // voucher gift ID.
            excuteCalrResultEntis = excuteCalrResultEntis.stream().filter(po -> !po.getPromotionId().equals(sourcePromotion.getPromotionId())).collect(Collectors.toList());
        }
        // If only the promotion's own entries were present, the filter leaves nothing and there is
        // no conflict.
        if (CollUtil.isEmpty(excuteCalrResultEntis)) {
            return MutexShareValidEntity.unMutex();
        }
        for (ExecuteCalrResultEntity executeResult : excuteCalrResultEntis) {
            // Each earlier result becomes a target, and its voucher gift ID serves as the code for
            // group-buy key lookup.
            MutexShareValidEntity msv = isMutex(sourcePromotion,
                    new MutexShareValidBo(executeResult.getPromotionId(), executeResult.getVoucherGiftId(), executeResult.getPromotionType(), executeResult.getPromotionName()));
            if (msv.isMutex()) {
                return msv;
            }
        }
        return MutexShareValidEntity.unMutex();
    }

    /**
     * Builds the key used against the exception table. It uses the promotion ID as a string, and
     * for a group buy the voucher gift ID or code when nonblank. For example, ID 7 with code "G1"
     * gives "G1" for a group buy and "7" otherwise.
     */
    private String getGroupBuyMutexId(Long promotionId, String voucherGiftId, Integer promotionType) {
        String promotionMutexId = promotionId + "";
        if (PromotionTypeEnum.isGroupBuy(promotionType)) {
            try {
                //团购优先使用券ID，为空时使用优惠ID
                promotionMutexId = StringUtils.isNotBlank(voucherGiftId) ? voucherGiftId : promotionMutexId;
            } catch (Exception e) {
                promotionMutexId = promotionId + "";
            }
        }
        return promotionMutexId;
    }

    /**
     * 此优惠是否能跟指定的优惠共享或叠加
     *
     * @param promotion       当前要计算的优惠
     * @param targetPromotion 目标优惠
     * @return 是否共享或叠加
     */
    public boolean isShareAdd(EngineBo promotion, MutexShareValidBo targetPromotion) {
        // Runs the same three-step exception search as isMutex but asks about SHARE_AND_OVERLAY.
        // YES means shareable, and NO means some other configured relation, which ends the search
        // with false.
        Map<String, Integer> excConfigMap = getExcConfigMap();
        if (CollUtil.isNotEmpty(excConfigMap)) {
            String promotionMutexId = getGroupBuyMutexId(promotion.getPromotionId(), promotion.getVoucherGiftId(), promotion.getPromotionType());
            String targetPromotionMutexId = getGroupBuyMutexId(targetPromotion.getPromotionId(), targetPromotion.getPromotionCode(), targetPromotion.getPromotionType());
            Integer relation = isMutexOrShare(excConfigMap, promotionMutexId, targetPromotionMutexId, RelationTypeEnum.SHARE_AND_OVERLAY);
            //共享或叠加
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return true;
            }
            //互斥
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return false;
            }
            //按目标优惠类型找
            relation = isMutexOrShare(excConfigMap, promotionMutexId, targetPromotion.getPromotionType() + "", RelationTypeEnum.SHARE_AND_OVERLAY);
            //共享或叠加
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return true;
            }
            //互斥
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return false;
            }
            //按当前优惠类型找
            relation = isMutexOrShare(excConfigMap, promotion.getPromotionType() + "", targetPromotionMutexId, RelationTypeEnum.SHARE_AND_OVERLAY);
            //共享或叠加
            if (MutexShareResultEnum.YES.getValue() == relation) {
                return true;
            }
            //互斥
            if (MutexShareResultEnum.NO.getValue() == relation) {
                return false;
            }
        }

        // With no exception match, the type table decides. An absent pair returns false, so an
        // unconfigured combination is not shareable here even though isMutex would report it as
        // not mutex.
        Integer shareOrAddRelation = isMutexOrShare(getConfigMap(), promotion.getPromotionType() + "", targetPromotion.getPromotionType() + "",
                RelationTypeEnum.SHARE_AND_OVERLAY);
        return MutexShareResultEnum.YES.getValue() == shareOrAddRelation;
    }


    /**
     * 此优惠是否能跟指定列表的优惠共享
     *
     * @param promotion      当前要计算的优惠
     * @param targetPromotionList 已有优惠的列表
     * @return 是否都能共享或叠加
     */
    public boolean isShareAddWithHistory(EngineBo promotion, List<GoodsPromotionBo> targetPromotionList) {
        // With no earlier promotions there is nothing to share with, so the result is true.
        if (CollUtil.isEmpty(targetPromotionList)) {
            return true;
        }
        //每满多减的优惠券去除自己
        if (PromotionTypeEnum.isCoupon(promotion.getPromotionType()) && RuleTypeEnum.isEvery(promotion.getRuleType())) {
            // Removes the promotion's own earlier entries as isMutex does, so a per-every coupon
            // or group buy is not tested against itself.
            targetPromotionList = targetPromotionList.stream().filter(s -> !s.getPromotionId().equals(promotion.getPromotionId())).collect(Collectors.toList());
        }
        //团购则根据ID去除自己
        if (PromotionTypeEnum.isGroupBuy(promotion.getPromotionType())) {
            targetPromotionList = targetPromotionList.stream().filter(s -> !s.getPromotionId().equals(promotion.getPromotionId())).collect(Collectors.toList());
        }
        if (CollUtil.isEmpty(targetPromotionList)) {
            return true;
        }
        for (GoodsPromotionBo info : targetPromotionList) {
            // The name is left empty because isShareAdd never reads it. The voucher gift ID is
            // passed as the code for group-buy key lookup.
            boolean isShareAdd = isShareAdd(promotion, new MutexShareValidBo(info.getPromotionId(),info.getVoucherGiftId(), info.getPromotionType(), ""));
            if (!isShareAdd) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证优惠下单是否互斥
     *
     * @return
     */
    public MutexShareValidEntity hasMutex(List<EngineBo> engineBoList) {

        // The list must be non-null. With zero or one promotion there is no pair to check.
        int engineBoSize = engineBoList.size();
        if (engineBoSize <= 1) {
            return MutexShareValidEntity.unMutex();
        }
        // Computed once before the loops, because the balance-pay check below depends on the whole
        // order and not on the current element.
        boolean isExistRecharge = isExistRecharge(engineBoList);
        for (int i = 0; i < engineBoSize; i++) {
            EngineBo engineBo = engineBoList.get(i);
            // Starting j at i + 1 checks each pair once, with the earlier element as source. The
            // exception lookups that mix an ID with a type are not symmetric, so list order can
            // change which key matches.
            for (int j = i + 1; j < engineBoSize; j++) {
                EngineBo targetEngineBo = engineBoList.get(j);
                MutexShareValidEntity valid = isMutex(engineBo,
                        new MutexShareValidBo(targetEngineBo.getPromotionId(), targetEngineBo.getVoucherGiftId(), targetEngineBo.getPromotionType()
                                , targetEngineBo.getPromotionName()));
                if (valid.isMutex()) {
                    return valid;
                }
            }
            //存在充值优惠时校验优惠是否与余额支付互斥
            if (isExistRecharge) {
                // When the order holds any recharge promotion, every promotion, including the
                // recharge itself, must also be combinable with balance pay. This check runs after
                // element i's pair checks, so a pair conflict involving i is reported first.
                MutexShareValidEntity valid = isMutex(engineBo,
                        new MutexShareValidBo(Constants.BALANCE_PAY_DEFAULT_PROMOTION_ID, null, PromotionTypeEnum.BALANCE_PAY.getType(),
                                "余额支付"));
                if (valid.isMutex()) {
                    return valid;
                }
            }
        }
        return MutexShareValidEntity.unMutex();
    }

    /**
     * Returns true as soon as one recharge promotion is found; an empty list gives false.
     */
    private boolean isExistRecharge(List<EngineBo> engineBoList) {
        for (EngineBo bo : engineBoList) {
            if (PromotionTypeEnum.isRecharge(bo.getPromotionType())) {
                return true;
            }
        }
        return false;
    }

}
