/*
 * Carries a request to apply one member coupon to an order, with Lombok generating accessors;
 * checkParams throws BusinessException with a message code on the first rule that fails.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.promotion.CustomerCoupon;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class ExecuteCouponRequest extends BaseRequest {
    /**
     * 交易订单号
     */
    private String billNo;

    /**
     * 会员ID
     */
    private Long customerId;

    /**
     * 执行来源
     */
    private ExecuteSourceEnum executeSource = ExecuteSourceEnum.CHECKOUT;

    /**
     *台位码
     */
    private String tableCode;

    /**
     * 卡券数据
     */
    private CustomerCoupon customerCoupon;

    /**
     * 订单版本号
     */
    private Integer revision;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        // Revision is required only for POS clients.
        if (ClientTypeEnum.isPos(getClientType()) && revision == null) {
            throw new BusinessException("0101010130");
        }
        if(customerCoupon == null ) {
            throw new BusinessException("0101011320");
        }
        // Unlike the batch verification request, the member is checked last here, so a missing
        // order number or coupon is reported first; zero counts as missing.
        if (customerId == null || customerId == 0) {
            throw new BusinessException("0101010616");
        }
    }
}
