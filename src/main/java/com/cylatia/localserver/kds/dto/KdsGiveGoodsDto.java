package com.cylatia.localserver.kds.dto;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * KDS赠菜dto
 */
@Getter
@Setter
public class KdsGiveGoodsDto {

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 赠送商品
     */
    private List<GoodsDetail> goodsList;
}
