/*
 * Holds one kitchen make-detail row found by barcode, with its order, goods, per-screen make and
 * serve timestamps, screen numbers, pickup window and display flags, plus nested merged-detail and
 * material-tag lists. It has no logic of its own; callers fill it and read it through generated
 * accessors. Three fields start with defaults rather than null: the merged detail id list starts
 * as an empty ArrayList, canMakeFlag starts at 1 (can make) and displayStyle starts at 2 (cover
 * style). The two nested lists, detailList and tagList, start as null, so readers must check them
 * before iterating.
 */
package com.cylatia.localserver.kds.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates a getter and setter for each instance field, plus toString, equals and hashCode
 * over all instance fields, nested lists included. It also generates a no-argument constructor
 * because no instance field is final. The static serialVersionUID gets no accessors and is left
 * out of equals and hashCode. Field initializers run in that constructor, so a new instance
 * already has the defaults.
 */
@Data
public class QueryMakeDetailByBarcodeVo {
    private static final long serialVersionUID = -7677880626563825631L;
    /**
     * 制作明细id
     */
    private String makeDetailId;
    /**
     * 制作id
     */
    private Long makeId;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 门店名称
     */
    private String orgName;
    /**
     * 订单号
     */
    private String orderNo;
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
     * 商品配送环节序号
     */
    private Integer goodsBatchNo;
    /**
     * skuId
     */
    private Long skuId;
    /**
     * 销售单位标识
     */
    private String saleUnit;
    /**
     * 普通商品、普通商品附属商品。这里没有礼品
     */
    private Integer goodsType;
    /**
     * 格式化后商品数量
     */
    private BigDecimal goodsQty;
    /**
     * 商品备注
     */
    private String detailRemark;
    /**
     * 口味
     */
    private String practice;
    /**
     * 备货出餐的取货口id
     */
    private Long pickupWindowId;
    /**
     * 当前屏
     */
    private Integer currentScreen;
    /**
     * 制作状态
     */
    private Integer makeStatus;
    /**
     * 制作完成数量
     */
    private BigDecimal makeFinishQty;
    /**
     * 制作开始时间
     */
    private Long makeStartTime;
    /**
     * 全品制作完成时间
     */
    private Long makeFinishTime;
    /**
     * 创建开始时间
     */
    private Long createBeginTime;
    /**
     * 创建结束时间
     */
    private Long createEndTime;
    /**
     * 当前屏内制作开始时间
     */
    private Long makeBeginTime;
    /**
     * 当前屏内制作完成时间
     */
    private Long makeEndTime;
    /**
     * 出餐开始时间
     */
    private Long outBeginTime;
    /**
     * 出餐完成时间
     */
    private Long outEndTime;
    /**
     * 是否虚拟商品
     */
    private Integer isVirtual;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 超时标记（1-超时）
     */
    private Integer timeoutMark;
    /**
     * 商品合并
     */
    private List<Long> mergeDetaiIdList = new ArrayList<>();
    /**
     * 合并菜品信息
     */
    private List<KdsOrderScreenMakeDetailVo> detailList;
    /**
     * 物料标签信息
     */
    private List<ScreenMakeDetailTagVo> tagList;
    /**
     * 关联的套餐id
     */
    private Long sourceRelationId;
    /**
     * 关联的组合包商品id
     */
    private Long sourcePackageId;
    /**
     * 关联的固定配料id
     */
    private Long sourceFixingsId;
    /**
     * 创建触发的屏号
     */
    private Integer createScreenStatus;
    /**
     * 制作触发的屏号
     */
    private Integer makeScreenStatus;
    /**
     * 出餐触发的屏号
     */
    private Integer outScreenStatus;

    /**
     * 桌台
     */
    private String tableBrand;
    /**
     * 取餐码
     */
    private String pickupCode;
    /**
     * 业务类型
     */
    private Integer businessType;
    /**
     * 平台类型
     */
    private Integer platformType;
    /**
     * 出餐时间
     */
    private Long makeTime;
    /**
     * 离线品类id
     */
    private Long offlineCategoryId;
    /**
     * 整单备注
     */
    private String remark;
    /**
     * 更新时间
     */
    private Long updateTime;
    /**
     * 可以制作(根据备货出餐取货口校验判断)
     * 1-是
     * 0-否
     */
    private Integer canMakeFlag = 1;
    /**
     * 展示样式：1-详细风格、2-封面风格
     */
    private Integer displayStyle = 2;

}
