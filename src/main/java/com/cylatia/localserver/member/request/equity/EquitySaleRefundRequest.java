/*
 * Carries the parameters for refunding an equity sale order. The group ID, organization ID and
 * refund business date are filled from BizBaseUtil when the object is built, and the caller
 * supplies the order number, activity ID and operator. checkParams overrides the BaseRequest hook:
 * it rejects the request with a BusinessException code and trims the optional text fields in
 * place.
 */
package com.cylatia.localserver.member.request.equity;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class EquitySaleRefundRequest extends BaseRequest {
    /**
     * 集团ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 机构ID
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 交易单号
     */
    private String transOrderNo;
    /**
     * 权益活动ID
     */
    private Long marketingId;
    /**
     * 操作人
     */
    private String operateBy;
    /**
     * 子交易退款原因
     */
    private String refundReason;
    /**
     * 订单备注
     */
    private String orderRemark;
    /**
     * 退款工作日
     */
    private Long workDate = BizBaseUtil.getBusinessDate();


    @Override
    protected void checkParams() {
        // The checks run in this order: activity ID, order number, then operator. Only the first
        // failing check's error code is raised, and an ID of zero or below counts as missing.
        if (marketingId == null || marketingId <= 0) {
            throw new BusinessException("0101010626");
        }
        if (StringUtils.isBlank(transOrderNo)) {
            throw new BusinessException("0101010625");
        }
        if (StringUtils.isBlank(operateBy)) {
            throw new BusinessException("0101010627");
        }
        // isNotEmpty is used here rather than isBlank, so a whitespace-only reason passes and
        // becomes an empty string; for example "  " becomes "". A null reason stays null.
        if (StringUtils.isNotEmpty(refundReason)){
            refundReason = refundReason.trim();
        }
        if(StringUtils.isNotEmpty(orderRemark)){
            orderRemark = orderRemark.trim();
        }
    }
}
