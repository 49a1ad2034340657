/*
 * Abstract base for the query objects. Its initializer copies groupId from the current org context
 * at construction, before any subclass field is set, and setGroupId may replace it.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

public abstract class OnlineQueryDto {

    private Long    groupId = BizBaseUtil.getOrgInfo().getGroupId();

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
