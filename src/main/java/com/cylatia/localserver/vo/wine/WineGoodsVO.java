package com.cylatia.localserver.vo.wine;

import lombok.Data;

/**
 * 酒行商品对象
 */
@Data
public class WineGoodsVO {

    /**
     * 商品sku ID
     */
    private Long skuId;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品编码
     */
    private String goodsCode;

    /**
     * 商品图片地址
     */
    private String imgUrl;

    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 是否支持开坛
     */
    private Integer supportsOpening;

    /**
     * 保存天数
     */
    private Integer storageDays;
}
