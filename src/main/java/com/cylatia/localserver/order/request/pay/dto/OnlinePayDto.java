/*
 * Abstract base for the payment and refund objects. It gives each one the groupId of the org
 * context current when the object is created, which setGroupId may then override.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

public abstract class OnlinePayDto {

    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
