/*
 * Describes a transfer of stored balance and points from one member card to another, checked by
 * the bean-validation annotations on its fields. The organisation, group and business-date fields
 * are filled from BizBaseUtil by field initializers, so they take the values current when the
 * object is constructed. checkParams adds no checks of its own.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.math.BigDecimal;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TransBalanceRequest extends BaseRequest {
    /**
     * Each initializer here calls getOrgInfo() separately, once per field per instance.
     */
    private String orgName= BizBaseUtil.getOrgInfo().getOrgName();

    @NotNull(message = "转出会员卡id不能为空")
    private Long cardIdFrom;

    private String cardNoFrom;

    @NotNull(message = "转入会员卡ID不能为空")
    private Long cardIdTo;

    private String cardNoTo;

    /**
     * DecimalMin is inclusive by default, so a zero amount passes, and zero is also the default.
     */
    @DecimalMin(value = "0", message = "转账余额不能小于0")
    private BigDecimal transTotalBalance=BigDecimal.ZERO;

    @DecimalMin(value = "0", message = "积分不能小于0")
    private BigDecimal transPoint=BigDecimal.ZERO;

    private BigDecimal transMoneyBalance=BigDecimal.ZERO;
    private BigDecimal transGiveBalance=BigDecimal.ZERO;

    private Long transOrgId= BizBaseUtil.getOrgInfo().getOrgId();

    private Long groupId= BizBaseUtil.getOrgInfo().getGroupId();

    private String transOrgCode=BizBaseUtil.getOrgInfo().getOrgCode();

    private String transOrgName=BizBaseUtil.getOrgInfo().getOrgName();

    private String cardRemark;

    @NotNull(message = "交易方式不能为空")
    private Integer sourceWay;

    private Integer sourceType=1;

    /**
     * Defaults to the business date at construction time.
     */
    private Long wordDate=BizBaseUtil.getBusinessDate();

    @Override
    protected void checkParams() {

    }
}
