/*
 * Holds the filters and paging settings for a query of employee transaction details. Only groupId
 * must be set; any other filter may be left null. Several filters come in both a single-value and
 * a list form, such as transStatus with transStatusList.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class QueryEmployeeTransDetailDto implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 分页页码
     */
    private Integer pageNo;

    /**
     * 分页页面大小
     */
    private Integer pageSize;

    /**
     * 集团id
     */
    @NotNull(message = "集团id不能为空")
    private Long groupId;

    /**
     * 员工所属交易机构
     */
    private Long transOrgId;

    /**
     * 交易机构列表
     */
    private List<Long> transOrgIdList;

    /**
     * 公司id
     */
    private Long companyId;

    private String companyName;

    private String companyCode;

    /**
     * 员工姓名
     */
    private String employeeName;

    /**
     * 员工手机号
     */
    private String employeePhone;

    /**
     * 交易请求状态
     */
    private Integer transStatus;
    /**
     * List form of the request status filter, kept beside the single transStatus.
     */
    private List<Integer> transStatusList;

    /**
     * 交易类型
     */
    private Integer transType;

    /**
     * 结算状态
     */
    private Integer settleStatus;

    /**
     * 交易日期开始
     */
    private Long transStartDate;

    /**
     * 交易日期结束
     */
    private Long transEndDate;

    /**
     * 约定有效期开始
     */
    private Long agreedPaymentFromDate;

    /**
     * 约定有效期结束
     */
    private Long agreedPaymentToDate;

    /**
     * 最终有效期开始
     */
    private Long finalPaymentFromDate;

    /**
     * 最终有效期结束
     */
    private Long finalPaymentToDate;

    /**
     * 交易订单号
     */
    private String transOrderNo;

    /**
     * 品牌idset
     */
    private Set<Long> brandIdSet;

    /**
     * 交易类型集合
     */
    private List<Integer> transTypeList;

    /**
     * 搜索类型
     */
    private Integer searchType;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 结算状态集合
     */
    private List<Integer> settleStatusList;
}
