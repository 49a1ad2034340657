/*
 * Carries the parameters for opening a benefit card for a member: the member, card scheme, benefit
 * package, price and payment methods. Group and store identity fields and the business date are
 * filled from BizBaseUtil when an instance is created, so callers get the current store's values
 * unless they set others. Validation through checkParams requires only the card scheme id and the
 * benefit package id.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.dto.PaymentInfoDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates accessors, and equals and hashCode that also compare the BaseRequest fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OpenBenefitCardRequest extends BaseRequest {
    /**
     * 集团编号
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 会员卡id
     */
    private Long cardSchemeId;
    /**
     * 店铺id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 店铺路径
     */
    private String path = BizBaseUtil.getOrgInfo().getPath();
    /**
     * 店铺名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 会员id
     */
    private Long customerId;
    /**
     * 会员号码
     */
    private String customerPhone;
    /**
     * 会员姓名
     */
    private String customerName;
    /**
     * 会员卡编号
     */
    private String cardSerialNumber;
    /**
     * 权益套餐id
     */
    private Long benefitStallsId;
    /**
     * 权益套餐价格
     */
    private BigDecimal benefitStallsPrice;
    /**
     * 店铺编号
     */
    private String orgCode   = BizBaseUtil.getOrgInfo().getOrgCode();
    /**
     * 集团名称
     */
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    /**
     * 会员卡扣款金额
     */
    private BigDecimal originalPrice;
    /**
     * 会员卡名
     */
    private String cardSchemeName;
    /**
     * 支付方式信息
     */
    public List<PaymentInfoDto> paymentInfos;
    /**
     * 验证码
     */
    private String captcha;
    /**
     *会员卡编号卡券编号
     */
    private String cardNo;
    /**
     * 会员卡id
     */
    private Long cardId;
    private Integer shiftStatus;
    /**
     * 营业日
     */
    private Long workDate   = BizBaseUtil.getBusinessDate();
    /**
     * 流水号
     */
    private String transOrderNo;

    /**
     * 空校验
     */
    @Override
    protected void checkParams(){
        // 会员卡id
        if (cardSchemeId == null) {
            // The card scheme id is checked first, so a request missing both ids reports only this
            // code.
            throw new BusinessException("0101010618");
        }
        //权益套餐id
        if (benefitStallsId == null) {
            // Other fields, such as the price and payment infos, are not checked here and may be
            // null.
            throw new BusinessException("0101010628");
        }
    }

}
