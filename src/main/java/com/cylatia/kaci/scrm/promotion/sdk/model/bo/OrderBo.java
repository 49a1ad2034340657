/*
 * Carries the order-level input to a discount calculation: store identity and groups, brand, order
 * amounts, dates and times, scene and channel codes, user role and account ids, and the line items
 * as GoodsBo. Lombok @Data generates the accessors, equals, hashCode and toString, and
 * Serializable lets instances be serialized. Yes/no flags are stored as Integer codes, so they can
 * be null.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 优惠计算入参数-订单信息实体
 */
@Data
public class OrderBo implements Serializable {

    /**
     * 门店编码
     */
    private Long orgId;

    /**
     * 门店路径
     */
    private String orgPath;

    /**
     * 门店类型
     */
    private Integer orgWay;

    /**
     * 门店名称
     */
    private String orgName;

    /**
     * 组织组
     */
    private List<Long> orgGroupIds;

    /**
     * 品牌ID
     */
    private Long brandId;


    /**
     * 订单现价总金额
     */
    private BigDecimal totalAmount;

    /**
     * 订单收款总金额
     */
    private BigDecimal totalCount;

    /**
     * 订单日期
     */
    private Long orderDate;

    /**
     * 订单单号
     */
    private String orderNo;


    /**
     * 场景
     */
    private Integer scene;

    /**
     * 渠道
     */
    private Integer channel;

    /**
     * 是否联单
     */
    private Integer isJointOrder;

    /**
     * 订单是否使用了余额
     */
    private Integer isUseBalance;

    /**
     * 点单时刻
     */
    private Integer orderTime;

    /**
     * 品类类型
     */
    private Integer categoryType;

    /**
     * 用户角色ids
     */
    private List<Long> roleIds;

    /**
     * 用户账号id
     */
    private List<Long> accountIds;

    /**
     * 商品数据
     */
    private List<GoodsBo> goods;

    /**
     * 外送费
     */
    private BigDecimal distributionPrice;

    /**
     * Kept as free text, with no code or type limiting its values.
     */
    private String tableBrand;

    //营业日
    private Long workDate;

}
