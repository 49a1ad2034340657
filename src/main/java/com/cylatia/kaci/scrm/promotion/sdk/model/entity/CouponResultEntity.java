package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * @description 优惠券计算投影
 */
@Data
public class CouponResultEntity implements Serializable {

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 优惠券id
     */
    private Long couponId;

    /**
     * 券编号
     */
    private String couponNo;

    /**
     * 优惠券货号
     */
    private Long skuId;

    /**
     * 优惠券开始时间
     */
    private String startTime;

    /**
     * 优惠券结束时间
     */
    private String endTime;

    /**
     * 优惠券是否可用
     */
    private Integer isAvailable;

    /**
     * 优惠券优惠值
     */
    private BigDecimal couponValue;

    /**
     * 优惠券优惠结果值
     */
    private BigDecimal couponRealValue;

    /**
     * 优惠金额
     */
    private BigDecimal promotionAmount;

    /**
     * 商品列表
     */
    private List<ExecuteGoodsEntity> goods;

    /**
     * 赠品图片
     */
    private String giftImg;

    /**
     * 优惠券使用场景
     */
    private String usableScene;

    /**
     * 赠品名称
     */
    private String giftName;

    /**
     * 额外信息
     */
    private String ext;

    /**
     * 使用时间
     */
    private Long usingTime;

    /**
     * 使用桌台品牌
     */
    private String usingTableBrand;

    /**
     * 优惠券状态
     */
    private Integer couponStatus;

    /**
     * 优惠券使用次数
     */
    private Integer useCount;
}
