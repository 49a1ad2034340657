/*
 * Carries a change to one goods line of an order, identified by bill number, brand and goods ID,
 * together with a new quantity or a delete flag. checkParams rejects the request when any of those
 * three identifiers is null.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.Data;

@Data
public class ModifyGoodsQtyOrderDetailRequest extends BaseRequest {

    // 品牌ID
    private Long orgId;

    // 桌台ID
    private Long tableId;

    // 订单号
    private String billNo;

    // 商品ID
    private Long goodsId;

    // 商品数量
    private BigDecimal goodsQty;

    //是否删除  1：是，0：否
    private Integer isDel;

    @Override
    protected void checkParams() {
        // Only null is rejected here, so an empty or blank bill number passes. goodsQty, isDel and
        // tableId are not checked at all.
        if (Objects.isNull(billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
        if (Objects.isNull(goodsId)) {
            throw new BusinessException("0101010802", MessagesProperties.getMessage("0101010802"));
        }
    }
}
