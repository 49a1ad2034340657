package com.cylatia.localserver.takeout.dto;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class TakeoutOrderDetailExtDto {
    private String field;
    private Long combinationId;
    private BigDecimal plusSalePrice;
    private BigDecimal couponPaidAmount;
    private BigDecimal refundAmount;
    private BigDecimal refundGoodsQty;
    private String detailGroupTag;
    private String platformGoodsName;
    private Integer virtualStock;
    private String formulaCode;
    private String recommendPromotion;
    private String platformSpuId;
    private String platformSpuName;
}
