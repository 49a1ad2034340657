/*
 * Describes a batch gift card sale. The organization fields and the work date are filled from
 * BizBaseUtil when the object is constructed. The caller supplies the cards, the seller name, the
 * total and the payment details. checkParams rejects the request if the card list, seller name or
 * total is missing, or if any card lacks its gift id, coupon id or card number.
 */
package com.cylatia.localserver.member.request.giftCard;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.dto.PaymentInfoDto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class GiftCardSalesRequest extends BaseRequest {

    /**
     * Each initializer calls getOrgInfo() again when the object is constructed, so these defaults
     * reflect the org info at that moment. Setters can replace them afterwards.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();
    private String orgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    private Long brandId = BizBaseUtil.getOrgInfo().getBrandId();
    /**
     * Defaults to 1 and is not validated here.
     */
    private Integer isBatchSales = 1;
    private List<CouponCardNoInfoShopDto> couponCardNoInfos;
    private String salesName;
    private BigDecimal totalSalesAmount;
    private String remark;
    // 销售渠道
    private Integer channel = 1;
    // 支付信息
    public List<PaymentInfoDto> paymentInfos;
    /**
     * The business date is captured once, when the object is constructed.
     */
    private Long workDate =  BizBaseUtil.getBusinessDate();

    @Override
    protected void checkParams() {
        if (CollectionUtils.isEmpty(couponCardNoInfos)) {
            throw new BusinessException("0101010633");
        }
        if (StringUtils.isBlank(salesName)) {
            throw new BusinessException("0101010634");
        }
        // Only presence is checked. The total is not compared with the card prices or the payment
        // amounts.
        if (totalSalesAmount == null) {
            throw new BusinessException("0101010635");
        }
        // This loop runs only after the list is known to be non-empty. The first incomplete card
        // stops validation with a single shared error code.
        for (CouponCardNoInfoShopDto couponCardNoInfoShopDto : couponCardNoInfos) {
            if (couponCardNoInfoShopDto.getGiftId() == null || couponCardNoInfoShopDto.getCouponId() == null || StringUtils.isBlank(couponCardNoInfoShopDto.getCouponNo())) {
                throw new BusinessException("0101010631");
            }
        }
    }

    /**
     * One card in the sale. The outer checkParams requires only giftId, couponId and couponNo, so
     * the other fields may be null.
     */
    @Getter
    @Setter
    public static class CouponCardNoInfoShopDto {
        //券ID
        private Long giftId;
        //礼品卡类型
        private Integer giftType;
        //礼品卡卡号
        private String couponNo;
        //礼品券id
        private Long couponId;
        //批次ID
        private Long batchId;
        //批次号
        private String batchNo;
        //销售定价
        private BigDecimal salesPrice;
        //券规则Id
        private Long giftRuleId;

        private Integer batchNumber;
    }
}
