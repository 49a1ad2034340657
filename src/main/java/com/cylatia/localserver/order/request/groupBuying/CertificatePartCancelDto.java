/*
 * Parameters for partly cancelling a group-buying certificate within an order, naming voucher
 * codes and a cancel count.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.util.List;

import lombok.Data;

@Data
public class CertificatePartCancelDto {

    /**
     * As in the full-cancel parameters, group and org ids default from the current org info at
     * construction.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private Long userId;

    private String orderNo;

    private String certificateNo;

    private String channelAuthToken;

    private String empCode;

    private String empName;

    private String cancelRemark;

    private List<String> voucherCodeList;

    private Integer cancelCount;
}
