/*
 * Carries the kitchen display screen settings as one serializable bean, with every setting stored
 * as a String and no parsing, validation or defaults applied here. Several settings come in pairs:
 * a main value and a field of the same name ending in Ext, plus one paired Tips field, so both
 * members of a pair need to be filled together.
 */
package com.cylatia.localserver.biz.common.bean.kds;

import java.io.Serializable;

import lombok.Data;

@Data
public class KDSScreenParamVO implements Serializable {
    /**
     * "订单排序方法"设置
     */
    private String orderSortConfig;

    /**
     * "app是否启用订单排序之样式设计"设置
     */
    private String orderStyleDesignConfig;

    /**
     * "app是否启用订单排序之样式设计"扩展配置
     */
    private String orderStyleDesignConfigExt;

    /**
     * "订单在app上是否启用汇总显示"
     */
    private String orderTypeEnableSummary;

    /**
     * "订单类型同一订单内相同商品是否汇总"
     */
    private String orderSameGoodsMergeConfig;

    /**
     * "app是否启用商品排序之样式设计"设置
     */
    private String goodsStyleDesignConfig;

    /**
     * "app是否启用商品排序之样式设计"扩展配置
     */
    private String goodsStyleDesignConfigExt;

    /**
     * "相同商品合并"设置
     */
    private String goodsSameGoodsMergeConfig;

    /**
     * "相同商品合并"扩展配置
     */
    private String goodsSameGoodsMergeConfigExt;

    /**
     * "app是否启用商品厨打单据类别样式设计"
     */
    private String goodsTypeStyleConfig;

    /**
     * "app商品类别是否全部展示"设置
     */
    private String goodsTypeDisplayAllConfig;

    /**
     * "app商品合并展示"设置
     */
    private String goodsMergeConfig;

    /**
     * "app商品合并展示"设置，扩展配置
     */
    private String goodsMergeConfigExt;

    /**
     * "app同一订单商品合并展示"
     */
    private String goodsSameOrderMergeConfig;

    /**
     * "app排除合并展示的商品"设置
     */
    private String excludeMergeGoodsConfig;

    /**
     * "app排除合并展示的商品"设置，扩展配置
     */
    private String excludeMergeGoodsConfigExt;

    /**
     * "合并展示商品是否自动分配"
     */
    private String goodsMergeAutoAllocation;

    /**
     * "合并展示商品是否自动分配"，扩展设置
     */
    private String goodsMergeAutoAllocationExt;

    /**
     * "商品出品量在厨打单据上是否需要确认"
     */
    private String cutNumConfirmConfig;

    /**
     * "app订单是否打印出品单"设置
     */
    private String printMakeBillConfig;

    /**
     * "app订单是否打印出品单"设置，扩展配置
     */
    private String printMakeBillConfigExt;

    /**
     * Unlike most neighbours this setting has no description; like every field it stays null until
     * a setter assigns it.
     */
    private String displayBeforeFlowConfig;

    /**
     * "自动将后厨的外带单如何显示"
     */
    private String autoTakeoutAwayConfig;

    /**
     * "自动将后厨的外带单如何显示"提示
     */
    private String autoTakeoutAwayConfigTips;

    /**
     * "后台是否启用KDS全部品项出品完成后叫号功能"
     */
    private String makeCompleteCallConfig;

    /**
     * "订单类型商品分类拆单厨打"
     */
    private String orderTypeGoodsSortConfig;

    /**
     * Another undocumented setting, held as an unchecked String.
     */
    private String cutTipConfig;

    private String goodTransferTipsConfig;

    /**
     * Extension value for goodTransferTipsConfig, following the same main-plus-Ext pattern as the
     * other paired settings.
     */
    private String goodTransferTipsConfigExt;

    /**
     * "pos端是否设置商品独立打单"
     */
    private String posBeAlonePrintConfig;
}
