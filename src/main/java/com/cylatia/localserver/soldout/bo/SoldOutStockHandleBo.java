/*
 * Bundles the inputs for a sold-out stock operation within one group, organisation and business
 * date, including order and refund business numbers, a stock-reduction flag, the goods and
 * per-goods quantity details.
 */
package com.cylatia.localserver.soldout.bo;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The all-args constructor takes all eleven fields in declaration order, so reordering or adding
 * fields changes every positional call.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SoldOutStockHandleBo {
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 营业日期
     */
    private Long mealDate;
    /**
     * 操作人ID
     */
    private String updateBy;
    /**
     * 下单业务编号
     */
    private String businessNo;
    /**
     * 退款业务编号
     */
    private String refundBusinessNo;
    /**
     * 来源方式
     */
    private Integer sourceType;
    /**
     * 是否减库存
     */
    private Integer isSubStock;
    /**
     * 业务类型
     */
    private Integer businessType;
    /**
     * 商品列表
     */
    private List<GoodsDetail> goodsDetails;
    /**
     * 库存明细集合：商品id 商品数量
     */
    private List<SoldOutStockHandleDetailBo> deliverySoldOutStockDetailBoList;

}
