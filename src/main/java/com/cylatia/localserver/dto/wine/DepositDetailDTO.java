/*
 * Holds one deposited-goods detail record as a plain data carrier. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field, with no validation or derived
 * values.
 */
package com.cylatia.localserver.dto.wine;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class DepositDetailDTO {
    private Long id;
    private Long groupId;
    private Long orgId;
    private String orgName;
    private String orgCode;
    private Long depositId;
    private String depositNo;
    private Long depositDetailId;
    private Long customerId;
    private String customerName;
    private String customerPhone;
    private Long depositDate;
    private Long depositTime;
    private Long goodsId;
    private String goodsCode;
    private String goodsName;
    private String specs;
    private String stdUnit;
    private Long skuId;
    private String saleUnit;
    private Long categoryId;
    private String categoryCode;
    private String categoryName;
    private Integer storageDays;
    private Long depositEndDate;
    private Integer depositStatus;
    private BigDecimal totalNum;
    private BigDecimal takeNum;
    private BigDecimal usableNum;
    private Long serviceUserId;
    private String serviceUserName;
    private Integer open;
    private String remark;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    /**
     * The generated setter stores the given list reference as is, so later changes to that list
     * show through this object.
     */
    private List<String> picUrls;
    private String imgUrl;
}
