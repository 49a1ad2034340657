package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 货品销售统计
 */
@Data
public class GoodsSaleStatisticResponse {

    /**
     * 商品类型
     */
    private String categoryName;

    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 货品编码
     */
    private String goodsCode;

    /**
     * 货品名称
     */
    private String goodsName;

    /**
     * 销售数量
     */
    private BigDecimal goodsQty;

    /**
     * 销售数量占比
     */
    private BigDecimal goodsQtyRatio = BigDecimal.ZERO;

    /**
     * 销售金额
     */
    private BigDecimal goodsSaleAmount ;

    /**
     * 线下栏目
     */
    private String offlineCategoryName ;

    /**
     * 订单数
     */
    private Integer orderNum ;

    /**
     * 退款金额
     */
    private BigDecimal returnAmount ;

    /**
     * 退款数量
     */
    private BigDecimal returnQty ;

    /**
     * 退款数量占比
     */
    private BigDecimal returnQtyRatio = BigDecimal.ZERO;

    /**
     * 基础单位
     */
    private String saleUnit;

    /**
     * 序号
     */
    private Integer serialNo;

    /**
     * 规格
     */
    private String spec;

}
