/*
 * Carries the input for preparing a group-buying voucher: the group and store, device and operator
 * details, the voucher code and the order details. groupId and orgId are filled from
 * BizBaseUtil.getOrgInfo() by field initializers when an instance is created, so the org info must
 * be available at that moment. Pre-verification defaults to 0 and the order-link flag defaults to
 * 1.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateOrderDetailDto;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.util.List;

import lombok.Data;

@Data
public class CertificatePrepareDto {
    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 店铺id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 设备id
     */
    private String deviceInfo;

    /**
     * 设备号
     */
    private String deviceName;

    /**
     * 客户端类型
     */
    private Integer clientType;

    /**
     * 操作员id
     */
    private Long operatorId;

    /**
     * 操作员名称
     */
    private String operatorName;

    /**
     * 券码
     */
    private String voucherCode;

    /**
     * 是否需要预核销
     */
    private Integer isPreVerification = 0;

    /**
     * 团购订单详情
     */
    private List<CertificateOrderDetailDto> orderDetails;

    /**
     * 是否关联订单
     */
    private Integer isRelated = 1;
}
