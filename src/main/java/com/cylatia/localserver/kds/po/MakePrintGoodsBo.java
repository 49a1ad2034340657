/*
 * Carries one goods line for a kitchen display print job, with Lombok generating getters, setters,
 * equals, hashCode and toString; slaveList and tagList hold nested instances of this same type, so
 * one item can form a tree of attached goods and tags.
 */
package com.cylatia.localserver.kds.po;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * kds打印商品Bo
 */
@Data
@ToString
public class MakePrintGoodsBo implements Serializable {

    /**
     * A fixed version id keeps Java serialization matching across recompiles, and changing it
     * makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2270139407580302436L;
    //数量
    private String goodsQty;

    //包装
    private String goodsPackage;

    //商品名称
    private String goodsName;

    //商品别名
    private String goodsAlias;

    //规格
    private String specs;

    //商品类型
    private Integer goodsType;

    //销售单位
    private String saleUnit;

    //做法
    private String practice;

    //备注
    private String detailRemark;

    //是否称重
    private Integer isWeigh;

    //是否赠品
    private Integer isGift;

    //商品id
    private Long goodsId;

    //商品编号
    private String goodsCode;

    //skuId
    private Long skuId;

    //商品分类Id
    private Long categoryId;

    //批次号
    private Integer goodsBatchNo;

    //取餐窗口id
    private Long pickupWindowId;

    //附属商品
    private List<MakePrintGoodsBo> slaveList;

    //标签
    private List<MakePrintGoodsBo> tagList;

    //制作打印条码
    private String makeBarcode;

    //对应的order_detail的Id
    private Long sourceOrderDetailId;

}
