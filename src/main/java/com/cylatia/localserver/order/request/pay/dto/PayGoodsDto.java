package com.cylatia.localserver.order.request.pay.dto;

import java.math.BigDecimal;

/**
 * One entry of goodsDetails in the scan and CSB pay requests sent to the cloud.
 */
public class PayGoodsDto {

    private String     goodsId;
    private String     goodsName;
    private Integer    quantity;
    private BigDecimal price;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
