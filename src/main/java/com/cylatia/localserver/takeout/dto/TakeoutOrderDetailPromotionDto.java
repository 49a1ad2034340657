/*
 * Plain serializable data linking one order line, its payment, organization and promotion by ids
 * and names, with the discount amount; it has no behavior beyond Lombok-generated code.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class TakeoutOrderDetailPromotionDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long detailId;
    private Long payId;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orderNo;
    private Integer orderPass;
    private Long skuId;
    private String goodsName;
    private BigDecimal goodsQty;
    private BigDecimal discountAmount;
    private String paySubjectCode;
    private String paySubjectName;
    private Long promotionId;
    private String promotionName;
    private String promotionType;
    private String promotionRemark;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
