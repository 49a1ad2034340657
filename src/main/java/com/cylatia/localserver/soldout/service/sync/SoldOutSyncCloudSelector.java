/*
 * Resolves a sold-out sync type code to the strategy bean that handles it, using a map filled in
 * the constructor with the add, delete and daily-settlement services.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 沽清同步云端-适配器：根据不同同步类型，选择对应的处理器。
 */
public class SoldOutSyncCloudSelector implements Selector<Integer, ISoldOutSyncCloudService> {

    /**
     * Static but reassigned by every constructor call, so the map built by the most recently
     * constructed selector is the one all instances read.
     */
    public static Map<Integer, ISoldOutSyncCloudService> SELECTORS;

    @Override
    public ISoldOutSyncCloudService select(Integer soldOutType) {
        return SELECTORS.get(soldOutType);
    }

    public SoldOutSyncCloudSelector() {
        // Sized to the number of enum constants; a code not put here makes select return null.
        SELECTORS = new HashMap<>(SoldOutSyncCloudEnum.values().length);
        // 增加设置 - 云端调用
        SELECTORS.put(SoldOutSyncCloudEnum.SETTING_ADD.getCode(), PosContext.getBean(SoldOutSyncSettingAddService.class));
        // 删除设置 - 云端调用
        SELECTORS.put(SoldOutSyncCloudEnum.SETTING_DELETE.getCode(), PosContext.getBean(SoldOutSyncSettingDeleteService.class));
        // 日结 - 云端调用
        SELECTORS.put(SoldOutSyncCloudEnum.DAILY_SETTLEMENT.getCode(), PosContext.getBean(SoldOutSyncDailySettlementService.class));
    }

}
