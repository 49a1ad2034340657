/*
 * Carries the data for opening a member card (scheme, level, card number, fees, validity window,
 * customer identity and payments), with Lombok @Data generating the accessors. Its checkParams
 * override validates the ids, requires a numeric phone and a captcha when a group parameter
 * enables that check, limits the ID type, then trims the remark in place.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.dto.PaymentInfoDto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 开卡
 *
 */
@Data
public class OpenCardRequest extends BaseRequest {

    /**
     * 验证码
     */
    private String captcha;

    /**
     * 开卡方案 id
     */
    private Long cardSchemeId;

    /**
     * 卡等级id
     */
    private Long cardLevelId;

    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 实体卡编号
     */
    private String cardSerialNumber;
    /**
     * 工本费
     */
    private BigDecimal cardFee;
    /**
     * 预存款
     */
    private BigDecimal deposit;
    /**
     * 卡密码（实体卡）
     */
    private String cardPwd;
    /**
     * 动态密码（虚拟卡）
     */
    private String dynamicPwd;
    /**
     * 有效期结束日期（时间戳）
     */
    private Long validUntiDate;
    /**
     * 有效期开始日期（时间戳）
     */
    private Long validStartDate;

    /**
     * 备注
     */
    private String cardRemark;

    private Integer setUseShop;
    /**
     * 操作人（收银员登录账号）
     */
    private String operator;

    /**
     * 售卡顾问（销售人）
     */
    private String salesConsultant;

    /**
     * 推荐人卡id
     */
    private Long grandParentCardId;

    /**
     * 推荐人会员id
     */
    private Long inviteCustomerId;

    /**
     * 手机号
     */
    private String customerPhone;

    /**
     * 会员姓名
     */
    private String customerName;

    /**
     * 用户性别
     */
    private Integer customerSex = 1;

    /**
     * 用户生日
     */
    private String birthday;

    /**
     * 生日类型
     */
    private Integer birthdayType;
    /**
     * idCardType 证件类型
     */
    private Integer idCardType;

    /**
     * idCard 证件号码
     */
    private String idCard;
    /**
     * 手机号国家码
     */
    private String countryCode = "+86";

    /**
     * 开卡渠道
     */
    private Integer channel;

    /**
     * 已支付的价格
     */
    private BigDecimal transPayAmount;

    /**
     * 销售付款信息
     */
    private List<PaymentInfoDto> paymentInfos;

    private Long cardId;

    /**
     * 支付主体编号
     */
    private String paySubjectGroupCode;

    /**
     * Each failed rule throws BusinessException with its own code and stops at the first failure,
     * so the remark is trimmed only when every earlier check passes.
     */
    @Override
    protected void checkParams() {
        // Null and non-positive ids are both rejected, so 0 fails here.
        if (cardSchemeId == null || cardSchemeId <= 0L) {
            throw new BusinessException("0101010618");
        }
        if (cardLevelId == null || cardLevelId <= 0L) {
            throw new BusinessException("0101010620");
        }
        String openCardVerify = BizBaseUtil.getGroupParamValue(OrgParamEnum.OPEN_CARD_VERIFY_MOBILE.getCode());
        // A blank or missing parameter means the check is off; any other value is parsed with
        // Integer.valueOf, so a non-numeric setting throws NumberFormatException instead of
        // BusinessException.
        int openCardVerifyEnable = StringUtils.isBlank(openCardVerify) ? YesNoEnum.NO.getCode() : Integer.valueOf(openCardVerify);
        //开启手机号校验
        if (openCardVerifyEnable == YesNoEnum.YES.getCode()) {
            // isNumeric accepts digits only, so "+8613800000000" or "138 0000" fails, and the
            // prefix belongs in countryCode.
            if (StringUtils.isEmpty(customerPhone) || !StringUtils.isNumeric(customerPhone)) {
                throw new BusinessException("0101010609");
            }
            // Only checks that a captcha is present, not that it matches.
            if (StringUtils.isEmpty(this.captcha)) {
                throw new BusinessException("0101010942");
            }
        }
        // Null is allowed and only values above 5 are rejected, so 6 fails while 0 and negatives
        // pass.
        if (idCardType != null && idCardType > 5) {
            throw new BusinessException("0101010610");
        }
        // A whitespace-only remark is trimmed to an empty string, not set to null.
        if(StringUtils.isNotEmpty(cardRemark)){
            cardRemark = cardRemark.trim();
        }
    }
}
