/*
 * Runs sold-out setting commands: each public method logs the request, converts it to a business
 * object with SoldOutSettingConvert, has SoldOutSettingBizService do the database work, then hands
 * a SoldOutSyncCloudDTO to SoldOutSyncCloudHandler. Save and delete then push a dish-list refresh
 * message to the "tp_dish_list_refresh" WebSocket topic, but the daily settlement does not.
 * Collaborators are fetched from PosContext when an instance is built, so the context must already
 * hold them.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.soldout.bo.DeleteSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingDetailBo;
import com.cylatia.localserver.soldout.bo.SoldOutDailySettlementBo;
import com.cylatia.localserver.soldout.convert.SoldOutSettingConvert;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SoldOutDailySettlementRequest;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutSettingAppCmdService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSettingAppCmdService.class);

    private final SoldOutSettingBizService soldOutSettingBizService = PosContext.getBean(SoldOutSettingBizService.class);
    private final SoldOutSettingService   soldOutSettingService     = PosContext.getBean(SoldOutSettingService.class);
    /**
     * Resolved from PosContext at construction time, like the two fields above.
     */
    SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);

    /**
     * 保存沽清设置
     */
    public void saveSoldOutSetting(SaveSoldOutSettingRequest request) {
        //锁
        Long skuId = request.getSoldOutSettingDetails().get(0).getSkuId();
        // The lock key uses only the first detail's skuId, so the request must carry at least one
        // detail. Two concurrent saves whose first skuId matches collide even if their other skus
        // differ.
        String lockKey = "DISTRIBUTED_LOCK_SOLD_OUT_SET_" + skuId;
        try {
            boolean isLock = LockUtil.tryLock(lockKey);
            // A save that loses the race is dropped with a warning rather than queued or retried,
            // and the caller gets no error.
            if (!isLock) {
                log.warn("-- 沽清 - 设置 - 并发操作 - 忽略: skuId={}", skuId);
                return;
            }
            log.info("saveSoldOutSetting - param : {}", JSON.toJSONString(request));
            SaveSoldOutSettingBo bo = SoldOutSettingConvert.INSTANCE.saveSoldOutSettingDto2Bo(request);

            // The detail list is converted separately and set on the bo because the biz service
            // reads details only from getSaveSoldOutSettingDetailBoList.
            bo.setSaveSoldOutSettingDetailBoList(SoldOutSettingConvert.INSTANCE.saveSoldOutSettingDetailDto2Bo(request.getSoldOutSettingDetails()));

            soldOutSettingBizService.saveSoldOutSetting(bo);
            // skuIds are taken from every detail after saving, so the cloud sync covers both
            // inserted and updated settings.
            List<Long> skuIds = bo.getSaveSoldOutSettingDetailBoList().stream().map(SaveSoldOutSettingDetailBo::getSkuId).collect(Collectors.toList());
            //同步云端
            SoldOutSyncCloudDTO dto = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(), BizBaseUtil.getBusinessDate(), RequestContext.getUser().getUserName(), skuIds);
            soldOutSyncCloudHandler.execute(dto);

            // Sent only after the database save and the cloud sync have returned. An exception in
            // either skips this push, while the finally block still runs.
            WsServerManager.sendTopicMsg("tp_dish_list_refresh", JSONObject.toJSONString(PushMessage.createDishListRefreshMessage()));
        } finally {
            LockUtil.unlock(lockKey);
        }
    }

    /**
     * 删除沽清设置
     */
    public void deleteSoldOutSetting(DeleteSoldOutSettingRequest request) throws SQLException {
        log.info("deleteSoldOutSetting - param : {}", JSON.toJSONString(request));
        DeleteSoldOutSettingBo bo = SoldOutSettingConvert.INSTANCE.deleteSoldOutSettingDto2Bo(request);
        soldOutSettingBizService.deleteSoldOutSetting(bo);

        // skuIds are looked up by setting id after the biz delete has run. The cloud sync happens
        // only when this lookup returns a non-empty list, while the refresh push below is sent
        // either way.
        List<Long> skuIds = soldOutSettingService.listSkuIdsBySoldOutSettingIds(request.getSoldOutSettingIds());
        if (CollectionUtils.isNotEmpty(skuIds)) {
            //同步云端
            SoldOutSyncCloudDTO dto = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_DELETE.getCode(), BizBaseUtil.getBusinessDate(), RequestContext.getUser().getUserName(), skuIds);
            soldOutSyncCloudHandler.execute(dto);
        }

        WsServerManager.sendTopicMsg("tp_dish_list_refresh", JSONObject.toJSONString(PushMessage.createDishListRefreshMessage()));
    }

    public void soldOutDailySettlement(SoldOutDailySettlementRequest request) {
        log.info("soldOutDailySettlement - param : {}", JSON.toJSONString(request));
        SoldOutDailySettlementBo bo = SoldOutSettingConvert.INSTANCE.soldOutDailySettlementDto2Bo(request);
        soldOutSettingBizService.soldOutDailySettlementHandle(bo);

        //同步云端
        SoldOutSyncCloudDTO dto = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.DAILY_SETTLEMENT.getCode(), BizBaseUtil.getBusinessDate(), request.getOperatorName());
        soldOutSyncCloudHandler.execute(dto);
    }

}
