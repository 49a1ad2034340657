/*
 * Holds a batch coupon verification request for one order and member, and its checkParams override
 * rejects bad input by throwing BusinessException with a message code. The checks run in a fixed
 * order, so the first one that fails decides which code the caller sees: member, order number, POS
 * revision, coupon presence, then duplicate coupon IDs.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.promotion.CustomerCoupon;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class BatchVerifyCouponRequest extends BaseRequest {
    /**
     * 订单单号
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
     * 台位码
     */
    private String tableCode;

    /**
     * 优惠券列表
     */
    private List<CustomerCoupon> couponList;

    /**
     * 订单版本号
     */
    private Integer revision;


    @Override
    protected void checkParams() {
        // A customerId of zero is treated the same as a missing one.
        if (customerId == null || customerId == 0) {
            throw new BusinessException("0101010616");
        }
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        // Revision is required only when the client type is POS; other clients may leave it null.
        if (ClientTypeEnum.isPos(getClientType()) && revision == null) {
            throw new BusinessException("0101010130");
        }
        if (CollectionUtils.isEmpty(couponList)) {
            throw new BusinessException("0101011320");
        }
        // Counts coupons per coupon ID; for example IDs [7, 7, 9] give {7=2, 9=1}, and the count
        // of 2 rejects the whole batch.
        Map<Long, Long> couponIdMap = couponList.stream().collect(Collectors.groupingBy(CustomerCoupon::getCouponId, Collectors.counting()));
        if (couponIdMap.values().stream().anyMatch(count -> count > 1)) {
            throw new BusinessException("0101011321");
        }
    }
}
