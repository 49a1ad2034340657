/*
 * Carries the parameters of a member-card payment made with a pay code, and validates them in the
 * BaseRequest checkParams override. Only the card id, card number, pay subject group code and pay
 * code are checked, in that order. The first failure throws BusinessException with its message
 * code, and every other field is left as given.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class BscPayRequest extends BaseRequest {

    //卡id
    private Long cardId;

    //卡号
    private String cardNo;

    //会员卡套id
    private Long cardSchemeId;

    //扣款科目组code
    private String paySubjectGroupCode;

    //扣款付款码
    private String payCode;

    //商户订单号
    private String orderNo;

    //全额消费金额
    private BigDecimal totalAmount;

    //订单类型
    private OrderType orderType;

    //业务类型
    private BusinessType businessType;

    //会员订单类型
    private Integer memberOrderType;

    //营销活动id
    private Long marketingId;

    //权益摊位档期id
    private Long benefitStallsId;

    //个人手机号
    private String customerPhone;

    @Override
    protected void checkParams() {
        // cardId must be positive, so zero or a negative id fails the same way as null.
        if (this.cardId == null || cardId <= 0) {
            throw new BusinessException("0101010601");
        }
        // isBlank also rejects whitespace-only strings such as "  ", not only null or empty ones.
        if (StringUtils.isBlank(this.cardNo)){
            throw new BusinessException("0101010615");
        }
        if (StringUtils.isBlank(this.paySubjectGroupCode)){
            throw new BusinessException("0101010901");
        }
        if (StringUtils.isBlank(this.payCode)){
            throw new BusinessException("0101010907");
        }
    }
}
