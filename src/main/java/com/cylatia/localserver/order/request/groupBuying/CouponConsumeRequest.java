/*
 * A request to consume group-buying vouchers for an order, carrying the consumption details, the
 * linked goods and the voucher's channel data. checkParams runs its checks in a fixed order and
 * throws a BusinessException with a distinct code at the first failure. When all of them pass, it
 * hands over to the base class's group-buying checks.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDetailDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class CouponConsumeRequest extends BaseRequest {
    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 店铺id
     */
    private Long orgId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 是否需要预核销
     */
    private Integer isPreVerification;

    /**
     * 券码消耗详情
     */
    private List<CertificateConsumeDetailDto> consumeDetaiList;

    /**
     * 关联商品信息
     */
    private List<GoodsDetail> relatedGoodsList;

    /**
     * 券码信息
     */
    private CertificateCouponDto certificateCouponDto;

    /**
     * 业务类型
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();

    @Override
    protected void checkParams() {
        if (this.groupId == null || this.groupId <= 0) {
            throw new BusinessException("0101010016");
        }

        if (this.orgId == null || this.orgId <= 0) {
            throw new BusinessException("0101010011");
        }

        // bizType defaults to MEAL, so an order number is required unless the caller sets another
        // business type.
        if (BizTypeEnum.MEAL.getCode().equals(this.bizType) && StringUtils.isBlank(this.orderNo)) {
            throw new BusinessException("0101010123");
        }

        if (CollectionUtils.isEmpty(this.consumeDetaiList)) {
            throw new BusinessException("0101010925");
        }

        // Every consume detail needs a pay quantity of at least 1; a single detail with a null or
        // 0 quantity rejects the whole request.
        boolean quantityError = this.consumeDetaiList.stream().anyMatch(consumer -> consumer.getPayQuantity() == null || consumer.getPayQuantity() < 1);
        if (quantityError) {
            throw new BusinessException("0101010926");
        }

        // This runs before the channel type and way type are read from the DTO, so those reads
        // cannot dereference null.
        if (this.certificateCouponDto == null) {
            throw new BusinessException("0101010927");
        }

        if (StringUtils.isBlank(this.certificateCouponDto.getChannelType())) {
            throw new BusinessException("0101010922");
        }

        if (StringUtils.isBlank(this.certificateCouponDto.getCertificateWayType())) {
            throw new BusinessException("0101010924");
        }

        // Only 0 or 1 is accepted, and null is rejected here, so the unboxing comparison in the
        // next branch cannot throw.
        if (this.isPreVerification == null || (this.isPreVerification != 0 && this.isPreVerification != 1)) {
            throw new BusinessException("0101010932");
        }

        String thirdProductId = this.certificateCouponDto.getThirdProductId();
        // Pre-verification needs a non-empty third-party product id and at least one related goods
        // entry whose skuCode equals it.
        if (this.isPreVerification == 1) {
            if (StringUtils.isEmpty(thirdProductId)) {
                throw new BusinessException("0101010930");
            }

            if (CollectionUtils.isEmpty(this.relatedGoodsList)) {
                throw new BusinessException("0101010931");
            }

            // Calling equals on the known non-empty id lets goods with a null skuCode simply fail
            // to match. For example, id P1 against skus P2 and P1 matches the second entry.
            GoodsDetail goodsDetail = this.relatedGoodsList.stream().filter(goods -> thirdProductId.equals(goods.getSkuCode())).findFirst().orElse(null);
            if (goodsDetail == null) {
                throw new BusinessException("0101010934");
            }
        }

        // This runs last, so the shared group-buying checks only see a request that has already
        // passed every local check.
        super.extraCheckForGroupBuying();
    }
}
