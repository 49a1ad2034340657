/*
 * Holds the data for one order line sent for creation: order and organisation ids, goods and SKU
 * identity, a decimal quantity, remarks, practice, related ids and several category levels. It has
 * no behaviour of its own beyond what Lombok generates. Category ids start at 0L, category names
 * start as empty strings, and the combination-price flag starts at the NO value of YesOrNoEnum.
 * Every other field starts as null until it is set.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.YesOrNoEnum;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields. With no final
 * fields, the generated constructor takes no arguments, so the field initializers below give the
 * defaults whenever the object is built with new.
 */
@Data
public class KdsMakeDetailCreateDto implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read streams written with the same value
     * even after compatible field changes. Changing this number makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7076657225379062304L;
    /**
     * detailId
     */
    private Long detailId;

    /**
     * groupId
     */
    private Long groupId;

    /**
     * orgId
     */
    private Long orgId;

    /**
     * 机构名
     */
    private String orgName;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 工作日
     */
    private Long workDate;

    /**
     * 小程序二级分类id
     */
    private Long onlineCategoryId = 0L;

    /**
     * 小程序二级分类名
     */
    private String onlineCategoryName = "";

    /**
     * 线下二级商品类目id
     */
    private Long offlineSecondCategoryId = 0L;

    /**
     * 线下二级商品类目排序
     */
    private Integer offlineSecondCategorySort = 0;

    /**
     * 线下三级商品类目id
     */
    private Long offlineCategoryId = 0L;

    /**
     * 线下三级商品类目排序
     */
    private Integer offlineCategorySort = 0;

    /**
     * 线下三级商品类目名
     */
    private String offlineCategoryName = "";

    /**
     * 一级商品类目id
     */
    private Long firstCategoryId = 0L;

    /**
     * 一级商品类目名
     */
    private String firstCategoryName = "";

    /**
     * 二级商品品类id
     */
    private Long secondCategoryId = 0L;

    /**
     * 二级商品品类名
     */
    private String secondCategoryName = "";

    /**
     * 商品品类 3级类目id
     */
    private Long categoryId = 0L;

    /**
     * 商品品类name
     */
    private String categoryName = "";

    /**
     * 商品 ID
     */
    private Long goodsId;

    /**
     * 商品编号
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * SKU ID
     */
    private Long skuId;

    /**
     * SKU 编号
     */
    private String skuCode;

    /**
     * 规格
     */
    private String specs;

    /**
     * 商品类型 1.标准商品 2.组合商品
     *
     */
    private Integer goodsType;

    /**
     * 单位名称 如：杯
     */
    private String saleUnit;

    /**
     * 打印标签（0：不需打印 1:需要打印）
     */
    private Integer tagStatus;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 整单备注
     */
    private String detailRemark;

    /**
     * 做法 如：加冰
     */
    private String practice;

    /**
     * 包含组合关系id
     */
    private Long packageRelationId;

    /**
     * 包含配料关系id
     */
    private Long fixingsRelationId;

    /**
     * 对应的详情id
     */
    private Long orderDetailId;

    /**
     * 叫号机window id
     */
    private Long pickupWindowId;
    /**
     * 是否称重单价
     */
    private Integer isWeigh;

    /**
     * 商品批次号
     */
    private Integer goodsBatchNo;
    /**
     * 是否赠送品
     */
    private Integer isGift;


    /**
     * 助记码
     */
    private String mnemonicCode;

    /**
     * 本地是否自动计算套餐价格)(0：否，1：是)
     */
    private Integer enableCombinationPriceAutoCalculation = YesOrNoEnum.NO.getValue();
}
