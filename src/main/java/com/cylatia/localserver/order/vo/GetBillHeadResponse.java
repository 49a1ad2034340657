/*
 * Holds the header data of one bill as a mutable bean, covering the table, order, member card and
 * balances, waiters, service fee, union tables and deposit. Lombok generates the accessors,
 * equals, hashCode, toString and the no-argument and all-argument constructors.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The all-argument constructor takes the fields in declaration order, so reordering or adding a
 * field changes its parameter list for every caller.
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
@ToString
public class GetBillHeadResponse {

    private Long areaId;
    private Long tableId;
    private String tableName;
    private String tableCode;
    private Integer person;
    private String billNo;
    private String orderNo;
    private Integer orderStatus;
    private String memberId;
    private String memberName;
    private String countryCode;
    private String memberPhone;
    private Long cardId;
    private String cardNo;
    private Long cardSchemeId;
    private String cardSchemeName;
    private Long cardLevelId;
    private String cardLevelName;
    private BigDecimal maxBalance;
    private BigDecimal moneyBalance;
    private BigDecimal pointBalance;
    /**
     * Unlike the other fields, this one is primitive, so the no-argument constructor leaves it at
     * 0 rather than null.
     */
    private int businessType;
    private Integer orderType;
    private Long orderCreateTime;
    private String occupyTimeInfo;
    private Long openTableId;
    private String openTableName;
    private String waiterIds;
    private String waiterNames;
    private String orderRemark;
    private Integer revCheckoutCount;
    private BigDecimal serviceFee;
    private Integer serviceFeeType;
    private BigDecimal serviceAmount;
    private Integer isModifyService;
    private BigDecimal modifyServiceAmount;
    private Map<String, ServiceFeeInfo> serviceFeeMap;
    private String unionTableGroupName;
    private List<String> unionTableNameList;
    private Integer isMergeUnionTable;
    private Integer isManualRefund;
    private Integer isTemporaryTable;
    private BigDecimal depositAmount;
    private Integer depositType;
    private BigDecimal deposit;
    private Integer bizType;

    /**
     * Sets only the business type and leaves every other field at its default. Passing null throws
     * a NullPointerException when it is unboxed into the int field.
     */
    public GetBillHeadResponse(Integer businessType) {
        this.businessType = businessType;
    }
}
