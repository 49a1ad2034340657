/*
 * Holds the paging and filter criteria for a group's settlement query as a serializable Lombok
 * @Data bean, with groupId required when bean validation is applied.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CompanySettledQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNo;
    private Integer pageSize;


    /**
     * 集团id
     */
    @NotNull(message = "集团id不能为空")
    private Long groupId;

    /**
     * 企业id
     */
    private Long companyId;

    /**
     * 企业id列表
     */
    private List<Long> companyIds;

    private String companyName;

    private String companyCode;

    /**
     * 结算号
     */
    private String settledNo;

    /**
     * 机构列表
     */
    private List<Long> orgIds;

    /**
     * 结算起始日期
     */
    private Long settledFromDate;
    /**
     * 结算结束日期
     */
    private Long settledToDate;

    /**
     *  品牌ids
     */
    private Set<Long> brandIdSet;

    private Integer transType;

    private static Integer maxSize;

}
