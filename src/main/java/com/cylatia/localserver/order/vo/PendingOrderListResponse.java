package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 待做餐订单列表
 */
@Getter
@Setter
public class PendingOrderListResponse {

    /** 流水单号 */
    private String billNo;

    /** 订单号 */
    private String orderNo;

    /** 订单总金额 */
    private BigDecimal orderTotalAmount;

    /** 下单时间 */
    private String createTimeStr;

    /** 商品信息 */
    private List<GoodsDetail> detailList;
}
