/*
 * Parameters for cancelling one group-buying certificate by its number, with a channel token,
 * employee code and name, and a remark.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;

@Data
public class CertificateCancelDto {

    /**
     * groupId and orgId are filled from the current org info at construction, while userId has no
     * default.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private Long userId;

    private String certificateNo;

    private String channelAuthToken;

    private String empCode;

    private String empName;

    private String cancelRemark;
}
