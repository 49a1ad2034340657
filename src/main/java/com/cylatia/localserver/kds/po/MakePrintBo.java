/*
 * Holds the data for one print job as a mutable bean: order header fields plus two lists of goods
 * lines, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.po;

import java.util.List;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including both lists, so instances compare
 * by content.
 */
@Data
public class MakePrintBo {
    private String title;
    private Long groupId;
    private Long orgId;
    private String orgName;
    private String orderNo;
    private String orderSource;

    private Integer orderType;
    private String businessType;
    private Integer orderTag;
    private Integer bookType;
    private Integer platformType;
    private String pickupCode;
    private String tableBrand;
    private String serialNo;
    /**
     * Totals are kept as text, so no numeric check or arithmetic applies.
     */
    private String goodsTotalQty;
    private String goodsTotalPackage;
    private String customerName;
    private String customerPhone;
    /**
     * Order creation time is text, while the other times here are Long values.
     */
    private String orderCreateTime;
    private Long workDate;
    private Integer isReprint;
    private Long makeStartTime;
    private Long makeFinishTime;
    private String remark;
    private String orderRemark;
    private String checkoutBy;
    private Long checkoutTime;
    private String createBy;
    private String createTime;
    private String updateBy;
    private Long updateTime;


    private List<MakePrintGoodsBo> goodsList;

    /**
     * Nothing here keeps this list in step with goodsList, and either may be null until set.
     */
    private List<MakePrintGoodsBo> noMergeGoodsList;
    private Integer currentScreen;

    private Long detailId;
    private Integer operatorType;
}
