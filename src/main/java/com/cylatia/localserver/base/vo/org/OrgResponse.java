/*
 * Reply with group and organisation IDs and names copied from an OrgInfo; it holds the same four
 * values as the device-binding reply.
 */
package com.cylatia.localserver.base.vo.org;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import lombok.Data;

/**
 * 获取组织数据返回
 *
 */

@Data
public class OrgResponse {

    private Long groupId;

    private String groupName;

    private Long orgId;

    private String orgName;

    /**
     * Needs a non-null orgInfo, or a NullPointerException is thrown; this is the only constructor
     * declared, so an OrgInfo is needed to build one.
     */
    public OrgResponse(OrgInfo orgInfo) {
        this.groupId = orgInfo.getGroupId();
        this.groupName = orgInfo.getGroupName();
        this.orgId = orgInfo.getOrgId();
        this.orgName = orgInfo.getOrgName();
    }
}
