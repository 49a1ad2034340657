/*
 * Holds the filter values for a card scheme query: customer, org list, scheme, level, active
 * status and register flag, with Lombok @Data accessors.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.util.List;

@Data
public class SchemeQueryDto {

    /**
     * groupId, orgPath and orgId default from BizBaseUtil.getOrgInfo() at construction, and
     * clientType and channel default to 1.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    private Long customerId;

    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    private List<Long> orgIdList;

    private Long cardSchemeId;

    private Long cardLevelId;

    private String activeStatus;

    private Integer cardSchemeRegister;

    private Integer clientType = 1;

    private Integer channel = 1;

}
