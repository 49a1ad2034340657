/*
 * Pulls a store's basic master data from the cloud into the local server, one data type at a time,
 * and hands each type's result to the handler that syncBasicInfoSelector picks for that type.
 * asyncTask runs the login types on the calling thread and then queues the remaining types on a
 * thread pool. The MQTT-driven handlers at the end each trigger a single type. basicInfoSync is
 * the shared path: it serializes syncs of a type with a per-type lock and fills in type-specific
 * request fields. It then either delegates to the promotion SDK or posts to the basic-info sync
 * URL. For paged types, getJsonObject fetches the remaining pages with the same, mutated request
 * and merges them into one payload before the handler runs.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkInitService;
import com.cylatia.localserver.base.bean.dataSync.OrgGoodsItemVo;
import com.cylatia.localserver.base.bean.dataSync.OrgGoodsPictureVo;
import com.cylatia.localserver.base.dto.BohBasicChangeNoticeEntity;
import com.cylatia.localserver.base.dto.MqttMsgEntity;
import com.cylatia.localserver.base.enums.BohBasicChangeNoticeTypeEnum;
import com.cylatia.localserver.base.request.account.GetAccountListRequest;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.util.GetScreensUtil;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.mqtt.LsMqttMessage;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.promotionsdk.SdkInitServiceImpl;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.GoodsPractice;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 基础商品(初始化本地档数据)
 */
