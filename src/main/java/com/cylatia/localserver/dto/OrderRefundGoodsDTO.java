/*
 * Holds one dish-refund request against an order detail line, with related detail ids; for combo
 * goods, an empty item-id list refunds the whole combo.
 */
package com.cylatia.localserver.dto;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The all-args constructor overwrites the field defaults, so passing null there leaves
 * changeOrderDetails null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderRefundGoodsDTO {

    /**
     * 账单号
     */
    private String billNo;

    /**
     * 订单明细uid
     */
    private Long detailId;

    /**
     * 退菜数量
     */
    private BigDecimal refundGoodsNum;

    /**
     * 退菜原因
     */
    private String refundGoodsReason;

    /**
     * 商品类型
     */
    private Integer goodsType;
    /**
     * 关联订单明细id
     */
    private Long relationDetailId;

    /**
     * 关联商品明细id
     */
    private Long relationGoodsDetailId;

    /**
     * 来源
     */
    private Integer from;

    /**
     * 新增的退款商品主键
     */
    private Long refundDetailId;

    /**
     * 套餐商品退菜,最终确认具体退的菜品
     * <p>
     * 1.如果传List.size==0 代表这个套餐商品整体退
     * 2.size>0，代表套餐部分退菜，传进来的是套餐里的指定项
     * （都采用服务生成uid, 传递：0， 返回：实际id）
     */
    private List<Long> addRefundCombineDetailIds;

    /**
     * Starts as an empty mutable list only when the object is built with the no-args constructor.
     */
    private List<GoodsDetail> changeOrderDetails = new ArrayList<>();

}
