/*
 * Carries the input for changing the phone number linked to a customer's card: the new number with
 * its captcha, and the old number with its own captcha. The only check made on these values is the
 * one on the customer id below.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

@Data
public class ChangeCustomerPhoneRequest extends BaseRequest {

    private String orgName;

    private Long cardId;

    private String cardNo;

    private Long customerId;

    private String countryCode;

    private String customerPhone;
    /**
     * 验证码
     */
    private String captcha;
    /**
     * 原手机号
     */
    private String oldCustomerPhone;

    /**
     * 原手机号验证码
     */
    private String oldCaptcha;

    /**
     * 备注信息
     */
    private String remark;

    private Integer changeType;

    public ChangeCustomerPhoneRequest() {
        // The organisation name is filled from the current org info when the request is created,
        // so calling the setter later replaces it.
        this.orgName = BizBaseUtil.getOrgInfo().getOrgName();
    }

    @Override
    protected void checkParams() {
        // Null, zero and negative customer ids all fail with the same code; neither phone number
        // nor either captcha is checked here.
        if (customerId == null || customerId <= 0L) {
            throw new BusinessException("0101010616");
        }
    }
}
