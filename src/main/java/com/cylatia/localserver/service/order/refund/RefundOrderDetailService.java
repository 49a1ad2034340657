/*
 * Contract for refund handlers, generic over the refund DTO type. Execute receives the refund
 * parameters and the stored line as a GoodsDetail. The remaining methods are the steps an
 * implementation exposes: building the negative refund row, changing the stored quantity, and the
 * follow-up handling given the quantity refunded before.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dto.OrderRefundGoodsDTO;

import java.math.BigDecimal;

import lombok.Getter;

public interface RefundOrderDetailService<T extends OrderRefundGoodsDTO> {

    /**
     * 执行退菜操作
     *
     * @param request     退菜参数
     * @param dbOrderDetail 退的商品明细
     */
    void execute(T request, GoodsDetail dbOrderDetail) throws Exception;

    /**
     * 生成退菜的负的落单明细
     */
    void generateRefundOrderDetail(T refundGoodsDTO, GoodsDetail orderDetail) throws Exception;


    /**
     * Unlike the other methods, this one takes the base OrderRefundGoodsDTO rather than T.
     */
    void changeOrderDetailGoodsQty(GoodsDetail orderDetail, OrderRefundGoodsDTO refundOrderDetail) throws Exception;

    /**
     * 退菜处理
     */
    void deal(T refundGoodsDTO, BigDecimal preRefundQty) throws Exception;




    @Getter
    enum FromEnum {
        DETAIL(1, "套餐明细")
        ;
        private final Integer code;

        private final String name;

        FromEnum(Integer code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
