/*
 * One stock deduction line holding a trade SKU id and its quantity. Its checkParams override
 * accepts any values.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SoldOutStockHandleDetailDto extends BaseRequest {
    /**
     * 交易sku表id
     */
    private Long goodsId;

    /**
     * 交易sku数量:交易数量(不算作法和规格这种加价/减价)
     */
    private BigDecimal goodsNum;

    @Override
    protected void checkParams() {

    }

}