public class OrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(OrgBasicInfoSyncService.class);

    //登录后默认同步的数据类型
    private static final List<Integer> INITIALIZE_TYPES = Arrays.asList
            (OrgInfoTypeEnum.USER_ACCOUNT.getType(), OrgInfoTypeEnum.USER_AUTH.getType(), OrgInfoTypeEnum.ACCOUNT_AUTH.getType(), OrgInfoTypeEnum.SHORT_ACCOUNT.getType()
                    , OrgInfoTypeEnum.GROUP_PARAM.getType(), OrgInfoTypeEnum.ORG_PARAM.getType(), OrgInfoTypeEnum.POS_LICENSES_INFO.getType(), OrgInfoTypeEnum.TABLE.getType()
            );

    /**
     * These beans are looked up from PosContext when the instance is constructed, so the context
     * must already hold them. syncBasicInfoSelector both lists the types synced after login and
     * maps each type to the handler that stores its data.
     */
    LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    SyncBasicInfoSelector syncBasicInfoSelector = PosContext.getBean(SyncBasicInfoSelector.class);

    /**
     * Passed to PromotionSdkClient.getInstance by every SDK-based sync below: point rules, limit
     * plans and the promotion engine types.
     */
    ISdkInitService sdkInitService = PosContext.getBean(SdkInitServiceImpl.class);
    /**
     * 同步用户账号数据dao
     */
    UserAccountDao userAccountDao = UserAccountDao.getInstance();

    /**
     * 先同步登录初始化所需的数据类型，再异步同步其余基础数据类型
     * @param request 店铺信息
     */
    public void asyncTask(OrgBasicInfoSyncRequest request) {
        // The types in INITIALIZE_TYPES run one after another on the calling thread, so they all
        // finish before any background type is queued. Each request starts at page 1 with page
        // size -1; the paged types later read their real page size from the first response.
        OrgBasicInfoSyncRequest param;
        for (Integer type : INITIALIZE_TYPES) {
            try {
                // A fresh request is built per type because basicInfoSync and the paging helpers
                // write type-specific fields and page numbers into the object they receive.
                param = new OrgBasicInfoSyncRequest();
                param.setGroupId(request.getGroupId());
                param.setOrgId(request.getOrgId());
                param.setType(type);
                param.setOrgPath(request.getOrgPath());
                param.setPageNo(1);
                param.setPageSize(-1);
                basicInfoSync(param);
            } catch (Exception e) {
                // A failing login type is only logged, and the loop moves on to the next type.
                log.info("localserver\u521d\u59cb\u5316\u5e97\u94fa\u6570\u636e\u5f02\u5e38. ", e);
            }
        }

        // On Android one pool task runs all remaining types in order, one at a time. On other
        // platforms each type becomes its own pool task, so different types may sync in parallel,
        // while each type is still serialized by its own lock in basicInfoSync.
        if (SaasIniProperties.platformType.equals(PlatformType.ANDROID)) {
            try {
                ThreadPoolConfig.syncOrgDataTaskThreadPool.execute(() -> {
                    // The per-type try/catch keeps one failed type from stopping the rest of this
                    // sequential run.
                    syncBasicInfoSelector.getSyncType().forEach(type -> {
                        OrgBasicInfoSyncRequest req;
                        try {
                            req = new OrgBasicInfoSyncRequest();
                            req.setGroupId(request.getGroupId());
                            req.setOrgId(request.getOrgId());
                            req.setOrgPath(request.getOrgPath());
                            req.setType(type);
                            req.setPageNo(1);
                            req.setPageSize(-1);
                            this.basicInfoSync(req);
                        }catch (Exception e) {
                            log.error("-- \u6570\u636e\u66f4\u65b0 - \u540c\u6b65\u5f02\u5e38: type={}", type, e);
                        }
                    });
                });
            } catch (Exception e) {
                // Only an exception from submitting the task lands here; errors inside the task
                // are caught per type above.
                log.error("-- \u6570\u636e\u66f4\u65b0 - \u5f02\u6b65\u4efb\u52a1\u5f02\u5e38:",  e);
            }
        }else {
            try {
                // Submission happens per type here, so an exception from execute ends the forEach
                // and skips the types after it.
                syncBasicInfoSelector.getSyncType().forEach(type -> {
                    ThreadPoolConfig.syncOrgDataTaskThreadPool.execute(() -> {
                        OrgBasicInfoSyncRequest req;
                        try {
                            req = new OrgBasicInfoSyncRequest();
                            req.setGroupId(request.getGroupId());
                            req.setOrgId(request.getOrgId());
                            req.setOrgPath(request.getOrgPath());
                            req.setType(type);
                            req.setPageNo(1);
                            req.setPageSize(-1);
                            this.basicInfoSync(req);
                        }catch (Exception e) {
                            log.error("-- \u6570\u636e\u66f4\u65b0 - \u540c\u6b65\u5f02\u5e38: type={}", type, e);
                        }
                    });
                });
            } catch (Exception e) {
                log.error("-- \u6570\u636e\u66f4\u65b0 - \u5f02\u6b65\u4efb\u52a1\u5f02\u5e38:", e);
            }
        }
    }

    @SneakyThrows
    public void basicInfoSync(OrgBasicInfoSyncRequest request) {
        // A trace id is set up first so that this sync's log lines and the SDK calls, which read
        // traceId from the MDC, share one id.
        MDCUtils.putTraceId();
        try {
            // License info goes through its own batch call. It returns before the lock and before
            // the groupId/orgId checks, so it runs even when those ids are missing.
            if (request.getType().equals(OrgInfoTypeEnum.POS_LICENSES_INFO.getType())) {
                BatchGetOrgLicensesService.batchGetOrgLicenses();
                return;
            }


            // The lock name includes the type, so different types can sync concurrently. When
            // tryWaitLock returns false, this call is skipped and not retried.
            if (!LockUtil.tryWaitLock("basic_info_lock_" + request.getType())) {
                log.info("-- \u6570\u636e\u66f4\u65b0 - \u540c\u6b65\u9501\u88ab\u5360\u7528\uff0c\u5ffd\u7565\u672c\u6b21\u540c\u6b65: type={}", request.getType());
                return;
            }

            Long groupId = request.getGroupId();
            // Null or zero ids are rejected with BusinessException, and the finally block still
            // runs.
            if (groupId == null || groupId == 0) {
                throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006", new Object[]{"groupId"}));
            }
            Long orgId = request.getOrgId();
            if (orgId == null || orgId == 0) {
                throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006", new Object[]{"orgId"}));
            }


            // Goods items are always fetched paged. A caller syncType of allGoods forces a full
            // pull; otherwise the time cached under BASIC_INFO_SYNC_GOODS_ITEM decides between an
            // incremental update and a full pull.
            if(request.getType().equals(OrgInfoTypeEnum.GOODS_ITEM.getType())){
                request.setIsPage(1);
                if(StringUtils.isNotBlank(request.getSyncType()) && request.getSyncType().equals("allGoods")){
                    request.setSyncType("all");
                    // The update time is shifted by -5*60 = -300 seconds, so the fetched window
                    // overlaps the previous boundary by five minutes.
                    request.setUpdateTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(),-5*60));
                }else{
                    String updateTime = localCacheService.get("BASIC_INFO_SYNC_GOODS_ITEM");
                    // A blank value or the literal text null counts as no prior sync and falls
                    // through to a full pull. Any other value must parse as a long, or
                    // Long.parseLong throws and this type's sync fails.
                    if (StringUtils.isNotBlank(updateTime) && !"null".equalsIgnoreCase(updateTime)) {
                        request.setSyncType("update");
                        request.setUpdateTime(TimeUtil.plusSeconds(Long.parseLong(updateTime),-5*60));
                    } else {
                        request.setSyncType("all");
                        request.setUpdateTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(),-5*60));
                    }
                }
            }else if(request.getType().equals(OrgInfoTypeEnum.TAG_GOODS_RELATION.getType())){
                request.setTagType(5);
                request.setTagTypes(Arrays.asList(3, 5));
            }else if (request.getType().equals(OrgInfoTypeEnum.GROUP_PARAM.getType())) {
                //集团级参数
                Set<String> set = new HashSet<>();
                // Group-level parameters are limited to the two category codes in this set.
                set.add("GOODS");
                set.add("MEMBER");
                request.setFirstCategoryCodeSet(set);
            } else if (request.getType().equals(OrgInfoTypeEnum.ORG_PARAM.getType())) {
                //品牌、门店级参数
                Set<Long> orgIdSet = new HashSet<>();
                // Store-level parameters are requested for this request's orgId only, with the
                // category codes below.
                orgIdSet.add(request.getOrgId());
                request.setOrgIdSet(orgIdSet);

                Set<String> set = new HashSet<>();
                set.add("ZC-POS");
                set.add("ORGMEMBER");
                set.add("SMARTSCREEN");
                set.add("APPLET");
                set.add("CHANNEL");
                request.setFirstCategoryCodeSet(set);
            } else if (request.getType().equals(OrgInfoTypeEnum.ACCOUNT_AUTH.getType())) {
                //账号授权：优先取请求中的账号
                Set<Long> accountIdSet = new HashSet<>();
                // Account ids supplied in the request win. When they are absent, ids come from
                // userAccountDao.getAccountIdSet, but only if local org info exists; otherwise an
                // empty set is sent.
                if(CollectionUtils.isNotEmpty(request.getAccountIdSet())){
                    accountIdSet = request.getAccountIdSet();
                }else {
                    //未指定账号时取本地全部账号
                    GetAccountListRequest getAccountListRequest = new GetAccountListRequest();
                    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                    if (Objects.nonNull(orgInfo)) {
                        getAccountListRequest.setGroupId(orgInfo.getGroupId().toString());
                        getAccountListRequest.setOrgId(orgInfo.getOrgId().toString());
                        accountIdSet = userAccountDao.getAccountIdSet();
                    }
                }
                request.setAccountIdSet(accountIdSet);
                request.setTerminationCode("zc");
            } else if (request.getType().equals(OrgInfoTypeEnum.POSUI_TEMPLATE_SET.getType())) {
                // A null or empty list is filled from GetScreensUtil.getScreenResolution; a list
                // the caller supplied is sent unchanged.
                if (CollectionUtils.isEmpty(request.getScreenResolutionList())) {
                    //未指定分辨率时拉取本地全部分辨率参数
                    request.setScreenResolutionList(GetScreensUtil.getScreenResolution());
                }
            }else if(request.getType().equals(OrgInfoTypeEnum.CARD_SCHEME_POINT_RULE.getType())){
                // Point rules and limit plans are pulled through the promotion SDK. They return
                // here, skipping the HTTP call and the selector's handler.
                syncPointRules();
                return;
            }else if(request.getType().equals(OrgInfoTypeEnum.PROMOTION_LIMIT_PLAN.getType())){
                syncLimitPlan();
                return;

            }

            //促销类数据走SDK同步
            if(isPromotionType(request.getType())){
                // Promotion engine, execute-order and share types are also handed to the SDK
                // instead of the generic endpoint.
                syncEngine(request);
                return;
            }
            MDC.put("groupId", String.valueOf(groupId));
            String url = CloudUrlInfo.Basic.BASIC_INFO_SYNC;
            log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636ehttp-{}\uff1aparams:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), url, JSON.toJSONString(request));

            // The whole request, including the type-specific fields set above, is posted as JSON.
            JSONObject result = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
            log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636ehttp-/basicInfo/sync-ret:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), JSON.toJSONString(result));
            Boolean success = result.getBoolean("success");
            // A false success flag becomes a BusinessException carrying the server's code and
            // message, so no handler runs for this type.
            if(!success){
                throw new BusinessException(result.getString("code"), result.getString("message"));
            }
            // Paged types are merged into one payload here; the handler selected for the type then
            // stores it.
            JSONObject data = getJsonObject(request, result, url);
            syncBasicInfoSelector.select(request.getType()).sync(request, data);
        }finally {
            // Runs on every exit, including the early returns and the exceptions above.
            LockUtil.unlock("basic_info_lock_" + request.getType());
        }
    }

    /**
     * Builds the SDK sync context from local org info and the shop host, then asks the SDK to sync
     * point rules. The org info fields are read without a null check, so local org info must
     * already exist.
     */
    private void syncPointRules() {
        PromotionSdkClient promotionSdkClient = PromotionSdkClient.getInstance(sdkInitService);
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String traceId = StringUtils.isBlank(MDC.get("traceId")) ?
                UUIDUtils.genKey() : MDC.get("traceId");
        SdkSyncBo sdkSyncBo = promotionSdkClient.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,
                orgInfo.getGroupId(), orgInfo.getOrgId(), orgInfo.getPath(), SaasIniProperties.isTestActive(), traceId);
        promotionSdkClient.syncPointRules(sdkSyncBo);

    }

    /**
     * Same setup as syncPointRules, but ends with the limit plan sync.
     */
    private void syncLimitPlan(){
        PromotionSdkClient promotionSdkClient = PromotionSdkClient.getInstance(sdkInitService);
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String traceId = StringUtils.isBlank(MDC.get("traceId")) ?
                UUIDUtils.genKey() : MDC.get("traceId");
        SdkSyncBo sdkSyncBo = promotionSdkClient.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,
                orgInfo.getGroupId(), orgInfo.getOrgId(), orgInfo.getPath(),
               SaasIniProperties.isTestActive(), traceId);
        promotionSdkClient.syncLimitPlan(sdkSyncBo);
    }

    /**
     * 店铺档处理：分页类型拉取剩余分页并整理结果
     */
    public JSONObject getJsonObject(OrgBasicInfoSyncRequest request, JSONObject result, String url) throws SQLException {
        // Starts as the raw response, so types not listed below reach the handler unchanged.
        JSONObject data = result;
        //数据同步接口返回是分页
        if (request.getType().equals(OrgInfoTypeEnum.GOODS_ITEM.getType())) {
            data = syncGoodsItem(request, result, url);
        } else if (request.getType().equals(OrgInfoTypeEnum.GOODS_PRACTICE.getType())) {
            //同步口味做法
            data = syncGoodsPractice(request, result, url);
        } else if (request.getType().equals(OrgInfoTypeEnum.GOODS_COMBINATION.getType())) {
            //同步套餐明细
            data = syncCombineHandle(request, result, url);
        } else if (request.getType().equals(OrgInfoTypeEnum.GOODS_TAG.getType())) {
            //菜品加料
            data = syncGoodsTag(request, result, url);
        } else if (request.getType().equals(OrgInfoTypeEnum.GOODS_PICTURE.getType())){
            // 同步菜品图片列表
            data = syncGoodsPictureData(request, result, url);
        }
        return data;
    }

    private static JSONObject syncGoodsItem(OrgBasicInfoSyncRequest request, JSONObject result, String url) {
        // The first page is already in result. Its total and pageSize decide how many more pages
        // to request with the same URL.
        List<OrgGoodsItemVo> goodsItemVos = JSON.parseArray(result.getString("list"), OrgGoodsItemVo.class);
        Integer total = JSON.parseObject(result.getString("total"), Integer.class);//总条数
        Integer pageNo = JSON.parseObject(result.getString("pageNo"), Integer.class);//当前页
        Integer pageSize = JSON.parseObject(result.getString("pageSize"), Integer.class);//页大小
        log.info("\u540c\u6b65\u83dc\u54c1\u8868\u5f00\u59cb,orgId:{},total:{},pageNo:{},pageSize:{}", request.getOrgId(), total, pageNo, pageSize);
        // Ceiling division. Total 450 with pageSize 200 gives (450 + 199) / 200 = 3 pages, so
        // pages 2 and 3 are fetched. Total 200 gives 1 page and no loop, and total 0 gives 0
        // pages.
        Integer sumPage = (total == 0) ? 0 : (total + pageSize - 1) / pageSize;
        if (sumPage > 1) {
            for (int i = 2; i <= sumPage; i++) {
                // The caller's request object is reused and is left holding the last page number
                // and the response's page size.
                request.setPageNo(i);
                request.setPageSize(pageSize);
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1-http-{}\uff1a{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), url, JSON.toJSONString(request));
                JSONObject res = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1-http-/basicInfo/sync-ret:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), JSON.toJSONString(res));
                Boolean success = res.getBoolean("success");
                // One failed page aborts the whole merge with BusinessException, so nothing from
                // the earlier pages reaches the handler.
                if(!success){
                    throw new BusinessException(res.getString("code"), res.getString("message"));
                }
                List<OrgGoodsItemVo> vos = JSON.parseArray(res.getString("list"), OrgGoodsItemVo.class);
                goodsItemVos.addAll(vos);
            }
        }
        JSONObject data = new JSONObject();
        // The merged list is stored as a JSON string under list, not as an array.
        data.put("list", JSON.toJSONString(goodsItemVos));
        return data;
    }

    /**
     * 同步口味做法
     */
    private JSONObject syncGoodsPractice(OrgBasicInfoSyncRequest request, JSONObject result, String url) throws SQLException {
        // Same paging and merge as syncGoodsItem, with list parsed as GoodsPractice records.
        List<GoodsPractice> practices = JSON.parseArray(result.getString("list"), GoodsPractice.class);
        Integer total = JSON.parseObject(result.getString("total"), Integer.class);//总条数
        Integer pageNo = JSON.parseObject(result.getString("pageNo"), Integer.class);//当前页
        Integer pageSize = JSON.parseObject(result.getString("pageSize"), Integer.class);//页大小
        log.info("\u540c\u6b65\u83dc\u54c1\u8868\u5f00\u59cb-\u53e3\u5473\u505a\u6cd5-,orgId:{},total:{},pageNo:{},pageSize:{}", request.getOrgId(), total, pageNo, pageSize);
        Integer sumPage = (total == 0) ? 0 : (total + pageSize - 1) / pageSize;
        if (sumPage > 1) {
            for (int i = 2; i <= sumPage; i++) {
                request.setPageNo(i);
                request.setPageSize(pageSize);
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u53e3\u5473\u505a\u6cd5-http-{}\uff1a{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), url, JSON.toJSONString(request));
                JSONObject res = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u53e3\u5473\u505a\u6cd5-http-/basicInfo/sync-ret:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), JSON.toJSONString(res));
                Boolean success = res.getBoolean("success");
                if(!success){
                    throw new BusinessException(res.getString("code"), res.getString("message"));
                }
                List<GoodsPractice> vos = JSON.parseArray(res.getString("list"), GoodsPractice.class);
                practices.addAll(vos);
            }
        }
        JSONObject data = new JSONObject();
        data.put("list", JSON.toJSONString(practices));
        return data;
    }

    /**
     * 菜品套餐
     */
    public JSONObject syncCombineHandle(OrgBasicInfoSyncRequest request, JSONObject result, String url) throws SQLException {
        //套餐分组
        JSONArray combineGroups = result.getJSONArray("combineGroups");
        //套餐明细
        JSONArray combineDetails = result.getJSONArray("combineDetails");
        // Two totals come back, one for groups and one for details; paging is driven by the larger
        // of the two.
        Integer combineTotal= JSON.parseObject(result.getString("combineGroupTotal"), Integer.class);//总条数
        Integer combineDetailTotal = JSON.parseObject(result.getString("combineDetailTotal"), Integer.class);//总条数
        // Page size is fixed at 200 here rather than read from the response.
        Integer pageSize = 200;//页大小
        log.info("\u540c\u6b65\u83dc\u54c1\u8868\u5f00\u59cb-\u5957\u9910\u660e\u7ec6-,orgId:{},combineTotal:{},combineDetailTotal:{},pageSize:{}", request.getOrgId(), combineTotal,combineDetailTotal,pageSize);
        // Example: 150 groups and 620 details give total 620, and (620 + 199) / 200 = 4 pages, so
        // pages 2 to 4 are requested.
        Integer total = Integer.max(combineTotal,combineDetailTotal);
        Integer sumPage = (total == 0) ? 0 : (total + pageSize - 1) / pageSize;
        if (sumPage > 1) {
            for (int i = 2; i <= sumPage; i++) {
                request.setPageNo(i);
                request.setPageSize(pageSize);
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u5957\u9910\u5206\u7ec4\u3001\u660e\u7ec6-http-{}\uff1a{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), url, JSON.toJSONString(request));
                JSONObject res = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u5957\u9910\u5206\u7ec4\u3001\u660e\u7ec6-http-/basicInfo/sync-ret:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), JSON.toJSONString(res));
                Boolean success = res.getBoolean("success");
                if(!success){
                    throw new BusinessException(res.getString("code"), res.getString("message"));
                }
                JSONArray pageGroups = res.getJSONArray("combineGroups");
                JSONArray pageDetails = res.getJSONArray("combineDetails");
                // Each extra page appends both its groups and its details to the first page's
                // arrays.
                combineGroups.addAll(pageGroups);
                combineDetails.addAll(pageDetails);
            }
        }
        JSONObject data = new JSONObject();
        // Unlike the list-based types, both arrays go back as arrays under their own keys.
        data.put("combineGroups", combineGroups);
        data.put("combineDetails", combineDetails);
        return data;
    }
    //加料
    public JSONObject syncGoodsTag(OrgBasicInfoSyncRequest request, JSONObject result, String url) throws SQLException {
        // A missing or zero total returns the first response as it is, with no merging and no
        // sons.
        Integer total = result.getInteger("total");
        if(total == null || total == 0){
            return result;
        }
        JSONArray tagList = result.getJSONArray("tagList");
        JSONArray tagDetailList = result.getJSONArray("tagDetailList");
        Integer pageSize = result.getInteger("pageSize");
        // pageSize is read from the response. For example, total 45 with pageSize 20 gives (45 +
        // 19) / 20 = 3 pages.
        int sumPage = (total+pageSize-1)/pageSize;
        if(sumPage > 1){
            for (int i = 2; i <= sumPage; i++) {
                request.setPageNo(i);
                request.setPageSize(pageSize);
                log.info("\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1\u52a0\u6599-param\uff1a{}", request);
                JSONObject response = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
                log.info("\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1\u52a0\u6599-result:{}", response);
                Boolean success = response.getBoolean("success");
                if(!success){
                    throw new BusinessException(response.getString("code"), response.getString("message"));
                }
                tagList.addAll(response.getJSONArray("tagList"));
                tagDetailList.addAll(response.getJSONArray("tagDetailList"));
            }
        }
        // Details are grouped under the key goodsId-tagId; goods 7 with tag 3 gives the key 7-3,
        // so each tag finds its details in one lookup.
        Map<String, List<JSONObject>> tagDetailMap = new HashMap<>();
        for (Object o : tagDetailList) {
            JSONObject jsonObject = JSONObject.from(o);
            tagDetailMap.computeIfAbsent(jsonObject.getString("goodsId") + "-" + jsonObject.getString("tagId"), k -> new ArrayList<>()).add(jsonObject);
        }

        for (Object o : tagList) {
            JSONObject jsonObject = JSONObject.from(o);
            // The matching details are written as a JSON string under sons. A tag with no details
            // looks up a null list.
            jsonObject.put("sons", JSON.toJSONString(tagDetailMap.get(jsonObject.getString("goodsId") + "-" + jsonObject.getString("tagId"))));
        }

        JSONObject data = new JSONObject();
        // The tagList array itself goes back under list, unlike the string form used by the other
        // list types.
        data.put("list", tagList);
        return data;
    }

    private void syncEngine(OrgBasicInfoSyncRequest request) {
        // isPromotionType limits which types reach here, and each of the three maps to one SDK
        // call.
        Integer type = request.getType();
        PromotionSdkClient promotionSdkClient = PromotionSdkClient.getInstance(sdkInitService);
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String traceId = StringUtils.isBlank(MDC.get("traceId")) ?
                UUIDUtils.genKey() : MDC.get("traceId");
        SdkSyncBo sdkSyncBo = promotionSdkClient.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,
                orgInfo.getGroupId(), orgInfo.getOrgId(), orgInfo.getPath(), SaasIniProperties.isTestActive(), traceId);
        if(OrgInfoTypeEnum.PROMOTION.getType().equals(type)){
            promotionSdkClient.syncAllEngine(sdkSyncBo);
        }else if(OrgInfoTypeEnum.PROMOTION_EXECUTE_ORDER.getType().equals(type)){
            promotionSdkClient.syncExecuteOrder(sdkSyncBo);
        }else if(OrgInfoTypeEnum.PROMOTION_SHARE.getType().equals(type)){
            promotionSdkClient.syncShare(sdkSyncBo);
        }

    }

    private boolean isPromotionType(Integer type){
        // Must name the same types syncEngine dispatches. A type accepted here but not matched
        // there would skip both the SDK call and the HTTP call.
        return OrgInfoTypeEnum.PROMOTION.getType().equals(type) || OrgInfoTypeEnum.PROMOTION_EXECUTE_ORDER.getType().equals(type)
                || OrgInfoTypeEnum.PROMOTION_SHARE.getType().equals(type);
    }

    /**
     * 收到菜单模版更新消息后同步菜单模版
     */
    public void syncPadTemplate(String message) {
        // Messages for a different store are logged and ignored; otherwise a menu template sync
        // runs. Every exception is caught here and only its message is logged, so the caller never
        // sees a failure.
        try {
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            // Without local org info the message is not parsed and nothing is synced.
            if (orgInfo != null) {
                MDCUtils.putTraceId();
                LsMqttMessage msg = JSON.parseObject(message, LsMqttMessage.class);
                Long orgId = msg.getOrgId();
                // Objects.equals also treats a message without an orgId as a mismatch, since the
                // local orgId is compared against null.
                if(!Objects.equals(orgId, orgInfo.getOrgId())) {
                    log.error("\u83b7\u53d6\u5168\u666f\u83dc\u5355\u6a21\u7248\u66f4\u65b0\u6d88\u606f\u5931\u8d25\uff0c\u95e8\u5e97id\u4e0d\u5339\u914d\uff1a{}", message);
                    return;
                }
                // Page 1 with page size -1 matches the other full-sync requests.
                basicInfoSync(OrgBasicInfoSyncRequest.builder().groupId(orgInfo.getGroupId()).orgId
                        (orgInfo.getOrgId()).type(OrgInfoTypeEnum.MENU_TEMPLATE_SET.getType()).pageNo(1).pageSize(-1).build());
            }
        } catch (Exception e) {
            log.error("\u83b7\u53d6\u83dc\u5355\u6a21\u7248\u66f4\u65b0\u6d88\u606f\u5931\u8d25\uff1a{}", e.getMessage());
        }
        // Reached after a sync, after a caught failure or when no org info exists, but not after
        // the orgId mismatch return.
        log.info("\u540c\u6b65pad\u6a21\u7248\u7ed3\u675f");
    }

    /**
     * 同步菜品图片列表
     */
    public JSONObject syncGoodsPictureData(OrgBasicInfoSyncRequest request, JSONObject result, String url) {
        List<OrgGoodsPictureVo> goodsPictureVos = JSON.parseArray(result.getString("list"), OrgGoodsPictureVo.class);
        // An empty first page returns an empty JSONObject with no list key, and the handler
        // receives it as it is.
        if(CollectionUtils.isEmpty(goodsPictureVos)){
            return new JSONObject();
        }
        Integer total = JSON.parseObject(result.getString("total"), Integer.class);//总条数
        Integer pageNo = JSON.parseObject(result.getString("pageNo"), Integer.class);//当前页
        Integer pageSize = JSON.parseObject(result.getString("pageSize"), Integer.class);//页大小
        log.info("\u540c\u6b65\u83dc\u54c1\u56fe\u7247\u8868\u5f00\u59cb-,orgId:{},total:{},pageNo:{},pageSize:{}", request.getOrgId(), total, pageNo, pageSize);
        // Same ceiling-division paging as syncGoodsItem, with list parsed as goods picture rows.
        Integer sumPage = (total == 0) ? 0 : (total + pageSize - 1) / pageSize;
        if (sumPage > 1) {
            for (int i = 2; i <= sumPage; i++) {
                request.setPageNo(i);
                request.setPageSize(pageSize);
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1\u56fe\u7247-http-{}\uff1a{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), url, JSON.toJSONString(request));
                JSONObject res = HttpClientUtil.doPostWithHeader(url, JSONObject.from(request));
                log.info("{}\uff0c\u540c\u6b65\u5546\u6237\u4e2d\u5fc3\u57fa\u672c\u6863\u6570\u636e-\u83dc\u54c1\u56fe\u7247-http-/basicInfo/sync-ret:{}", OrgInfoTypeEnum.statusNameMap.get(request.getType()), JSON.toJSONString(res));
                Boolean success = res.getBoolean("success");
                if(!success){
                    throw new BusinessException(res.getString("code"), res.getString("message"));
                }
                List<OrgGoodsPictureVo> vos = JSON.parseArray(res.getString("list"), OrgGoodsPictureVo.class);
                goodsPictureVos.addAll(vos);
            }
        }
        JSONObject data = new JSONObject();
        List<Object> list = new ArrayList<>();
        // Flattens the pictures of all goods into one list, copying each goods row's group, brand,
        // org and goods ids onto its pictures. Goods without pictures add nothing.
        goodsPictureVos.stream().filter(vo -> CollectionUtils.isNotEmpty(vo.getPictureVos())).forEach(vo -> {
            vo.getPictureVos().forEach(picVo -> {
                picVo.setGroupId(vo.getGroupId());
                picVo.setBrandId(vo.getBrandId());
                picVo.setOrgId(vo.getOrgId());
                picVo.setGoodsId(vo.getGoodsId());
            });
            list.addAll(vo.getPictureVos());
        });

        // Like goods items, the flattened list is stored as a JSON string under list.
        data.put("list", JSON.toJSONString(list));
        return data;
    }

    /***
     * 店铺参数数据同步
     */
    public void syncOrgParamHandler(String data) {
        // The message content is only checked for null; the sync is built from local org info, so
        // any non-null message triggers a full store parameter pull.
        MDCUtils.putTraceId();
        log.info("-- \u5e97\u94fa\u53c2\u6570\u6570\u636e\u540c\u6b65 - mqtt - message\uff1a{}", data);
        MqttMsgEntity msg = JSON.parseObject(data, MqttMsgEntity.class);
        if (msg == null) {
            return;
        }
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // Nothing happens without local org info. Exceptions from basicInfoSync propagate to the
        // caller, unlike in syncPadTemplate.
        if (orgInfo != null) {
            basicInfoSync(OrgBasicInfoSyncRequest.builder().groupId(orgInfo.getGroupId()).orgId(orgInfo.getOrgId()).type(OrgInfoTypeEnum.ORG_PARAM.getType()).pageNo(1).pageSize(-1).build());
        }
    }

    /***
     * 桌台区域数据同步
     */
    public void syncTableInfoHandler(String data) {
        // The parsed notice decides whether a sync happens, and local org info supplies the ids.
        MDCUtils.putTraceId();
        log.info("-- \u684c\u53f0\u533a\u57df\u6570\u636e\u540c\u6b65 - mqtt - message\uff1a{}", data);
        BohBasicChangeNoticeEntity msg = JSON.parseObject(data, BohBasicChangeNoticeEntity.class);
        if (msg == null) {
            return;
        }
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (orgInfo != null) {
            // A table sync runs only if changeTypes names at least one of the three table-related
            // enum names. Other change types, or an empty or null list, do nothing.
            if (CollectionUtils.isNotEmpty(msg.getChangeTypes())) {
                if (msg.getChangeTypes().contains(BohBasicChangeNoticeTypeEnum.TABLEAREAGOODS.name()) || msg.getChangeTypes().contains(BohBasicChangeNoticeTypeEnum.TABLEAREA.name())
                        || msg.getChangeTypes().contains(BohBasicChangeNoticeTypeEnum.TABLEINFO.name()))
                    basicInfoSync(OrgBasicInfoSyncRequest.builder().groupId(orgInfo.getGroupId()).orgId
                            (orgInfo.getOrgId()).type(OrgInfoTypeEnum.TABLE.getType()).pageNo(1).pageSize(-1).build());
            }
        }
    }

}
