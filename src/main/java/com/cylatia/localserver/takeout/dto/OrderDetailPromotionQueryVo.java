package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrderDetailPromotionQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** detail id */
    private Long detailId;

    /**
     * Ids and times are boxed, so an unset one is null, not zero.
     */
    private Long payId;

    /** group id */
    private Long groupId;
    /** group name */
    private String groupName;

    /** org id */
    private Long orgId;

    /** org name */
    private String orgName;

    /** order no */
    private String orderNo;

    /** order pass */
    private Integer orderPass;

    /** sku id */
    private Long skuId;

    /** item sku name */
    private String goodsName;

    /** goods quantity */
    private BigDecimal goodsQty;

    /** discount amount */
    private BigDecimal discountAmount;

    /** pay subject code */
    private String paySubjectCode;

    /** pay subject name */
    private String paySubjectName;

    /** promotion id */
    private Long promotionId;

    /** promotion name */
    private String promotionName;

    private String promotionType;

    private String promotionRemark;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;


}
