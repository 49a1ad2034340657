/*
 * Holds a list of certificates to query, scoped to one group and store.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.util.List;

import lombok.Data;

@Data
public class CertificateQueryDto {
    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 店铺id
     */
    private Long orgId;

    /**
     * 券码
     */
    private List<CertificateDto> certificateList;

    /**
     * Fills the group and store from the current org info when the object is built; the setters
     * can still replace them afterwards.
     */
    public CertificateQueryDto() {
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
        this.orgId = BizBaseUtil.getOrgInfo().getOrgId();
    }
}
