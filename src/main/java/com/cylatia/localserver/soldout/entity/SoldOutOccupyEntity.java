package com.cylatia.localserver.soldout.entity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SoldOutOccupyEntity {
    /**
     * 沽清占用表id
     */
    private Long id;

    /**
     * soldOutOccupyId 沽清占用id
     */
    private Long soldOutOccupyId;

    /**
     * groupId 集团
     */
    private Long groupId;

    /**
     * orgId 组织id
     */
    private Long orgId;
    /**
     * orgName 组织名称
     */
    private String orgName;
    /**
     * orgCode 组织编码
     */
    private String orgCode;


    /**
     * goodsId 商品id
     */
    private Long goodsId;

    /**
     * goodsName 商品名称
     */
    private String goodsName;

    /**
     * goodsCode 商品编码
     */
    private String goodsCode;

    /**
     * goodsCategoryId 商品类目id
     */
    private Long goodsCategoryId;

    /**
     * goodsCategoryName 商品类目名称
     */
    private String goodsCategoryName;

    /**
     * goodsCategoryCode 商品类目编码
     */
    private String goodsCategoryCode;

    /**
     * saleUnit 商品销售单位
     */
    private String saleUnit;


    /**
     * skuId 商品SKU id
     */
    private Long skuId;

    private String skuContent;



    /**
     * businessType 业务类型
     */
    private Integer businessType;

    /**
     * relationType 关联业务类型
     */
    private Integer relationType;

    /**
     * sourceType 来源类型
     */
    private Integer sourceType;

    /**
     * businessNo 关联业务单号
     */
    private String businessNo;

    /**
     * occupyNum 占用数量
     */
    private BigDecimal occupyNum;

    /**
     * forceSoldOut 是否强制沽清
     */
    private Integer forceSoldOut;


    /**
     * mealDate 就餐日期
     */
    private Long mealDate;

    /**
     * mealTime 就餐时段
     */
    private Long mealTime;

    /**
     * createBy 创建人
     */
    private String createBy;
}
