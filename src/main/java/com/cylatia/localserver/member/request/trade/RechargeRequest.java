/*
 * Carries the data for one member-card recharge: customer, operator, package, card, amounts, gift
 * items, timing values and payment entries, all exposed through Lombok getters and setters.
 * Equality and hashing use every field declared here, in one fixed order, so two requests holding
 * the same values compare equal and land in the same hash bucket. checkParams normalises and
 * validates the request in place: it trims the remark and enforces its length cap, and it requires
 * a positive gift item count whenever the first payment entry carries coupon codes. Because
 * checkParams rewrites transRemark, equals, hashCode and toString can give different results
 * before and after it runs.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.dto.PaymentInfoDto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Mutable holder whose fields all start null; equals, hashCode and toString treat null as an
 * ordinary value rather than an error.
 */
@Getter
@Setter
public class RechargeRequest extends BaseRequest {

    /**
     * 客户uid
     */
    private Long customerId;

    /**
     * 客户姓名
     */
    private String customerName;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 操作员userId
     */
    private Long operatorId;

    /**
     * 操作员userName
     */
    private String operatorName;

    /**
     * 充值包id
     */
    private Long rechargePackageId;

    /**
     * 充值包名称
     */
    private String rechargePackageName;

    /**
     * 付款档位
     */
    private Integer stalls;

    /**
     * 会员卡id
     */
    private Long cardId;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 充值金额
     */
    private BigDecimal transAmount;

    /**
     * 备注
     */
    private String transRemark;

    /**
     * 赠送金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 赠送积分
     */
    private BigDecimal transReturnPoint;

    /**
     * 交易类型
     */
    private Integer transType;

    /**
     * 订单号
     */
    private String transOrderNo;

    /**
     * 订单时间：时间戳
     */
    private Long transOrderTime;

    /**
     * 实际支付金额
     */
    private BigDecimal transPayAmount;

    /**
     * 确认支付时间
     */
    private Long transPayTime;

    /**
     * 交易时间
     */
    private Long transDate;

    /**
     * 赠送卡号（赠送储值卡的卡号）
     */
    private String giftCardNo;

    /**
     * 赠送卡密码（赠送储值卡的卡密码）
     */
    private String giftPWD;

    /**
     * 客户手机号
     */
    private String customerPhone;

    /**
     * 支付信息
     */
    private List<PaymentInfoDto> paymentInfos;

    /**
     * 交易金额
     */
    private BigDecimal transMoneyAmount;

    /**
     * 证书卡号
     */
    private String certificateNo;

    /**
     * 交易前总余额
     */
    private BigDecimal transBeforeTotalBalance;

    /**
     * 赠送优惠券
     */
    private String giftCoupons;

