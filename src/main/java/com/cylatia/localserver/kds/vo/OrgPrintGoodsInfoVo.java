package com.cylatia.localserver.kds.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 网店打印商品信息
 */
@Data
public class OrgPrintGoodsInfoVo implements Serializable {
    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 网店id
     */
    private Long orgId;

    /**
     * 商品规格id
     */
    private Long skuId;
    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品编码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品规格名
     */
    private String skuName;
    /**
     * 商品SKU编码
     */
    private String skuCode;
    /**
     * 单位
     */
    private String saleUnit;

    /**
     * 规格
     */
    private String specs;

    /**
     * 综合排序
     */
    private Integer sortIndex;
}
