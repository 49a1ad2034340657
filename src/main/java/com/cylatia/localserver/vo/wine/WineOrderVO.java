/*
 * Holds one wine deposit record for an organization and customer, with identifiers, deposit and
 * expiry dates, storage days, status, total, taken and usable quantities, remark, service staff
 * and audit fields, and no logic of its own.
 */
package com.cylatia.localserver.vo.wine;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields; nothing here
 * keeps usable quantity equal to total minus taken, or the end date consistent with storage days,
 * so whoever fills the object must set each value.
 */
@Data
public class WineOrderVO {

    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 机构ID
     */
    private Long orgId;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 机构代码
     */
    private String orgCode;

    /**
     * 存酒ID
     */
    private Long depositId;
    /**
     * 存酒编号
     */
    private String depositNo;
    /**
     * 客户
     */
    private Long customerId;
    /**
     * 客户
     */
    private String customerName;
    /**
     * 联系方式
     */
    private String customerPhone;
    /**
     * 存酒时间 精确到日
     */
    private Long depositDate;
    /**
     * 存酒时间 包含时分
     */
    private Long depositTime;
    /**
     * 存期
     */
    private Integer storageDays;
    /**
     * 到期日期
     */
    private Long depositEndDate;
    /**
     * 状态
     */
    private Integer depositStatus;
    /**
     * 总数量
     */
    private BigDecimal totalNum;
    /**
     * 已领用量
     */
    private BigDecimal takeNum;
    /**
     * 可领用量
     */
    private BigDecimal usableNum;

    /**
     * 备注
     */
    private String remark;

    /**
     * 服务人员Id
     */
    private Long serviceUserId;
    /**
     * 服务人员姓名
     */
    private String serviceUserName;

    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新人
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;


}