    /**
     * Lets equals stay symmetric with subclasses: a subclass can override this to reject plain
     * RechargeRequest instances, and equals asks the other object, so such a subclass is never
     * reported equal in one direction only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RechargeRequest;
    }

    /**
     * Compares only the fields declared in this class, each with null-safe equality; nothing
     * inherited from BaseRequest is consulted. Numeric ids and times come first, then strings,
     * amounts and the payment list, and the first mismatch returns false at once without looking
     * at the rest.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut: an object always equals itself, and this skips all the field
        // comparisons.
        if (o == this) {
            return true;
        }
        // Rejects null and unrelated types in one test, since instanceof is false for null.
        if (!(o instanceof RechargeRequest)) {
            return false;
        }
        final RechargeRequest other = (RechargeRequest) o;
        // The check runs on the other object, not on this one, so a subclass that narrows canEqual
        // still decides for itself.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        // Pattern repeated for each field: when this value is null the other must be null too;
        // otherwise the boxed value's own equals decides, so two distinct Long objects holding 5
        // still match.
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) {
            return false;
        }
        final Object this$operatorId = this.getOperatorId();
        final Object other$operatorId = other.getOperatorId();
        if (this$operatorId == null ? other$operatorId != null : !this$operatorId.equals(other$operatorId)) {
            return false;
        }
        final Object this$rechargePackageId = this.getRechargePackageId();
        final Object other$rechargePackageId = other.getRechargePackageId();
        if (this$rechargePackageId == null ? other$rechargePackageId != null : !this$rechargePackageId.equals(other$rechargePackageId)) {
            return false;
        }
        final Object this$stalls = this.getStalls();
        final Object other$stalls = other.getStalls();
        if (this$stalls == null ? other$stalls != null : !this$stalls.equals(other$stalls)) {
            return false;
        }
        final Object this$cardId = this.getCardId();
        final Object other$cardId = other.getCardId();
        if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) {
            return false;
        }
        final Object this$transType = this.getTransType();
        final Object other$transType = other.getTransType();
        if (this$transType == null ? other$transType != null : !this$transType.equals(other$transType)) {
            return false;
        }
        final Object this$transOrderTime = this.getTransOrderTime();
        final Object other$transOrderTime = other.getTransOrderTime();
        if (this$transOrderTime == null ? other$transOrderTime != null : !this$transOrderTime.equals(other$transOrderTime)) {
            return false;
        }
        final Object this$transPayTime = this.getTransPayTime();
        final Object other$transPayTime = other.getTransPayTime();
        if (this$transPayTime == null ? other$transPayTime != null : !this$transPayTime.equals(other$transPayTime)) {
            return false;
        }
        final Object this$transDate = this.getTransDate();
        final Object other$transDate = other.getTransDate();
        if (this$transDate == null ? other$transDate != null : !this$transDate.equals(other$transDate)) {
            return false;
        }
        final Object this$customerName = this.getCustomerName();
        final Object other$customerName = other.getCustomerName();
        if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName)) {
            return false;
        }
        final Object this$deviceName = this.getDeviceName();
        final Object other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName)) {
            return false;
        }
        final Object this$operatorName = this.getOperatorName();
        final Object other$operatorName = other.getOperatorName();
        if (this$operatorName == null ? other$operatorName != null : !this$operatorName.equals(other$operatorName)) {
            return false;
        }
        final Object this$rechargePackageName = this.getRechargePackageName();
        final Object other$rechargePackageName = other.getRechargePackageName();
        if (this$rechargePackageName == null ? other$rechargePackageName != null : !this$rechargePackageName.equals(other$rechargePackageName)) {
            return false;
        }
        final Object this$cardNo = this.getCardNo();
        final Object other$cardNo = other.getCardNo();
        if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) {
            return false;
        }
        // BigDecimal equality includes scale, so a transAmount of 100.0 against one of 100.00
        // makes the requests unequal although the amounts are numerically the same; this holds for
        // every BigDecimal field compared below.
        final Object this$transAmount = this.getTransAmount();
        final Object other$transAmount = other.getTransAmount();
        if (this$transAmount == null ? other$transAmount != null : !this$transAmount.equals(other$transAmount)) {
            return false;
        }
        final Object this$transRemark = this.getTransRemark();
        final Object other$transRemark = other.getTransRemark();
        if (this$transRemark == null ? other$transRemark != null : !this$transRemark.equals(other$transRemark)) {
            return false;
        }
        final Object this$transGiveAmount = this.getTransGiveAmount();
        final Object other$transGiveAmount = other.getTransGiveAmount();
        if (this$transGiveAmount == null ? other$transGiveAmount != null : !this$transGiveAmount.equals(other$transGiveAmount)) {
            return false;
        }
        final Object this$transReturnPoint = this.getTransReturnPoint();
        final Object other$transReturnPoint = other.getTransReturnPoint();
        if (this$transReturnPoint == null ? other$transReturnPoint != null : !this$transReturnPoint.equals(other$transReturnPoint)) {
            return false;
        }
        final Object this$transOrderNo = this.getTransOrderNo();
        final Object other$transOrderNo = other.getTransOrderNo();
        if (this$transOrderNo == null ? other$transOrderNo != null : !this$transOrderNo.equals(other$transOrderNo)) {
            return false;
        }
        final Object this$transPayAmount = this.getTransPayAmount();
        final Object other$transPayAmount = other.getTransPayAmount();
        if (this$transPayAmount == null ? other$transPayAmount != null : !this$transPayAmount.equals(other$transPayAmount)) {
            return false;
        }
        final Object this$giftCardNo = this.getGiftCardNo();
        final Object other$giftCardNo = other.getGiftCardNo();
        if (this$giftCardNo == null ? other$giftCardNo != null : !this$giftCardNo.equals(other$giftCardNo)) {
            return false;
        }
        final Object this$giftPWD = this.getGiftPWD();
        final Object other$giftPWD = other.getGiftPWD();
        if (this$giftPWD == null ? other$giftPWD != null : !this$giftPWD.equals(other$giftPWD)) {
            return false;
        }
        final Object this$customerPhone = this.getCustomerPhone();
        final Object other$customerPhone = other.getCustomerPhone();
        if (this$customerPhone == null ? other$customerPhone != null : !this$customerPhone.equals(other$customerPhone)) {
            return false;
        }
        // List equality goes element by element in order, so the same PaymentInfoDto entries in a
        // different order make the requests unequal; each pair is compared with PaymentInfoDto's
        // own equals.
        final Object this$paymentInfos = this.getPaymentInfos();
        final Object other$paymentInfos = other.getPaymentInfos();
        if (this$paymentInfos == null ? other$paymentInfos != null : !this$paymentInfos.equals(other$paymentInfos)) {
            return false;
        }
        final Object this$transMoneyAmount = this.getTransMoneyAmount();
        final Object other$transMoneyAmount = other.getTransMoneyAmount();
        if (this$transMoneyAmount == null ? other$transMoneyAmount != null : !this$transMoneyAmount.equals(other$transMoneyAmount)) {
            return false;
        }
        final Object this$certificateNo = this.getCertificateNo();
        final Object other$certificateNo = other.getCertificateNo();
        if (this$certificateNo == null ? other$certificateNo != null : !this$certificateNo.equals(other$certificateNo)) {
            return false;
        }
        final Object this$transBeforeTotalBalance = this.getTransBeforeTotalBalance();
        final Object other$transBeforeTotalBalance = other.getTransBeforeTotalBalance();
        if (this$transBeforeTotalBalance == null ? other$transBeforeTotalBalance != null : !this$transBeforeTotalBalance.equals(other$transBeforeTotalBalance)) {
            return false;
        }
        final Object this$giftCoupons = this.getGiftCoupons();
        final Object other$giftCoupons = other.getGiftCoupons();
        // The last field returns its comparison directly, since no further field follows it.
        return this$giftCoupons == null ? other$giftCoupons == null : this$giftCoupons.equals(other$giftCoupons);
    }

    /**
     * Folds the same fields, in the same order as equals, into one int so that equal requests
     * always give equal hashes. Each step multiplies the running result by 59 and adds the field's
     * hash, or 43 when the field is null; int overflow wraps silently, which does not matter for a
     * hash. With all fields null, the first step gives 1*59+43 = 102 and the second 102*59+43 =
     * 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $operatorId = this.getOperatorId();
        result = result * PRIME + ($operatorId == null ? 43 : $operatorId.hashCode());
        final Object $rechargePackageId = this.getRechargePackageId();
        result = result * PRIME + ($rechargePackageId == null ? 43 : $rechargePackageId.hashCode());
        final Object $stalls = this.getStalls();
        result = result * PRIME + ($stalls == null ? 43 : $stalls.hashCode());
        final Object $cardId = this.getCardId();
        result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
        final Object $transType = this.getTransType();
        result = result * PRIME + ($transType == null ? 43 : $transType.hashCode());
        final Object $transOrderTime = this.getTransOrderTime();
        result = result * PRIME + ($transOrderTime == null ? 43 : $transOrderTime.hashCode());
        final Object $transPayTime = this.getTransPayTime();
        result = result * PRIME + ($transPayTime == null ? 43 : $transPayTime.hashCode());
        final Object $transDate = this.getTransDate();
        result = result * PRIME + ($transDate == null ? 43 : $transDate.hashCode());
        final Object $customerName = this.getCustomerName();
        result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
        final Object $deviceName = this.getDeviceName();
        result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
        final Object $operatorName = this.getOperatorName();
        result = result * PRIME + ($operatorName == null ? 43 : $operatorName.hashCode());
        final Object $rechargePackageName = this.getRechargePackageName();
        result = result * PRIME + ($rechargePackageName == null ? 43 : $rechargePackageName.hashCode());
        final Object $cardNo = this.getCardNo();
        result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
        final Object $transAmount = this.getTransAmount();
        // BigDecimal hashing depends on scale, matching equals: 100.0 (unscaled 1000, scale 1) and
        // 100.00 (unscaled 10000, scale 2) give different hashes, which is allowed because they
        // are not equal either.
        result = result * PRIME + ($transAmount == null ? 43 : $transAmount.hashCode());
        final Object $transRemark = this.getTransRemark();
        result = result * PRIME + ($transRemark == null ? 43 : $transRemark.hashCode());
        final Object $transGiveAmount = this.getTransGiveAmount();
        result = result * PRIME + ($transGiveAmount == null ? 43 : $transGiveAmount.hashCode());
        final Object $transReturnPoint = this.getTransReturnPoint();
        result = result * PRIME + ($transReturnPoint == null ? 43 : $transReturnPoint.hashCode());
        final Object $transOrderNo = this.getTransOrderNo();
        result = result * PRIME + ($transOrderNo == null ? 43 : $transOrderNo.hashCode());
        final Object $transPayAmount = this.getTransPayAmount();
        result = result * PRIME + ($transPayAmount == null ? 43 : $transPayAmount.hashCode());
        final Object $giftCardNo = this.getGiftCardNo();
        result = result * PRIME + ($giftCardNo == null ? 43 : $giftCardNo.hashCode());
        final Object $giftPWD = this.getGiftPWD();
        result = result * PRIME + ($giftPWD == null ? 43 : $giftPWD.hashCode());
        final Object $customerPhone = this.getCustomerPhone();
        result = result * PRIME + ($customerPhone == null ? 43 : $customerPhone.hashCode());
        final Object $paymentInfos = this.getPaymentInfos();
        // A list's hash depends on element order, consistent with the ordered comparison in
        // equals.
        result = result * PRIME + ($paymentInfos == null ? 43 : $paymentInfos.hashCode());
        final Object $transMoneyAmount = this.getTransMoneyAmount();
        result = result * PRIME + ($transMoneyAmount == null ? 43 : $transMoneyAmount.hashCode());
        final Object $certificateNo = this.getCertificateNo();
        result = result * PRIME + ($certificateNo == null ? 43 : $certificateNo.hashCode());
        final Object $transBeforeTotalBalance = this.getTransBeforeTotalBalance();
        result = result * PRIME + ($transBeforeTotalBalance == null ? 43 : $transBeforeTotalBalance.hashCode());
        final Object $giftCoupons = this.getGiftCoupons();
        result = result * PRIME + ($giftCoupons == null ? 43 : $giftCoupons.hashCode());
        return result;
    }

    /**
     * Builds one line listing every declared field in declaration order as name=value; null fields
     * print as the text null through string concatenation, the payment list prints through its
     * elements' toString, and no inherited fields appear.
     */
    public String toString() {
        return "RechargeRequest(customerId=" + this.getCustomerId() + ", customerName=" + this.getCustomerName() + ", deviceName=" + this.getDeviceName() + ", operatorId=" + this.getOperatorId() + ", operatorName=" + this.getOperatorName() + ", rechargePackageId=" + this.getRechargePackageId() + ", rechargePackageName=" + this.getRechargePackageName() + ", stalls=" + this.getStalls() + ", cardId=" + this.getCardId() + ", cardNo=" + this.getCardNo() + ", transAmount=" + this.getTransAmount() + ", transRemark=" + this.getTransRemark() + ", transGiveAmount=" + this.getTransGiveAmount() + ", transReturnPoint=" + this.getTransReturnPoint() + ", transType=" + this.getTransType() + ", transOrderNo=" + this.getTransOrderNo() + ", transOrderTime=" + this.getTransOrderTime() + ", transPayAmount=" + this.getTransPayAmount() + ", transPayTime=" + this.getTransPayTime() + ", transDate=" + this.getTransDate() + ", giftCardNo=" + this.getGiftCardNo() + ", giftPWD=" + this.getGiftPWD() + ", customerPhone=" + this.getCustomerPhone() + ", paymentInfos=" + this.getPaymentInfos() + ", transMoneyAmount=" + this.getTransMoneyAmount() + ", certificateNo=" + this.getCertificateNo() + ", transBeforeTotalBalance=" + this.getTransBeforeTotalBalance() + ", giftCoupons=" + this.getGiftCoupons() + ")";
    }

