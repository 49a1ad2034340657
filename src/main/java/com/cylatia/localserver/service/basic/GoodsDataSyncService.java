/*
 * Handles a goods-sync message by parsing the JSON payload, building one sync request for the
 * current organization, and running the matching handlers for each distinct entry in the
 * comma-separated type field. Each handler fills in type-specific fields and hands the request to
 * sendRequest, which calls the basic-info sync service under a lock named after the request type.
 * Every handler mutates the same request object, so fields one handler sets stay set for the
 * handlers after it. Any exception ends the remaining types and is only logged.
 */
package com.cylatia.localserver.service.basic;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.dto.OrgGoodsDataSyncDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class GoodsDataSyncService {
    private static final Logger log = LoggerFactory.getLogger(GoodsDataSyncService.class);
    /**本地缓存 **/
    LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    private final OrgBasicInfoSyncService syncBasicInfoService = PosContext.getBean(OrgBasicInfoSyncService.class);

    /**
     * Per-thread goods id list, empty by default; the picture sync is narrowed to these ids only
     * when the list is non-empty.
     */
    private final ThreadLocal<List<Long>> syncGoodsIds = ThreadLocal.withInitial(ArrayList::new);


    public void syncHandler(String message) {
        MDCUtils.putTraceId();
        try {
            log.info("-- 菜品数据同步 - mqtt - message：{}", message);
            OrgGoodsDataSyncDto syncDto = JSON.parseObject(message, OrgGoodsDataSyncDto.class);
            if (syncDto == null) {
                return;
            }
            // If getOrgInfo returns null, getGroupId throws a NullPointerException, which the
            // catch below logs.
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            OrgBasicInfoSyncRequest req = new OrgBasicInfoSyncRequest();
            req.setGroupId(orgInfo.getGroupId());
            req.setOrgId(orgInfo.getOrgId());
            req.setOrgPath(BizBaseUtil.getOrgInfo().getPath());
            req.setPageNo(1);
            // Page size starts at -1, and only the category and gift-tag handlers change it to
            // 10000. Whether a later handler sends -1 or 10000 therefore depends on which types
            // ran before it.
            req.setPageSize(-1);

            String type = syncDto.getType();
            if (StringUtils.isEmpty(type)) {
                return;
            }
            // The set drops repeats, so "goods,cat,goods" syncs goods and cat once each. HashSet
            // order is unspecified, so handlers may run in a different order than the message
            // lists them. Types that match no case are skipped.
            for (String tye : new HashSet<>(Arrays.asList(type.split(",")))) {
                // 根据消息类型同步对应的基础数据到本地
                switch (tye) {
                    case "goods":
                        // 商品信息
                        goodsItemHandler(req);
                        // 套餐组成信息
                        combinationGoodsHandler(req);
                        // 商品图片、多规格，以及其他是否有更新
                        goodsPictureHandler(req);
                        break;
                    case "cat":
                        // 分类信息
                        goodsCategoryHandler(req);
                        break;
                    case "practice":
                        // 口味信息
                        goodsPracticeHandler(req);
                        break;
                    case "tag":
                        // 菜品标签名称、菜品标签和分类关系
                        goodsTagHandler(req);
                        break;
                    case "giveTagRel":
                        // 赠菜标签
                        giveTagRelHandler(req);
                        break;
                }
            }
        } catch (Exception e) {
            log.error("-- 菜品数据同步 - mqtt - message：{}:", message, e);
        }
    }

    private void goodsPictureHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        req.setType(OrgInfoTypeEnum.GOODS_PICTURE.getType());
        req.setIsPage(1);
        // An empty list leaves the request's goodsIds as they were.
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(syncGoodsIds.get())) {
            req.setGoodsIds(syncGoodsIds.get());
        }
        sendRequest(req);
    }

    private void goodsItemHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        // 从本地缓存获取上次完整同步的时间来增量同步商品数据
        String getResult = localCacheService.get("BASIC_INFO_SYNC_GOODS_ITEM");
        // The literal text "null" counts as missing. Any other stored value must parse as a long,
        // or Long.valueOf throws and syncHandler abandons the remaining types. The "all" branch
        // does not clear updateTime.
        if (StringUtils.isNotBlank(getResult) && !"null".equals(getResult)) {
            req.setUpdateTime(Long.valueOf(getResult));
            req.setSyncType("update");
            req.setPageNo(1);
        } else {
            req.setSyncType("all");
        }
        req.setType(OrgInfoTypeEnum.GOODS_ITEM.getType());
        req.setIsPage(1);
        sendRequest(req);
    }

    private void combinationGoodsHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        req.setType(OrgInfoTypeEnum.GOODS_COMBINATION.getType());
        req.setIsPage(1);
        req.setPageNo(1);
        sendRequest(req);
    }

    private void goodsCategoryHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        // Category sync always requests the full set as page 1 of up to 10000. That syncType and
        // page size remain on the request for later handlers.
        req.setPageSize(10000);
        req.setPageNo(1);
        req.setSyncType("all");
        req.setType(OrgInfoTypeEnum.GOODS_CATEGORY.getType());
        sendRequest(req);
    }

    private void goodsPracticeHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        req.setType(OrgInfoTypeEnum.GOODS_PRACTICE.getType());
        req.setIsPage(1);
        sendRequest(req);
    }

    private void goodsTagHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        req.setType(OrgInfoTypeEnum.GOODS_TAG.getType());
        req.setIsPage(1);
        sendRequest(req);
    }

    private void giveTagRelHandler(OrgBasicInfoSyncRequest req) throws SQLException {
        // 如果之前已经完整同步过一次全量数据，则后续只同步增量数据。这里获取上次完整同步时间
        String getResult = localCacheService.get("BASIC_INFO_SYNC_GOODS_TAG_REL");
        // Only a blank value selects the branch that clears updateTime. A stored value such as
        // "12345" is sent as the update time with a page size of 10000.
        if (StringUtils.isNotBlank(getResult)) {
            req.setUpdateTime(Long.valueOf(getResult));
            req.setPageSize(10000);
            req.setPageNo(1);
        } else {
            req.setUpdateTime(null);
        }
        // 赠送标签
        req.setType(OrgInfoTypeEnum.TAG_GOODS_RELATION.getType());
        req.setTagType(5);
        req.setTagTypes(Arrays.asList(3, 5));
        sendRequest(req);
    }

    /**
     * 抢锁，同步数据
     * @param req
     */
    private void sendRequest(OrgBasicInfoSyncRequest req) {
        try {
            // The lock name includes the type, so different types can sync concurrently while
            // calls for the same type are serialized. If the lock is not obtained, this sync is
            // skipped, not retried.
            if (LockUtil.tryWaitLock("basic_info_lock_" + req.getType())) {
                MDC.put("groupId", String.valueOf(req.getGroupId()));

                syncBasicInfoService.basicInfoSync(req);
            } else {
                log.warn("mqtt - 数据同步锁被占用，忽略本次同步");
            }
        } finally {
            // Unlocking in finally means an exception from basicInfoSync does not leave the type's
            // lock held.
            LockUtil.unlock("basic_info_lock_" + req.getType());
        }
    }
}
