package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

/**
 * 权益售卖退款入参
 */
@Data
public class EquitySaleRefundDto {
    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 组织id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 业务单号
     */
    private String transOrderNo;

    /**
     * 营销id
     */
    private Long marketingId;


    /**
     * 订单来源
     */
    private String orderCreateBy;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 订单原始备注
     */
    private String orderRemark;

    /**
     * 营业日期
     */
    private Long workDate = BizBaseUtil.getBusinessDate();
}
