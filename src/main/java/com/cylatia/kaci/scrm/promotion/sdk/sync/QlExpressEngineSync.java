/*
 * Pulls promotion, gift, engine, share, execute-order, point-rule and limit-plan data from a
 * remote sync service with signed HTTP POSTs and writes it into the local store and cache through
 * the services taken from PromotionSdkClient. A full refresh goes through syncAll, which runs the
 * bulk syncs one after another; each bulk sync stamps the received rows with local defaults,
 * replaces the group's rows with a delete-and-create call and then drops the matching cache key.
 * syncMqtt parses a change message and routes it by change type either to a bulk sync or to a
 * per-object handler that refetches one promotion, gift or point rule, or deletes it locally when
 * the org scope check rejects this store. One lazily built instance is shared, and its three
 * service fields hold whatever PromotionSdkClient returned when that instance was constructed.
 */
package com.cylatia.kaci.scrm.promotion.sdk.sync;

import cn.hutool.core.collection.CollUtil;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OrgScopeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MqttSyncMarketingGiftBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkGiftInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitGiftBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncEngineListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncExecuteOrderListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncShareListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SyncPointRuleListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkLimitGiftEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkLimitPlanEntity;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QLExpressExecute;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QlExpressEngineBuilder;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.CollectionUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OkHttpUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OrgPathUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QlExpressEngineSync {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance
     * once another thread has published it.
     */
    private static volatile QlExpressEngineSync qlExpressEngineSync;

    private QlExpressEngineSync() {
    }

    /**
     * Double-checked creation: the unlocked read returns quickly once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building one.
     * The lock is the monitor of QLExpressExecute.class, so it is shared with any other code
     * synchronizing on that class.
     */
    public static QlExpressEngineSync getInstance() {
        if (Objects.nonNull(qlExpressEngineSync)) {
            return qlExpressEngineSync;
        }
        synchronized (QLExpressExecute.class) {
            if (Objects.nonNull(qlExpressEngineSync)) {
                return qlExpressEngineSync;
            }
            qlExpressEngineSync = new QlExpressEngineSync();
            return qlExpressEngineSync;
        }
    }

    /**
     * These initializers run inside the private constructor, so the services are captured once per
     * singleton; later changes to what PromotionSdkClient returns are not seen here.
     */
    private ISdkCacheService sdkCacheService = PromotionSdkClient.getCache();
    private ISdkEngineDbService sdkEngineDbService = PromotionSdkClient.getDbService();
    private ISdkLogService log = PromotionSdkClient.getLog();

    /**
     * Order is promotions/gifts/engines, shares, execute orders, point rules, limit plan. A null
     * response or a false success flag makes a step return early and the next step still runs; an
     * exception from any step except syncLimitPlan, which catches everything, ends the sequence.
     */
    public void syncAll(SdkSyncBo bo) {
        syncAllEngine(bo);
        syncShare(bo);
        syncExecuteOrder(bo);
        syncPointRules(bo);
        syncLimitPlan(bo);

    }

    /**
     * The raw message is logged before parsing, so malformed payloads still appear in the log; a
     * message that parses to null is ignored.
     */
    public void syncMqtt(String message, SdkSyncBo bo) {
        log.info("-- 营销活动及礼品变更同步 - mqtt - message：{}", message);
        MqttSyncMarketingGiftBo mqttBo = JsonUtil.parseObject(message, MqttSyncMarketingGiftBo.class);
        if (mqttBo == null) {
            return;
        }

        // The comparisons below unbox changeType, so it must be non-null. Types 1, 2 and 5 touch
        // one object (gift, promotion, point rule); 3, 4 and 6 resync a whole kind; 7 stores an
        // unlimit time; any other value does nothing.
        Integer changeType = mqttBo.getChangeType();
        if (changeType == 1) {
            giftHandler(mqttBo, bo);
        } else if (changeType == 2) {
            promotionHandler(mqttBo, bo);
        } else if (changeType == 3) {
            syncExecuteOrder(bo);
        } else if (changeType == 4) {
            syncShare(bo);
        } else if (changeType == 5) {
            pointRuleHandler(mqttBo, bo);
        }else if (changeType == 6) {
            syncLimitPlan(bo);
        } else if (changeType == 7) {
            syncUnLimitTime(mqttBo, bo);
        }
    }

    /**
     * The whole SdkSyncBo is the request body. When the response is null or not successful, the
     * method returns before any cache or store change, so the local data stays as it was.
     */
    public void syncAllEngine(SdkSyncBo bo) {
        JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncPromotions", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(bo));
        if(jsonObject==null){
            return;
        }

        Boolean success = JsonUtil.getBoolean(jsonObject, "success");
        if(!success){
            return;
        }
        // A missing list entry is replaced by an empty holder, so the cache removal and all three
        // replace calls below still run for the group.
        SyncEngineListBo syncEngineListBo = JsonUtil.parseObjectFirst(jsonObject, "list", SyncEngineListBo.class);

        if (Objects.isNull(syncEngineListBo)) {
            syncEngineListBo = new SyncEngineListBo();
        }

        // Both cache keys are dropped before the store is rewritten; they are rebuilt from the new
        // data by the builder calls at the end of this method.
        sdkCacheService.remove("promotion_info");
        sdkCacheService.remove("promotion_engine");

        if (CollUtil.isNotEmpty(syncEngineListBo.getPromotionInfos())) {
            // Remote rows are stamped as fresh local inserts: audit users "sync", times 0, id 0
            // and isDel 0. Only engines also get the groupId from bo; promotions and gifts keep
            // the groupId they arrived with.
            syncEngineListBo.getPromotionInfos().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
            });
        }
        // Called even when the list is empty or absent, so an empty server answer replaces the
        // group's promotions with nothing.
        sdkEngineDbService.deletedAndCreatePromotions(syncEngineListBo.getPromotionInfos(), bo.getGroupId());

        if (CollectionUtils.isNotEmpty(syncEngineListBo.getGifts())) {
            syncEngineListBo.getGifts().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
            });
        }
        sdkEngineDbService.deletedAndCreateGifts(syncEngineListBo.getGifts(), bo.getGroupId());

        if (CollectionUtils.isNotEmpty(syncEngineListBo.getEngines())) {
            syncEngineListBo.getEngines().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setGroupId(bo.getGroupId());
                vo.setIsDel(0);
            });
        }
        // After the engines are written, the builder makes the promotion cache for this group and
        // org, and the engine cache is then built from the promotion list that first call returns,
        // so the two builder calls must stay in that order.
        sdkEngineDbService.deletedAndCreateEngines(syncEngineListBo.getEngines(), bo.getGroupId());

        //营销活动缓存
        List<SdkPromotionInfoBo> promotionInfoBos = QlExpressEngineBuilder.getInstance().buildPromotionCache(bo.getGroupId(), bo.getOrgId());

        //营销活动执行器信息缓存
        QlExpressEngineBuilder.getInstance().buildEngineBoCache(bo.getGroupId(), promotionInfoBos);
    }

    /**
     * Every failure path, including any exception, returns an empty SdkLimitPlanEntity instead of
     * null, so callers can read fields without a null check but must treat a null planId as no
     * plan.
     */
    public SdkLimitPlanEntity syncLimitPlan(SdkSyncBo bo){
        try {
            JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncLimitPlan", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(bo));
            if(jsonObject==null){
                return new SdkLimitPlanEntity();
            }

            Boolean success = JsonUtil.getBoolean(jsonObject, "success");
            if(!success){
                return new SdkLimitPlanEntity();
            }
            // A plan without a planId counts as no plan: null is passed to the replace call. A
            // real plan is tagged with this store's group and org, and its gift list is also
            // serialized to JSON into giftInfo for storage.
            SdkLimitPlanBo sdkLimitPlanBo = JsonUtil.parseObjectFirst(jsonObject, "list", SdkLimitPlanBo.class);
            if (Objects.nonNull(sdkLimitPlanBo)) {
                if(Objects.nonNull(sdkLimitPlanBo.getPlanId())){
                    sdkLimitPlanBo.setGroupId(bo.getGroupId());
                    sdkLimitPlanBo.setOrgId(bo.getOrgId());
                    sdkLimitPlanBo.setGiftInfo(JsonUtil.toJSONString(sdkLimitPlanBo.getGiftList()));
                }else{
                    sdkLimitPlanBo = null;
                }
            }
            // The cache key is only removed once the server answered successfully; the replace
            // call runs even when the plan is null.
            sdkCacheService.remove("limit_plan");
            sdkEngineDbService.deletedAndCreateLimitPlans(sdkLimitPlanBo,bo.getGroupId());
            if(Objects.nonNull(sdkLimitPlanBo)){
                // The returned entity is filled field by field from the bo rather than being the
                // bo itself. Gifts are copied with only id, name and limit type; an empty or
                // absent gift list leaves the entity's gift list unset.
                SdkLimitPlanEntity sdkLimitPlanEntity = new SdkLimitPlanEntity();
                sdkLimitPlanEntity.setPlanId(sdkLimitPlanBo.getPlanId());
                sdkLimitPlanEntity.setPlanName(sdkLimitPlanBo.getPlanName());
                sdkLimitPlanEntity.setOrderLimitCount(sdkLimitPlanBo.getOrderLimitCount());
                sdkLimitPlanEntity.setOrderLimitLessCount(sdkLimitPlanBo.getOrderLimitLessCount());
                sdkLimitPlanEntity.setCustomerLimitCount(sdkLimitPlanBo.getCustomerLimitCount());//普通会员消费次数
                sdkLimitPlanEntity.setCustomerLimitLessCount(sdkLimitPlanBo.getCustomerLimitLessCount());// 普通会员消费金额
                sdkLimitPlanEntity.setCustomerLimitIntervalTime(sdkLimitPlanBo.getCustomerLimitIntervalTime());// 普通会员限制间隔天数
                sdkLimitPlanEntity.setTableLimitCount(sdkLimitPlanBo.getTableLimitCount());//一桌一码消费次数
                sdkLimitPlanEntity.setTableLimitLessCount(sdkLimitPlanBo.getTableLimitLessCount());//一桌一码消费金额
                sdkLimitPlanEntity.setTableLimitIntervalTime(sdkLimitPlanBo.getTableLimitIntervalTime());//一桌一码限制间隔天数
                if(CollUtil.isNotEmpty(sdkLimitPlanBo.getGiftList())){
                    List<SdkLimitGiftEntity> giftEntities = new ArrayList<>();
                    for (SdkLimitGiftBo sdkLimitGiftBo : sdkLimitPlanBo.getGiftList()) {
                        SdkLimitGiftEntity sdkLimitGiftEntity = new SdkLimitGiftEntity();
                        sdkLimitGiftEntity.setGiftId(sdkLimitGiftBo.getGiftId());
                        sdkLimitGiftEntity.setGiftName(sdkLimitGiftBo.getGiftName());
                        sdkLimitGiftEntity.setLimitType(sdkLimitGiftBo.getLimitType());
                        giftEntities.add(sdkLimitGiftEntity);
                    }
                    sdkLimitPlanEntity.setGiftList(giftEntities);
                }
                sdkLimitPlanEntity.setLimitTypeMap(sdkLimitPlanBo.getLimitTypeMap());
                sdkLimitPlanEntity.setCustomerLimitStartTime(sdkLimitPlanBo.getCustomerLimitStartTime());
                sdkLimitPlanEntity.setTableBrandLimitStartTime(sdkLimitPlanBo.getTableBrandLimitStartTime());
                return sdkLimitPlanEntity;
            }
        } catch (Exception e) {
        }
        // Reached when the answer was successful but held no plan with a planId, or when an
        // exception was swallowed above.
        return new SdkLimitPlanEntity();
    }

    /**
     * Unlike isInOrgScope, an empty org list here means the message applies to no store, and
     * orgScope is not read: the store's own orgId must appear in the list. The time is written
     * into the "unlimit_time" hash keyed by table brand, and any exception is swallowed.
     */
    public void syncUnLimitTime(MqttSyncMarketingGiftBo mqttBo, SdkSyncBo bo){
        try {
            if (CollUtil.isEmpty(mqttBo.getOrgIds())) {
                return;
            }
            if(!mqttBo.getOrgIds().contains(bo.getOrgId())){
                return;
            }
            if (Objects.isNull(mqttBo.getUnLimitTime()) || StringUtils.isBlank(mqttBo.getTableBrand())) {
                return;
            }
            sdkCacheService.hput("unlimit_time", mqttBo.getTableBrand(), mqttBo.getUnLimitTime());
        } catch (Exception e) {
        }
    }

    /**
     * Replaces both the share configs and the exclusion configs for the group; each list gets the
     * group id from bo and the same sync stamps as other synced rows.
     */
    public void syncShare(SdkSyncBo bo) {
        JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncShares", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(bo));
        if (jsonObject == null) {
            return;
        }
        Boolean success = JsonUtil.getBoolean(jsonObject, "success");
        if (!success) {
            return;
        }
        SyncShareListBo syncShareListBo = JsonUtil.parseObjectFirst(jsonObject, "list", SyncShareListBo.class);

        if (Objects.isNull(syncShareListBo)) {
            syncShareListBo = new SyncShareListBo();
        }

        if (CollectionUtils.isNotEmpty(syncShareListBo.getConfigList())) {
            syncShareListBo.getConfigList().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
                vo.setGroupId(bo.getGroupId());
            });
        }
        sdkEngineDbService.deletedAndCreateShares(syncShareListBo.getConfigList(), bo.getGroupId());

        if (CollectionUtils.isNotEmpty(syncShareListBo.getExcConfigList())) {
            syncShareListBo.getExcConfigList().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
                vo.setGroupId(bo.getGroupId());
            });
        }
        sdkEngineDbService.deletedAndCreateExcShares(syncShareListBo.getExcConfigList(), bo.getGroupId());

        // The cache key is dropped only after both replace calls, so a rebuild sees both updated
        // lists.
        sdkCacheService.remove("mutex_share");
    }

    /**
     * Execute orders share the "mutex_share" cache key with shares, so either sync forces that
     * cache to be rebuilt.
     */
    public void syncExecuteOrder(SdkSyncBo bo) {
        JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncExecuteOrders", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(bo));
        if (jsonObject == null) {
            return;
        }
        Boolean success = JsonUtil.getBoolean(jsonObject, "success");
        if (!success) {
            return;
        }
        SyncExecuteOrderListBo syncExecuteOrderListBo = JsonUtil.parseObjectFirst(jsonObject, "list", SyncExecuteOrderListBo.class);

        if (Objects.isNull(syncExecuteOrderListBo)) {
            syncExecuteOrderListBo = new SyncExecuteOrderListBo();
        }
        if (CollectionUtils.isNotEmpty(syncExecuteOrderListBo.getExecOrderList())) {
            syncExecuteOrderListBo.getExecOrderList().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
                vo.setGroupId(bo.getGroupId());
            });
        }
        sdkEngineDbService.deletedAndCreateExecuteOrders(syncExecuteOrderListBo.getExecOrderList(), bo.getGroupId());

        sdkCacheService.remove("mutex_share");
    }

    /**
     * The promotion id is the message's objectId and the groupId comes from the message, not from
     * bo. When in scope, the single promotion is refetched; on success the old promotion, its
     * engines and both cache keys are removed before anything is recreated. Out of scope, the same
     * removal happens locally without any server call.
     */
    private void promotionHandler(MqttSyncMarketingGiftBo mqttBo, SdkSyncBo bo) {
        Long promotionId = mqttBo.getObjectId();
        Long groupId = mqttBo.getGroupId();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("promotionId", promotionId);
        paramMap.put("orgId", bo.getOrgId());
        paramMap.put("orgPath", bo.getOrgPath());
        paramMap.put("channel", 1);
        boolean isInScope = isInOrgScope(mqttBo, bo);
        if (isInScope) {
            JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncPromotion", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(paramMap));
            if(jsonObject!=null){
                Boolean success = JsonUtil.getBoolean(jsonObject, "success");
                if(success){
                    sdkEngineDbService.deletedPromotionById(promotionId);
                    sdkCacheService.remove("promotion_info");
                    sdkEngineDbService.deletedEnginesByPromotionId(promotionId);
                    sdkCacheService.remove("promotion_engine");
                    SdkPromotionInfoBo sdkPromotionInfoBo = JsonUtil.parseObject(jsonObject, "promotionInfo", SdkPromotionInfoBo.class);
                    // Only status 1 is recreated, so a promotion returned with status 0 ends up
                    // deleted locally along with its engines. The status comparison unboxes, so a
                    // non-null bo must carry a status.
                    if (Objects.nonNull(sdkPromotionInfoBo) && sdkPromotionInfoBo.getPromotionStatus() == 1) {
                        sdkEngineDbService.createPromotion(sdkPromotionInfoBo);
                        // The anonymous TypeToken subclass keeps the generic
                        // ArrayList<SdkPromotionEngineBo> type for Gson, which a plain class
                        // literal would lose.
                        List<SdkPromotionEngineBo> engineList = JsonUtil.parseArray(jsonObject, "promotionEngines", new TypeToken<ArrayList<SdkPromotionEngineBo>>(){}.getType());
                        if (CollectionUtils.isNotEmpty(engineList)) {
                            sdkEngineDbService.createEngines(engineList);
                        }
                    }
                }
            }
        } else {
            sdkEngineDbService.deletedPromotionById(promotionId);
            sdkCacheService.remove("promotion_info");
            sdkEngineDbService.deletedEnginesByPromotionId(promotionId);
            sdkCacheService.remove("promotion_engine");
        }
    }

    /**
     * Follows the same refetch or delete flow as promotionHandler, keyed by the gift id from
     * objectId, but any parsed gift is recreated, with no status check.
     */
    private void giftHandler(MqttSyncMarketingGiftBo mqttBo, SdkSyncBo bo) {
        Long giftId = mqttBo.getObjectId();
        Long groupId = mqttBo.getGroupId();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("giftId", giftId);
        paramMap.put("orgId", bo.getOrgId());
        paramMap.put("orgPath", bo.getOrgPath());
        paramMap.put("channel", 1);
        boolean isInScope = isInOrgScope(mqttBo, bo);
        if (isInScope) {
            JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncGift", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(paramMap));
            if(jsonObject!=null){
                Boolean success = JsonUtil.getBoolean(jsonObject, "success");
                if(success){
                    sdkEngineDbService.deletedGiftById(giftId);
                    sdkCacheService.remove("promotion_info");
                    sdkEngineDbService.deletedEnginesByPromotionId(giftId);
                    sdkCacheService.remove("promotion_engine");
                    SdkGiftInfoBo sdkGiftInfoBo = JsonUtil.parseObject(jsonObject, "gift", SdkGiftInfoBo.class);
                    if ((Objects.nonNull(sdkGiftInfoBo))) {
                        sdkEngineDbService.createGift(sdkGiftInfoBo);
                        List<SdkPromotionEngineBo> engineList = JsonUtil.parseArray(jsonObject, "promotionEngines", new TypeToken<ArrayList<SdkPromotionEngineBo>>(){}.getType());
                        if (CollectionUtils.isNotEmpty(engineList)) {
                            sdkEngineDbService.createEngines(engineList);
                        }
                    }
                }
            }
        } else {
            sdkEngineDbService.deletedGiftById(giftId);
            sdkCacheService.remove("promotion_info");
            sdkEngineDbService.deletedEnginesByPromotionId(giftId);
            sdkCacheService.remove("promotion_engine");
        }
    }

    /**
     * Returns true when the message has no org list or its scope is ALL. Otherwise it intersects
     * the message's org ids with the ids derived from this store's orgId and orgPath. For example,
     * message ids [10, 20] and store ids [1, 10, 55] give [10], so an include scope returns true
     * and an exclude scope returns false.
     */
    private boolean isInOrgScope(MqttSyncMarketingGiftBo mqttBo, SdkSyncBo bo) {
        if (CollUtil.isEmpty(mqttBo.getOrgIds()) || OrgScopeEnum.ALL.getCode().equals(mqttBo.getOrgScope())) {
            return true;
        }
        List<Long> orgIds = mqttBo.getOrgIds();
        List<Long> myOrgIds = OrgPathUtils.getOrgIds(bo.getOrgId(), bo.getOrgPath());
        // retainAll changes the message's own list in place, so after this call mqttBo.getOrgIds()
        // holds only the intersection; a second scope check on the same message would see the
        // reduced list.
        orgIds.retainAll(myOrgIds);
        boolean inList = CollUtil.isNotEmpty(orgIds);
        if (OrgScopeEnum.isExclude(mqttBo.getOrgScope())) {
            return !inList;
        }
        return inList;
    }

    /**
     * Same fetch, stamp and replace flow as the other bulk syncs, for point rules; the
     * "point_rule" cache key is dropped after the store is rewritten.
     */
    public void syncPointRules(SdkSyncBo bo) {
        JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncPointRules", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(bo));
        if(jsonObject==null){
            return;
        }

        Boolean success = JsonUtil.getBoolean(jsonObject, "success");
        if(!success){
            return;
        }
        SyncPointRuleListBo syncPointRuleListBo = JsonUtil.parseObjectFirst(jsonObject, "list", SyncPointRuleListBo.class);

        if (Objects.isNull(syncPointRuleListBo)) {
            syncPointRuleListBo = new SyncPointRuleListBo();
        }

        if (CollectionUtils.isNotEmpty(syncPointRuleListBo.getList())) {
            syncPointRuleListBo.getList().forEach(vo -> {
                vo.setCreateBy("sync");
                vo.setUpdateBy("sync");
                vo.setUpdateTime(0L);
                vo.setCreateTime(0L);
                vo.setId(0L);
                vo.setIsDel(0);
                vo.setGroupId(bo.getGroupId());
            });
        }
        sdkEngineDbService.deletedAndCreatePointRules(syncPointRuleListBo.getList(), bo.getGroupId());

        sdkCacheService.remove("point_rule");
    }

    /**
     * The objectId is used as the card scheme id. Unlike the gift and promotion handlers, the rule
     * is parsed from the whole response object, not from a named field, after the old rule and its
     * cache key are removed.
     */
    private void pointRuleHandler(MqttSyncMarketingGiftBo mqttBo, SdkSyncBo bo) {
        Long cardSchemeId = mqttBo.getObjectId();
        Long groupId = mqttBo.getGroupId();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("cardSchemeId", cardSchemeId);
        paramMap.put("orgId", bo.getOrgId());
        paramMap.put("orgPath", bo.getOrgPath());
        paramMap.put("channel", 1);
        boolean isInScope = isInOrgScope(mqttBo, bo);
        if (isInScope) {
            JsonObject jsonObject = OkHttpUtil.doPostWithHeaderRetry(bo.getSyncBaseUrl(), Constants.getSignUrl("/scrm/promotion/sync/syncPointRule", bo.getPosEnvEnum()), bo, JsonUtil.toJSONString(paramMap));
            if(jsonObject!=null){
                Boolean success = JsonUtil.getBoolean(jsonObject, "success");
                if(success){
                    sdkEngineDbService.deletedPointRuleById(cardSchemeId);
                    sdkCacheService.remove("point_rule");
                    SdkPointRuleBo sdkPointRuleBo = JsonUtil.parseObject(JsonUtil.toJSONString(jsonObject), SdkPointRuleBo.class);
                    if (Objects.nonNull(sdkPointRuleBo)) {
                        sdkEngineDbService.createPointRule(sdkPointRuleBo);
                    }
                }
            }
        } else {
            sdkEngineDbService.deletedPointRuleById(cardSchemeId);
            sdkCacheService.remove("point_rule");
        }
    }


}
