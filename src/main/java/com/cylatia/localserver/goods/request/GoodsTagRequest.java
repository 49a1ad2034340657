/*
 * Request for a goods tag lookup by goods id, order number and cart feature type; its sold-out
 * flag defaults to the YesNoEnum YES code.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GoodsTagRequest extends BaseRequest {
    /**
     * goodsId
     */
    private Long goodsId;

    /**
     * 是否显示售光
     */
    private Integer isShowSoldOut = YesNoEnum.YES.getCode();

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 购物车中的特征标签类型
     */
    private Integer featureType;

    /**
     * Nothing is validated, so a request with every field null passes.
     */
    @Override
    protected void checkParams() {

    }
}
