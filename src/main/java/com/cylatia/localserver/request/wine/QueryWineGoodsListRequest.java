/*
 * Holds optional category and goods-name filters for listing wine goods.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

/**
 * @Title 查询酒款列表
 */
@Data
public class QueryWineGoodsListRequest extends BaseRequest {
    /**
     * 分类id
     */
    private Long categoryId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * No checks are made; either filter may be null.
     */
    @Override
    protected void checkParams() {

    }
}
