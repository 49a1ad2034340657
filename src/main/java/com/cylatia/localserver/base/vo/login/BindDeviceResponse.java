/*
 * Reply to a device-binding request, holding the organisation and group IDs and names taken from
 * an OrgInfo.
 */
package com.cylatia.localserver.base.vo.login;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import lombok.Data;

/**
 * 绑定设备返回
 *
 */

@Data
public class BindDeviceResponse {

    private Long orgId;

    private String orgName;

    private Long groupId;

    private String groupName;

    /**
     * Needs a non-null orgInfo, or the first getter call throws NullPointerException; each field
     * is read from its matching getter.
     */
    public BindDeviceResponse(OrgInfo orgInfo) {
        this.orgId = orgInfo.getOrgId();
        this.orgName = orgInfo.getOrgName();
        this.groupId = orgInfo.getGroupId();
        this.groupName = orgInfo.getGroupName();
    }
}