    /**
     * Signals failure only by throwing BusinessException; a normal return means both rules passed.
     * It also mutates transRemark, so if this request already sits in a hash-based collection the
     * trim can change its hash and equality.
     */
    protected void checkParams() {
        // Null and empty remarks skip the whole block; a remark made only of spaces passes this
        // test and is then trimmed to an empty string, which is within the limit.
        if (StringUtils.isNotEmpty(this.transRemark)) {
            // Trimming happens before the length test, so surrounding whitespace never counts: a
            // 205-character remark with 10 trailing spaces becomes 195 characters and passes, and
            // the trimmed text is what stays in the field.
            this.transRemark = this.transRemark.trim();
            // Length counts UTF-16 code units, so a character outside the Basic Multilingual Plane
            // counts as two; exactly 200 units is accepted, 201 is rejected.
            if (this.transRemark.length() > 200) {
                // The limit 200 is passed as the message argument as well as tested above, so both
                // places must change together to keep the error text accurate.
                String errMsg = MessagesProperties.getMessage("0101010045", new Integer[]{200});
                throw new BusinessException("0101010045", errMsg);
            }
        }

        // A null or empty payment list leaves nothing to validate, and the method returns
        // normally.
        if (CollectionUtils.isNotEmpty(this.paymentInfos)) {
            // Only the first entry is examined; coupon codes on any later entry are not checked by
            // this method.
            PaymentInfoDto paymentInfo = this.paymentInfos.get(0);
            // A null or empty coupon code string leaves the gift item count unchecked, so any
            // count, including null, is accepted in that case.
            if (StringUtils.isNotEmpty(paymentInfo.getCouponCodes())) {
                Integer giftItemCount = paymentInfo.getGiftItemCount();
                // Null is tested before the comparison unboxes the value, so a missing count
                // raises the business error rather than a NullPointerException; zero and negative
                // counts fail as well, so coupon codes with a count of 0 throw while a count of 1
                // passes.
                if (giftItemCount == null || giftItemCount <= 0) {
                    // Unlike the remark error, this one is raised with its code alone and no
                    // message looked up from MessagesProperties.
                    throw new BusinessException("0101010926");
                }
            }
        }

    }
}
