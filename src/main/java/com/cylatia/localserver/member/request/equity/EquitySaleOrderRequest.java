/*
 * Carries an order selling a marketing equity package to a member. Organization and group fields
 * are copied from BizBaseUtil.getOrgInfo() when the object is constructed. The channel defaults to
 * POS and the work date to the current business date. Payment details travel as a list of
 * PaymentInfoDto. checkParams rejects a missing or non-positive customer or marketing id and a
 * sale price below one cent, each with a BusinessException error code.
 */
package com.cylatia.localserver.member.request.equity;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.dto.PaymentInfoDto;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class EquitySaleOrderRequest extends BaseRequest {


    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 集团名称
     */
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();


    /**
     * 机构id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 机构code
     */
    private String orgCode = BizBaseUtil.getOrgInfo().getOrgCode();

    /**
     * 机构名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 机构全路径
     */
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 营销id
     */
    private Long marketingId;

    /**
     * 营销卖价
     */
    private BigDecimal giftSalesPrice;

    /**
     * 应付总金额
     */
    private BigDecimal transPayAmount;

    /**
     * 会员卡方案id
     */
    private Long cardSchemeId;

    /**
     * 会员卡等级id
     */
    private Long cardLevelId;

    /**
     * 会员卡等级名称
     */
    private String cardLevelName;

    /**
     * 会员id
     */
    private Long customerId;


    /**
     * 会员卡id
     */
    private Long cardId;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 手机号
     */
    private String customerPhone;

    /**
     * 会员名称
     */
    private String customerName;

    /**
     * 渠道
     */
    private Integer channel = ClientTypeEnum.POS.getType();

    /**
     * 业务日期
     */
    private Long workDate = BizBaseUtil.getBusinessDate();

    /**
     * 支付详情
     */
    private List<PaymentInfoDto> paymentInfos;

    /**
     * 品牌ID
     */
    private Long brandId;


    /**
     * 交易单号
     */
    private String transOrderNo;

    /**
     * Checks run in order, customer, then marketing, then price, and the first failure throws, so
     * only one error code is reported. transPayAmount, cardId and paymentInfos are not checked
     * here.
     */
    @Override
    protected void checkParams() {
        // 需要校验会员id
        if (customerId == null || customerId <= 0) {
            // Both null and non-positive ids are rejected, so 0 or -5 fail just like a missing id.
            throw new BusinessException("0101010616");
        }

        // 营销id
        if (marketingId == null || marketingId <= 0) {
            // Uses the same null and non-positive rule as the customer id, with its own error
            // code.
            throw new BusinessException("0101010626");
        }
        // 卖价不小于1分
        if (giftSalesPrice == null || giftSalesPrice.compareTo(new BigDecimal("0.01")) < 0) {
            // compareTo ignores scale, so 0.010 passes like 0.01, while 0.009 compares as -1 and
            // is rejected; a null price also fails.
            throw new BusinessException("0101010109");
        }
    }
}
