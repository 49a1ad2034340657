/*
 * Plain serializable data holder for one deposit payment record, carrying group and organisation
 * identifiers and names; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.book.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class BookDepositResponse implements Serializable {

    private Long id;
    private Long depositId;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orgCode;
    private String orderNo;
    private Integer payIndex;
    private Long payTime;
    /**
     * BigDecimal keeps the amount exact, avoiding binary floating-point rounding.
     */
    private BigDecimal payAmount;
    private Integer depositType;
    private Integer payType;
    private String receiptNo;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
}
