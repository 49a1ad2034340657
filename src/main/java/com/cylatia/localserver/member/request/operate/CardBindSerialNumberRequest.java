/*
 * Holds a request to bind a physical card serial number to a card named by cardId or cardNo, with
 * a card password, a phone with an SMS captcha, or another check chosen by checkType. The group
 * and store fields default to the org info from BizBaseUtil when the object is constructed.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode include the fields held by BaseRequest.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CardBindSerialNumberRequest extends BaseRequest {

    /**
     * Each initializer calls BizBaseUtil.getOrgInfo() separately, at construction time, and a
     * setter can later replace the value.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 卡id
     */
    private Long cardId;

    /**
     * 与cardId二选一
     */
    private String cardNo;

    /**
     * 交易所属门店id
     */
    private Long transOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 交易所属门店name
     */
    private String transOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * Like transOrgId and transOrgName, these take the current store's code and path by default.
     */
    private String transOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    private String transOrgPath = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 卡物理号码
     */
    private String cardSerialNumber;

    /**
     * 校验方式
     */
    private Integer checkType;

    /**
     * 卡密码
     */
    private String cardPwd;

    /**
     * 顾客手机号码
     */
    private String customerPhone;

    /**
     * 短信验证码
     */
    private String cardCheckCaptcha;

    /**
     * 备注信息
     */
    private String remark;

    @Override
    protected void checkParams() {

    }
}
