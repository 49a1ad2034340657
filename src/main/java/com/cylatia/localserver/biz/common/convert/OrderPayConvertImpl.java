/*
 * Copies payment records from OrderPayBak into new OrderPay objects, one property at a time, for a
 * single record or a whole list. The list method walks its input in order and hands each element
 * to the single-record method, so both share the same null handling: a null input yields null, and
 * a null source property is skipped rather than written. Callers reach it through
 * OrderPayConvert.INSTANCE, which MapStruct's Mappers.getMapper resolves to this class by its
 * Impl-suffixed name in the same package. No state is kept between calls.
 */
package com.cylatia.localserver.biz.common.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so one instance can serve every caller, and repeated calls with the same input
 * build separate OrderPay objects.
 */
public class OrderPayConvertImpl implements OrderPayConvert {
    /**
     * Public no-argument constructor lets Mappers.getMapper create the shared instance
     * reflectively.
     */
    public OrderPayConvertImpl() {
    }

    /**
     * Builds a fresh OrderPay and copies each listed property from the source through its getter
     * and setter. Properties not named here keep whatever value a new OrderPay starts with. The
     * source object is only read through getters.
     */
    public OrderPay convertPayBakToPay(OrderPayBak orderPayBak) {
        // A null record maps to null rather than to an empty OrderPay, so callers must check the
        // result before use.
        if (orderPayBak == null) {
            return null;
        } else {
            // Each call creates its own target object, so results from separate calls never share
            // one OrderPay.
            OrderPay orderPay = new OrderPay();
            // Every copy below follows the same guard: a null getter result leaves the target
            // property untouched. For example, a source with payId set and groupName null yields
            // an OrderPay whose payId matches and whose groupName keeps its initial value.
            if (orderPayBak.getId() != null) {
                orderPay.setId(orderPayBak.getId());
            }

            if (orderPayBak.getPayId() != null) {
                orderPay.setPayId(orderPayBak.getPayId());
            }

            if (orderPayBak.getGroupId() != null) {
                orderPay.setGroupId(orderPayBak.getGroupId());
            }

            if (orderPayBak.getGroupName() != null) {
                orderPay.setGroupName(orderPayBak.getGroupName());
            }

            if (orderPayBak.getOrgId() != null) {
                orderPay.setOrgId(orderPayBak.getOrgId());
            }

            if (orderPayBak.getOrgName() != null) {
                orderPay.setOrgName(orderPayBak.getOrgName());
            }

            if (orderPayBak.getOrderNo() != null) {
                orderPay.setOrderNo(orderPayBak.getOrderNo());
            }

            if (orderPayBak.getBillNo() != null) {
                orderPay.setBillNo(orderPayBak.getBillNo());
            }

            if (orderPayBak.getPayIndex() != null) {
                orderPay.setPayIndex(orderPayBak.getPayIndex());
            }

            if (orderPayBak.getClasses() != null) {
                orderPay.setClasses(orderPayBak.getClasses());
            }

            if (orderPayBak.getType() != null) {
                orderPay.setType(orderPayBak.getType());
            }

            if (orderPayBak.getOrderPass() != null) {
                orderPay.setOrderPass(orderPayBak.getOrderPass());
            }

            if (orderPayBak.getPayBusinessNo() != null) {
                orderPay.setPayBusinessNo(orderPayBak.getPayBusinessNo());
            }

            if (orderPayBak.getPayOrderNo() != null) {
                orderPay.setPayOrderNo(orderPayBak.getPayOrderNo());
            }

            if (orderPayBak.getPayStatus() != null) {
                orderPay.setPayStatus(orderPayBak.getPayStatus());
            }

            if (orderPayBak.getRefundPayOrderNo() != null) {
                orderPay.setRefundPayOrderNo(orderPayBak.getRefundPayOrderNo());
            }

            if (orderPayBak.getRelationPayOrderId() != null) {
                orderPay.setRelationPayOrderId(orderPayBak.getRelationPayOrderId());
            }

            if (orderPayBak.getPaySuccessChannelTransNo() != null) {
                orderPay.setPaySuccessChannelTransNo(orderPayBak.getPaySuccessChannelTransNo());
            }

            // Amount, rate and subsidy values are passed over as they stand, with no rounding or
            // recalculation; rateAmount, for instance, is not derived here from payAmount and
            // paySubjectRate.
            if (orderPayBak.getPayAmount() != null) {
                orderPay.setPayAmount(orderPayBak.getPayAmount());
            }

            if (orderPayBak.getPoint() != null) {
                orderPay.setPoint(orderPayBak.getPoint());
            }

            if (orderPayBak.getPaySubjectRate() != null) {
                orderPay.setPaySubjectRate(orderPayBak.getPaySubjectRate());
            }

            if (orderPayBak.getRateAmount() != null) {
                orderPay.setRateAmount(orderPayBak.getRateAmount());
            }

            if (orderPayBak.getInvoiceAmount() != null) {
                orderPay.setInvoiceAmount(orderPayBak.getInvoiceAmount());
            }

            if (orderPayBak.getPaySubjectGroupName() != null) {
                orderPay.setPaySubjectGroupName(orderPayBak.getPaySubjectGroupName());
            }

            if (orderPayBak.getPaySubjectGroupCode() != null) {
                orderPay.setPaySubjectGroupCode(orderPayBak.getPaySubjectGroupCode());
            }

            if (orderPayBak.getPaySubjectCode() != null) {
                orderPay.setPaySubjectCode(orderPayBak.getPaySubjectCode());
            }

            if (orderPayBak.getPaySubjectName() != null) {
                orderPay.setPaySubjectName(orderPayBak.getPaySubjectName());
            }

            if (orderPayBak.getPayMedia() != null) {
                orderPay.setPayMedia(orderPayBak.getPayMedia());
            }

            if (orderPayBak.getPayExtend() != null) {
                orderPay.setPayExtend(orderPayBak.getPayExtend());
            }

            if (orderPayBak.getCouponInfo() != null) {
                orderPay.setCouponInfo(orderPayBak.getCouponInfo());
            }

            if (orderPayBak.getPromotionType() != null) {
                orderPay.setPromotionType(orderPayBak.getPromotionType());
            }

            if (orderPayBak.getPromotionId() != null) {
                orderPay.setPromotionId(orderPayBak.getPromotionId());
            }

            if (orderPayBak.getPromotionName() != null) {
                orderPay.setPromotionName(orderPayBak.getPromotionName());
            }

            // No value is inferred for a missing flag: when isJoinReceived is null on the source,
            // the target keeps its initial value instead of being set to false.
            if (orderPayBak.getIsJoinReceived() != null) {
                orderPay.setIsJoinReceived(orderPayBak.getIsJoinReceived());
            }

            if (orderPayBak.getIsIncludeScore() != null) {
                orderPay.setIsIncludeScore(orderPayBak.getIsIncludeScore());
            }

            if (orderPayBak.getIsBilling() != null) {
                orderPay.setIsBilling(orderPayBak.getIsBilling());
            }

            if (orderPayBak.getCrmChannelId() != null) {
                orderPay.setCrmChannelId(orderPayBak.getCrmChannelId());
            }

            if (orderPayBak.getCouponCodes() != null) {
                orderPay.setCouponCodes(orderPayBak.getCouponCodes());
            }

            if (orderPayBak.getCouponVerifyWay() != null) {
                orderPay.setCouponVerifyWay(orderPayBak.getCouponVerifyWay());
            }

            if (orderPayBak.getDebitAmountGiftTotal() != null) {
                orderPay.setDebitAmountGiftTotal(orderPayBak.getDebitAmountGiftTotal());
            }

            if (orderPayBak.getGiftItemCount() != null) {
                orderPay.setGiftItemCount(orderPayBak.getGiftItemCount());
            }

            if (orderPayBak.getOverAmount() != null) {
                orderPay.setOverAmount(orderPayBak.getOverAmount());
            }

            if (orderPayBak.getPlatformSubsidy() != null) {
                orderPay.setPlatformSubsidy(orderPayBak.getPlatformSubsidy());
            }

            if (orderPayBak.getCommercialSubsidy() != null) {
                orderPay.setCommercialSubsidy(orderPayBak.getCommercialSubsidy());
            }

            if (orderPayBak.getActualReceiptAmount() != null) {
                orderPay.setActualReceiptAmount(orderPayBak.getActualReceiptAmount());
            }

            if (orderPayBak.getPayDiscountAmount() != null) {
                orderPay.setPayDiscountAmount(orderPayBak.getPayDiscountAmount());
            }

            if (orderPayBak.getCustomerId() != null) {
                orderPay.setCustomerId(orderPayBak.getCustomerId());
            }

            if (orderPayBak.getMemberCardId() != null) {
                orderPay.setMemberCardId(orderPayBak.getMemberCardId());
            }

            if (orderPayBak.getMemberCardNo() != null) {
                orderPay.setMemberCardNo(orderPayBak.getMemberCardNo());
            }

            if (orderPayBak.getTrdPlatform() != null) {
                orderPay.setTrdPlatform(orderPayBak.getTrdPlatform());
            }

            if (orderPayBak.getPromotionDetail() != null) {
                orderPay.setPromotionDetail(orderPayBak.getPromotionDetail());
            }

            if (orderPayBak.getCashierId() != null) {
                orderPay.setCashierId(orderPayBak.getCashierId());
            }

            if (orderPayBak.getCashierName() != null) {
                orderPay.setCashierName(orderPayBak.getCashierName());
            }

            // Work date and the audit columns further down, such as createBy and updateTime, are
            // carried over from the source rather than reset, so the result keeps the source
            // record's audit values.
            if (orderPayBak.getWorkDate() != null) {
                orderPay.setWorkDate(orderPayBak.getWorkDate());
            }

            if (orderPayBak.getPayRemark() != null) {
                orderPay.setPayRemark(orderPayBak.getPayRemark());
            }

            if (orderPayBak.getOnAccountCode() != null) {
                orderPay.setOnAccountCode(orderPayBak.getOnAccountCode());
            }

            if (orderPayBak.getOriginalOrderNo() != null) {
                orderPay.setOriginalOrderNo(orderPayBak.getOriginalOrderNo());
            }

            if (orderPayBak.getPayOriginalOrderNo() != null) {
                orderPay.setPayOriginalOrderNo(orderPayBak.getPayOriginalOrderNo());
            }

            if (orderPayBak.getReqHeader() != null) {
                orderPay.setReqHeader(orderPayBak.getReqHeader());
            }

            if (orderPayBak.getSeqNo() != null) {
                orderPay.setSeqNo(orderPayBak.getSeqNo());
            }

            // isDel is copied like any other property, so a record marked deleted in the source
            // stays marked in the result; nothing here filters such records out.
            if (orderPayBak.getIsDel() != null) {
                orderPay.setIsDel(orderPayBak.getIsDel());
            }

            if (orderPayBak.getCreateBy() != null) {
                orderPay.setCreateBy(orderPayBak.getCreateBy());
            }

            if (orderPayBak.getCreateTime() != null) {
                orderPay.setCreateTime(orderPayBak.getCreateTime());
            }

            if (orderPayBak.getUpdateBy() != null) {
                orderPay.setUpdateBy(orderPayBak.getUpdateBy());
            }

            if (orderPayBak.getUpdateTime() != null) {
                orderPay.setUpdateTime(orderPayBak.getUpdateTime());
            }

            // goodsBatchNo is the last copy; a property added to both types reaches the result
            // only if it gets its own guarded copy in this method.
            if (orderPayBak.getGoodsBatchNo() != null) {
                orderPay.setGoodsBatchNo(orderPayBak.getGoodsBatchNo());
            }

            return orderPay;
        }
    }

    /**
     * Maps a list element by element, keeping size and order: entry i of the result comes from
     * entry i of the input. A three-item input with a null in the middle gives a three-item list
     * whose middle entry is null.
     */
    public List<OrderPay> convertPayBakToPay(List<OrderPayBak> orderPayBakList) {
        // A null list gives null, not an empty list; an empty input gives a new empty ArrayList.
        if (orderPayBakList == null) {
            return null;
        } else {
            // Presizing to the input length avoids regrowth while adding; the result is a new
            // mutable ArrayList separate from the input list.
            List<OrderPay> list = new ArrayList<>(orderPayBakList.size());
            Iterator<OrderPayBak> iterator = orderPayBakList.iterator();

            while(iterator.hasNext()) {
                OrderPayBak orderPayBak = iterator.next();
                // With an OrderPayBak argument this call resolves to the single-record overload,
                // not to this method, so there is no recursion.
                list.add(this.convertPayBakToPay(orderPayBak));
            }

            return list;
        }
    }
}
