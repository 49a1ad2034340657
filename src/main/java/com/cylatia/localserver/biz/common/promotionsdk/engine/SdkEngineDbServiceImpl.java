/*
 * Implements the promotion SDK's storage interface on top of the local DAO singletons. Writes
 * follow one pattern: stamp creation and update times on the incoming SDK objects, convert them
 * with SdkConvert into row classes, then hand them to a DAO, either as a per-group replace through
 * deletedAndCreate with a groupId or as single inserts and deletes by id. Reads run the other way,
 * rows to SDK objects, giving an empty list when a list query finds nothing and null for a missing
 * single record. Checked SQLException from the DAOs is rethrown wrapped in RuntimeException, so
 * callers of the interface see only unchecked failures.
 */
package com.cylatia.localserver.biz.common.promotionsdk.engine;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.LimitCountQueryBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.QueryAvailableCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExcShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExecuteOrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkGiftInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkValidJoinCountBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncShareListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.LimitCountEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.QueryCustomerGiftEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkValidJoinCountEntity;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.promotionsdk.convert.SdkConvert;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GiftInfoDao;
import com.cylatia.localserver.dao.bizdao.MemberCardSchemePointRuleDao;
import com.cylatia.localserver.dao.bizdao.PromotionEngineDao;
import com.cylatia.localserver.dao.bizdao.PromotionExcShareConfigDao;
import com.cylatia.localserver.dao.bizdao.PromotionInfoDao;
import com.cylatia.localserver.dao.bizdao.PromotionLimitPlanDao;
import com.cylatia.localserver.dao.bizdao.PromotionTypeExecuteOrderDao;
import com.cylatia.localserver.dao.bizdao.PromotionTypeShareConfigDao;
import com.cylatia.localserver.dao.po.GiftInfo;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;
import com.cylatia.localserver.dao.po.PromotionEngine;
import com.cylatia.localserver.dao.po.PromotionExcShareConfig;
import com.cylatia.localserver.dao.po.PromotionInfo;
import com.cylatia.localserver.dao.po.PromotionLimitPlan;
import com.cylatia.localserver.dao.po.PromotionTypeExecuteOrder;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class SdkEngineDbServiceImpl implements ISdkEngineDbService {

    /**
     * Each instance reads the DAO getInstance() objects once at construction and reuses them for
     * every call; none is reassigned afterwards.
     */
    PromotionInfoDao promotionInfoDao = PromotionInfoDao.getInstance();
    PromotionEngineDao promotionEngineDao = PromotionEngineDao.getInstance();
    GiftInfoDao giftInfoDao = GiftInfoDao.getInstance();
    PromotionTypeShareConfigDao typeShareConfigDao = PromotionTypeShareConfigDao.getInstance();
    PromotionExcShareConfigDao excShareConfigDao = PromotionExcShareConfigDao.getInstance();
    PromotionTypeExecuteOrderDao executeOrderDao = PromotionTypeExecuteOrderDao.getInstance();
    MemberCardSchemePointRuleDao schemePointRuleDao = MemberCardSchemePointRuleDao.getInstance();
    PromotionLimitPlanDao promotionLimitPlanDao = PromotionLimitPlanDao.getInstance();


    /**
     * Replaces one group's promotions with bo. A null or empty list skips conversion and passes
     * null to the DAO together with groupId, so the group-level DAO call is made even when there
     * is nothing to insert.
     */
    @Override
    public void deletedAndCreatePromotions(List<SdkPromotionInfoBo> bo, Long groupId) {
        try {
            List<PromotionInfo> promotionInfos = null;
            if (CollectionUtils.isNotEmpty(bo)) {
                bo.forEach(b -> {
                    // 设置实体类时间
                    b.setCreateTime(TimeUtil.currentDateTime());
                    b.setUpdateTime(TimeUtil.currentDateTime());
                });
                // Conversion runs after stamping, so the times set above are copied into the rows;
                // the caller's bo objects keep the new times as well.
                promotionInfos = SdkConvert.INSTANCE.listSdkPromotion2Db(bo);
            }
            promotionInfoDao.deletedAndCreate(promotionInfos, groupId);
        } catch (SQLException e) {
            // Wrapping keeps the overridden method free of checked exceptions while the original
            // SQLException stays as the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deletedPromotionById(Long promotionId) {
        try {
            promotionInfoDao.deleteByPromotionId(promotionId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void createPromotion(SdkPromotionInfoBo bo) {
        try {
            // Only the batch path stamps times; this row carries whatever create and update times
            // the bo already holds.
            PromotionInfo db = SdkConvert.INSTANCE.sdkPromotion2Db(bo);
            promotionInfoDao.create(db);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<SdkPromotionInfoBo> getPromotionInfos(Long groupId, Long promotionId) {
        try {
            // The query is by groupId; a null or empty result yields a fresh empty list instead of
            // a conversion, so callers get an empty list rather than null.
            List<PromotionInfo> promotionInfos = promotionInfoDao.getPromotionInfos(groupId);
            if (CollectionUtils.isNotEmpty(promotionInfos)) {
                return SdkConvert.INSTANCE.listPromotionDb2Sdk(promotionInfos);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same replace-by-group flow as promotions, applied to gift rows: stamp times, convert, and
     * pass null to the DAO when the list is empty.
     */
    @Override
    public void deletedAndCreateGifts(List<SdkGiftInfoBo> bo, Long groupId) {
        try {
            List<GiftInfo> giftInfos = null;
            if (CollectionUtils.isNotEmpty(bo)) {
                bo.forEach(b -> {
                    b.setCreateTime(TimeUtil.currentDateTime());
                    b.setUpdateTime(TimeUtil.currentDateTime());
                });
                giftInfos = SdkConvert.INSTANCE.listSdkGift2Db(bo);
            }
            giftInfoDao.deletedAndCreate(giftInfos, groupId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deletedGiftById(Long giftId) {
        try {
            giftInfoDao.deleteGiftByGiftId(giftId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void createGift(SdkGiftInfoBo bo) {
        try {
            // Like createPromotion, no times are stamped before the single insert.
            GiftInfo giftInfo = SdkConvert.INSTANCE.sdkGift2Db(bo);
            giftInfoDao.create(giftInfo);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<SdkGiftInfoBo> getGiftInfos(Long promotionId, List<Long> giftIds) {
        try {
            // Both promotionId and giftIds go to the DAO query; only a non-empty result is
            // converted.
            List<GiftInfo> giftInfos = giftInfoDao.getGiftInfos(promotionId, giftIds);
            if (CollectionUtils.isNotEmpty(giftInfos)) {
                return SdkConvert.INSTANCE.listGiftDb2Sdk(giftInfos);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replace-by-group for engine rows, with the same null-for-empty hand-off to the DAO.
     */
    @Override
    public void deletedAndCreateEngines(List<SdkPromotionEngineBo> bo, Long groupId) {
        try {
            List<PromotionEngine> promotionEngines = null;
            if (CollectionUtils.isNotEmpty(bo)) {
                bo.forEach(b -> {
                    b.setCreateTime(TimeUtil.currentDateTime());
                    b.setUpdateTime(TimeUtil.currentDateTime());
                });
                promotionEngines = SdkConvert.INSTANCE.listSdkEngine2Db(bo);
            }
            promotionEngineDao.deletedAndCreate(promotionEngines, groupId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deletedEnginesByPromotionId(Long promotionId) {
        try {
            promotionEngineDao.deleteByPromotionId(promotionId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<SdkPromotionEngineBo> getPromotionEngines(Long promotionId, List<Long> engineIds) {
        try {
            // An empty or null DAO result returns a new empty list rather than going through the
            // converter.
            List<PromotionEngine> promotionEngines = promotionEngineDao.getPromotionEngines(promotionId, engineIds);
            if (CollectionUtils.isNotEmpty(promotionEngines)) {
                return SdkConvert.INSTANCE.listEngineDb2Sdk(promotionEngines);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * bos goes to the converter without an emptiness check, and the whole converted list is
     * inserted in one DAO call without stamping times.
     */
    @Override
    public void createEngines(List<SdkPromotionEngineBo> bos) {
        try {
            List<PromotionEngine> dbList = SdkConvert.INSTANCE.listSdkEngine2Db(bos);
            promotionEngineDao.create(dbList);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * No SQLException handling here, because this DAO's deletedAndCreate declares none; any
     * runtime failure propagates unwrapped.
     */
    @Override
    public void deletedAndCreateShares(List<SdkShareConfigBo> shares, Long groupId) {
        List<PromotionTypeShareConfig> dbBos = null;
        if (CollectionUtils.isNotEmpty(shares)) {
            shares.forEach(b -> {
                // 设置实体类时间
                b.setCreateTime(TimeUtil.currentDateTime());
                b.setUpdateTime(TimeUtil.currentDateTime());
            });
            dbBos = SdkConvert.INSTANCE.listSdkShare2Db(shares);
        }
        // A null dbBos still reaches the DAO with groupId when shares is null or empty.
        typeShareConfigDao.deletedAndCreate(dbBos, groupId);
    }

    @Override
    public List<SdkShareConfigBo> getTypeShareConfigs(Long groupId, Long promitionType) {
        try {
            // Rows are selected by groupId and converted only when some exist.
            List<PromotionTypeShareConfig> typeShareConfigs = typeShareConfigDao.getTypeShareConfigs(groupId);
            if (CollectionUtils.isNotEmpty(typeShareConfigs)) {
                return SdkConvert.INSTANCE.listShareDb2Sdk(typeShareConfigs);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same unwrapped flow as deletedAndCreateShares, for the exclusion share rows.
     */
    @Override
    public void deletedAndCreateExcShares(List<SdkExcShareConfigBo> bo, Long groupId) {
        List<PromotionExcShareConfig> dbBos = null;
        if (CollectionUtils.isNotEmpty(bo)) {
            bo.forEach(b -> {
                // 设置实体类时间
                b.setCreateTime(TimeUtil.currentDateTime());
                b.setUpdateTime(TimeUtil.currentDateTime());
            });
            dbBos = SdkConvert.INSTANCE.listSdkExcShare2Db(bo);
        }
        excShareConfigDao.deletedAndCreate(dbBos, groupId);
    }

    @Override
    public List<SdkExcShareConfigBo> getExcShareConfigs(Long groupId, Long promitionType) {
        try {
            List<PromotionExcShareConfig> excShareConfigs = excShareConfigDao.getExcShareConfigs(groupId);
            if (CollectionUtils.isNotEmpty(excShareConfigs)) {
                return SdkConvert.INSTANCE.listExcShareDb2Sdk(excShareConfigs);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same unwrapped flow as the share methods, for per-type execution order rows.
     */
    @Override
    public void deletedAndCreateExecuteOrders(List<SdkExecuteOrderBo> bo, Long groupId) {
        List<PromotionTypeExecuteOrder> dbBos = null;
        if (CollectionUtils.isNotEmpty(bo)) {
            bo.forEach(b -> {
                // 设置实体类时间
                b.setCreateTime(TimeUtil.currentDateTime());
                b.setUpdateTime(TimeUtil.currentDateTime());
            });
            dbBos = SdkConvert.INSTANCE.listSdkExecuteOrder2Db(bo);
        }
        executeOrderDao.deletedAndCreate(dbBos, groupId);
    }

    @Override
    public List<SdkExecuteOrderBo> getExecuteOrders(Long groupId, Long promitionType) {
        try {
            // Selected by groupId; no rows gives an empty list.
            List<PromotionTypeExecuteOrder> executeOrders = executeOrderDao.getExecuteOrders(groupId);
            if (CollectionUtils.isNotEmpty(executeOrders)) {
                return SdkConvert.INSTANCE.listExecuteOrderDb2Sdk(executeOrders);
            }
            return new ArrayList<>();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rows are built one by one instead of through a list mapping, because each row may need its
     * otherJson filled from its own bo.
     */
    @Override
    public void deletedAndCreatePointRules(List<SdkPointRuleBo> bo, Long groupId) {
        try {
            List<MemberCardSchemePointRule> pointRules = null;
            if (CollectionUtils.isNotEmpty(bo)) {
                pointRules = new ArrayList<>();
                for (SdkPointRuleBo rule : bo) {
                    rule.setCreateTime(TimeUtil.currentDateTime());
                    rule.setUpdateTime(TimeUtil.currentDateTime());
                    MemberCardSchemePointRule memberCardSchemePointRule = SdkConvert.INSTANCE.sdkPointRule2Db(rule);
                    // When the mapped row has no otherJson, the whole bo, including the times just
                    // set, is serialized into it; getPointRuleById later reads the pay channel and
                    // pay scene fields back from that JSON.
                    if (StringUtils.isBlank(memberCardSchemePointRule.getOtherJson())) {
                        memberCardSchemePointRule.setOtherJson(JSON.toJSONString(rule));
                    }
                    pointRules.add(memberCardSchemePointRule);
                }
            }
            // A null pointRules reaches the DAO with groupId when bo is null or empty.
            schemePointRuleDao.deletedAndCreate(pointRules, groupId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deletedPointRuleById(Long ruleId) {
        try {
            schemePointRuleDao.deletedPointRuleById(ruleId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void createPointRule(SdkPointRuleBo bo) {
        try {
            // Unlike the batch path, no times are stamped, so the JSON and the row carry the bo's
            // times as given.
            MemberCardSchemePointRule pointRule = SdkConvert.INSTANCE.sdkPointRule2Db(bo);
            if (StringUtils.isBlank(pointRule.getOtherJson())) {
                // 缓存一份完整的 sdk bo json
                pointRule.setOtherJson(JSON.toJSONString(bo));
            }
            schemePointRuleDao.create(pointRule);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SdkPointRuleBo getPointRuleById(Long pointRuleId) {
        try {
            // Returns null when no row has this id.
            MemberCardSchemePointRule db = schemePointRuleDao.getPointRuleById(pointRuleId);
            SdkPointRuleBo ret = null;
            if (db != null) {
                SdkPointRuleBo sdkBo = SdkConvert.INSTANCE.pointRuleDb2Sdk(db);
                String content = db.getOtherJson();
                // Without stored JSON, the result holds only what the column mapping produced.
                if (sdkBo != null && StringUtils.isNotBlank(content)) {
                    SdkPointRuleBo otherSdkBo = JSON.parseObject(content, SdkPointRuleBo.class);
                    // A parse that yields null leaves the mapped bo as it is; otherwise the two
                    // setters below overwrite the mapped values, writing null when the JSON lacks
                    // a field.
                    if (otherSdkBo != null) {
                        // 仅从json中补充支付渠道和支付场景字段
                        sdkBo.setAddPayChannelType(otherSdkBo.getAddPayChannelType());
                        sdkBo.setAddPaySceneType(otherSdkBo.getAddPaySceneType());
                    }
                }
                ret = sdkBo;
            }
            return ret;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void deletedAndCreateLimitPlans(SdkLimitPlanBo bo, Long groupId) {
        try {
            PromotionLimitPlan planDb = null;
            // A plan row is built only when bo and its planId are present; otherwise null goes to
            // the DAO with groupId. Example: a bo with planId 7 saved under groupId 3 becomes a
            // row with groupId 3, replacing any groupId the mapping copied, plus the current org's
            // id and name.
            if (bo != null && bo.getPlanId() != null) {
                planDb = SdkConvert.INSTANCE.sdkLimitPlan2Db(bo);
                // 补充分组和机构信息
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                planDb.setGroupId(groupId);
                planDb.setOrgId(orgInfo.getOrgId());
                planDb.setOrgName(orgInfo.getOrgName());
                // Times are set on the converted row, not on bo, so the caller's object keeps its
                // original values.
                planDb.setCreateTime(TimeUtil.currentDateTime());
                planDb.setUpdateTime(TimeUtil.currentDateTime());
            }
            promotionLimitPlanDao.deletedAndCreate(planDb, groupId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SdkLimitPlanBo getLimitPlan(Long groupId, Long planId, String extra) {
        try {
            // Looks up by both groupId and planId and converts only a found row; no match returns
            // null.
            PromotionLimitPlan limitPlan = promotionLimitPlanDao.getLimitPlan(groupId, planId);
            return limitPlan != null ? SdkConvert.INSTANCE.limitPlanDb2Sdk(limitPlan) : null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public List<EngineBo> buildEngines(PromotionCalrBo bo) {
        return null;
    }

    @Override
    public List<EngineBo> buildGiftEngines(Long calrPromotionId, List<Long> calcIds) {
        return null;
    }

    @Override
    public SyncShareListBo getShareConfigAndExcs(Long promotionId, Long groupId) {
        return null;
    }

    @Override
    public QueryCustomerGiftEntity queryCustomerGift(QueryAvailableCouponBo bo) {
        return null;
    }

    @Override
    public SdkValidJoinCountEntity validJoinCount(SdkValidJoinCountBo bo) {
        return null;
    }

    @Override
    public LimitCountEntity queryLimitUseCount(LimitCountQueryBo bo) {
        return null;
    }
}
