/*
 * Declares the strategy contract for pushing sold-out changes to the cloud and supplies a shared
 * default that writes each SKU's channel stock status back to local settings. Implementations post
 * to the cloud and, when the reply carries a non-empty list, hand that list to the default method
 * along with their local SKU rows. The method compares each row's local stock state with the
 * cloud's value and stores the outcome through one shared settings service.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.soldout.dto.SoldOutStockChannelSettingDTO;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 沽清同步云端-接口
 */
public interface ISoldOutSyncCloudService {

    /**
     * Interface fields are implicitly public static final, so this service is looked up once when
     * the interface is initialized and shared by every implementation.
     */
    SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);

    /**
     * 渠道库存状态设置
     */
    default void settingChannelStockStatus( JSONObject resultJson,  List<SoldOutStockChannelSettingDTO> list) throws SQLException {

        JSONArray resArray = resultJson.getJSONArray("list");
        // Maps skuId to the cloud's channelStockStatus. A skuId repeated in the reply makes toMap
        // throw IllegalStateException, which aborts the whole update before any row is written.
        Map<Long, Integer> map = resArray.stream().map(object -> (JSONObject)object)
                .collect(Collectors.toMap(JSONObject -> JSONObject.getLong("skuId"), JSONObject -> JSONObject.getInteger("channelStockStatus")));


        for (SoldOutStockChannelSettingDTO v : list) {
            // Null when the response lacks this skuId. Such entries then get status 0 below.
            final Integer newStockStatus = map.get(v.getSkuId());
            // Local stock state is 2 when the usable quantity is zero or below and 1 when it is
            // above zero; e.g. usableNum 0 gives 2 and usableNum 5 gives 1.
            final Integer oldStockStatus = BigDecimal.ZERO.compareTo(v.getUsableNum()) >= 0 ? 2 : 1;
            final Long skuId = v.getSkuId();
            final boolean isShopSync = YesNoEnum.YES.getCode().equals(v.getIsShopSyncDelivery());

            // 店铺同步且云端状态与本地库存状态一致时使用云端状态，否则置为0
            final int channelStockStatus = isShopSync && oldStockStatus.equals(newStockStatus) ? newStockStatus : 0;
            // Example: local state 1, cloud status 1 and shop sync yes stores 1; cloud status 2,
            // or shop sync no, stores 0.
            soldOutSettingService.updateChannelStockStatus(skuId, channelStockStatus);

        }

    }

    /**
     * Performs one sync for the message's type; each implementation decides whether the cloud call
     * runs on the caller's thread or is queued.
     */
    void sync(SoldOutSyncCloudDTO message) throws Exception;
}
