/*
 * Carries the filter and paging criteria for an employee lookup within a group as a serializable
 * bean. Lombok @Data generates its accessors, equals, hashCode and toString, and groupId is the
 * only field marked as required when bean validation is applied.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CompanyEmployeeQueryDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer pageNo;
    private Integer pageSize;
    @NotNull(message = "集团id不能为空")
    private Long groupId;
    /**
     * 企业id
     */
    private Long companyId;

    /**
     * 检索内容
     */
    private String searchKey;

    private Integer resultType;

    private String companyName;

    /**
     * 员工名称
     */
    private String employeeName;

    /**
     * 员工id
     */
    private Long employeeId;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 组织机构路径
     */
    private String orgPath;

    /**
     * 开始时间
     */
    private Long startTime;

    /**
     * 结束时间
     */
    private Long endTime;

    /**
     * 在职状态
     */
    private Integer dutyStatus;

    /**
     * 职级列表
     */
    private List<Long> rankIds;

    /**
     * 部门列表
     */
    private List<Long> departmentIds;

    private Long marketingId;

    /**
     * A primitive with a false default, so an unset value reads false rather than null; Lombok
     * names its getter isNeedCard.
     */
    private boolean needCard = false;

    private List<Integer> companyTypes;

    private Integer recycleStatus;

    private Integer queryStatus;

    private Set<Long> brandIdSet;

}
