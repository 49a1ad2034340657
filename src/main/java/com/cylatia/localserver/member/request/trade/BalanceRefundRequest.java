/*
 * Carries the parameters of a balance refund and validates them before use. The organisation
 * fields are filled at construction from BizBaseUtil.getOrgInfo(), while the card, customer,
 * amounts and pay subject come from the caller. checkParams overrides BaseRequest and throws
 * BusinessException with a message code at the first rule that fails.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 余额退款操作请求参数
 **/
@Data
public class BalanceRefundRequest extends BaseRequest {

    /**
     * Each organisation field calls BizBaseUtil.getOrgInfo() on its own when the object is built,
     * so the values reflect the organisation context at construction, not at validation.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private String orgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    //会员id
    private Long customerId;

    //卡id
    private Long cardId;

    //卡号
    private String cardNo;

    // 余额退款金额
    private BigDecimal refundMoneyAmount;

    // 赠送余额退款金额
    private BigDecimal refundGiveAmount;

    // 积分余额退款金额
    private BigDecimal refundPointAmount;

    //支付科目
    private String paySubjectCode;

    //操作人
    private String operator;

    //备注
    private String remark;

    @Override
    protected void checkParams() {
        if (cardId == null || cardId <= 0) {
            throw new BusinessException("0101010601");
        }
        if (customerId == null || customerId <= 0){
            throw new BusinessException("0101010616");
        }
        // A refund amount of zero passes; only null or a negative value is rejected.
        if (refundMoneyAmount == null || refundMoneyAmount.compareTo(BigDecimal.ZERO) < 0) {
            throw new BusinessException("0101010603");
        }
        validateDecimalScale(refundMoneyAmount, "refundMoneyAmount");
        if (StringUtils.isBlank(paySubjectCode)){
            throw new BusinessException("0101010901");
        }

    }

    /**
     * Scale counts the stored digits after the point, not the needed ones: 1.50 passes with scale
     * 2, but 1.500 has scale 3 and fails although it equals 1.5.
     */
    private void validateDecimalScale(BigDecimal value, String fieldName){
        if (value != null && value.scale() > 2) {
            String msg = MessagesProperties.getMessage("0101010948",new Object[] {fieldName});
            throw new BusinessException("0101010948",msg);
        }
    }
}
