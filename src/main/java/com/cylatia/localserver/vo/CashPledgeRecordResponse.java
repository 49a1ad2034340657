/*
 * Describes one operation on a pledge. Coded fields such as recordType and payStatus sit beside
 * Str fields meant for display text, and nothing here keeps each pair consistent.
 */
package com.cylatia.localserver.vo;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

/**
 * 现金预沉操作
 *
 **/
@Getter
@Setter
public class CashPledgeRecordResponse {

    private Long       id;

    private Long       cashPledgeId;

    private Long       workDate;

    private Integer    recordType;

    private String     recordTypeStr;

    private String     paySubjectName;

    private String     billNo;

    private BigDecimal payAmount;

    private Integer    payStatus;

    private String     payStatusStr;

    private String     createBy;

    private Long       createTime;

}
