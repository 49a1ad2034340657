/*
 * Parameters for handling sold-out stock for a transaction: goods lines, meal date, operator,
 * business and refund numbers, order source, a deduct-stock flag and a list of deduction lines.
 * The updateBy initializer reads the current request user's name whenever an instance is built,
 * through any constructor.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.request.RequestContext;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 售罄库存处理参数
 * 
 **/
@Data
@NoArgsConstructor
public class SoldOutStockHandleDto {


    /**
     * 商品集合
     */
    private List<GoodsDetail> goodsDetails;

    /**
     * 餐期
     */
    private Long mealDate;

    /**
     * 操作人名称
     */
    private String updateBy = RequestContext.getUser().getUserName();

    /**
     * 交易流水号
     */
    private String businessNo;

    /**
     * 退款交易流水号
     */
    private String refundBusinessNo;

    /**
     * 订单来源
     */
    private Integer sourceType;

    /**
     * 是否生成扣减库存
     */
    private Integer isSubStock;

    /**
     * 扣减库存集合
     */
    private List<SoldOutStockHandleDetailDto> deliverySoldOutStockDetailDtoList;

    /**
     * Field initializers run before this body, so the request user's name is still read first and
     * then replaced by the given updateBy.
     */
    public SoldOutStockHandleDto(List<GoodsDetail> goodsDetails, Long mealDate, String updateBy, String businessNo, String refundBusinessNo, Integer sourceType, Integer isSubStock, List<SoldOutStockHandleDetailDto> deliverySoldOutStockDetailDtoList) {
        this.goodsDetails = goodsDetails;
        this.mealDate = mealDate;
        this.updateBy = updateBy;
        this.businessNo = businessNo;
        this.refundBusinessNo = refundBusinessNo;
        this.sourceType = sourceType;
        this.isSubStock = isSubStock;
        this.deliverySoldOutStockDetailDtoList = deliverySoldOutStockDetailDtoList;
    }

    /**
     * Keeps the request user's name as updateBy and leaves refundBusinessNo, sourceType and
     * deliverySoldOutStockDetailDtoList null.
     */
    public SoldOutStockHandleDto(String businessNo, Integer isSubStock, List<GoodsDetail> goodsDetails,Long mealDate) {
        this.businessNo = businessNo;
        this.isSubStock = isSubStock;
        this.goodsDetails=goodsDetails;
        this.mealDate=mealDate;
    }
}
