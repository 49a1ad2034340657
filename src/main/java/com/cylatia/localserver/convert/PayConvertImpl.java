/*
 * Maps between order, payment, hold-consume and member-card transaction objects for the payment
 * flow, copying each source field only when it is non-null so a target keeps its own initial value
 * for absent data. Order detail rows become goods lines for a payment request, and an order plus
 * organisation data become a new incoming payment record. An existing payment record becomes
 * either a refund record or a plain copy, each with a fresh key. A hold-consume request becomes a
 * request DTO and a local hold record, and the remote transaction detail becomes a view that is
 * then merged back onto that record. Card-consume results, with their nested pay and pay-subject
 * lists, are converted into a member transaction view.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.CardConsumePayVo;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.biz.common.vo.PaySubjectVo;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.member.vo.CompanyEmployeeTransDetailVo;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.enums.PayMediaEnum;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeDto;
import com.cylatia.localserver.order.request.pay.dto.PayGoodsDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardPayDto;
import com.cylatia.localserver.order.request.pay.holdConsume.HoldConsumeRequest;
import com.cylatia.localserver.order.vo.pay.HoldConsumeTransVo;
import com.cylatia.localserver.order.vo.pay.MemberTransVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own. The only outside state it reads is the user in the static
 * RequestContext, keys from UUIDUtils, the clock from TimeUtil and the shift slot from
 * BizBaseUtil.
 */
public class PayConvertImpl implements PayConvert {

    /**
     * Converts each order detail entity into a goods line through toPayGoods(OrderDetailDO),
     * keeping the input order and size. An empty list gives an empty list, and a null element
     * gives a null entry at the same position.
     */
    @Override
    public List<PayGoodsDto> toPayGoodsList(List<OrderDetailDO> detailList) {
        // A null input list is passed through as null rather than turned into an empty list, so
        // callers must handle both results.
        if ( detailList == null ) {
            return null;
        }

        List<PayGoodsDto> list = new ArrayList<PayGoodsDto>( detailList.size() );
        for ( OrderDetailDO orderDetailDO : detailList ) {
            list.add( toPayGoods( orderDetailDO ) );
        }

        return list;
    }

    /**
     * Builds one goods line from the quantity, pay price, goods id and name. A field that is null
     * on the detail stays unset on the new DTO instead of being overwritten with null.
     */
    @Override
    public PayGoodsDto toPayGoods(OrderDetailDO orderDetailDO) {
        // A null detail maps to null, which is how null entries appear in the list overload's
        // result.
        if ( orderDetailDO == null ) {
            return null;
        }

        PayGoodsDto payGoodsDto = new PayGoodsDto();

        // Quantity is narrowed with intValue. For the standard numeric types a fractional quantity
        // loses its fraction (2.5 becomes 2), and a value outside the int range does not keep its
        // magnitude.
        if ( orderDetailDO.getGoodsQty() != null ) {
            payGoodsDto.setQuantity( orderDetailDO.getGoodsQty().intValue() );
        }
        // The DTO's price comes only from goodsPayPrice; no other price field of the detail is
        // consulted.
        if ( orderDetailDO.getGoodsPayPrice() != null ) {
            payGoodsDto.setPrice( orderDetailDO.getGoodsPayPrice() );
        }
        if ( orderDetailDO.getGoodsId() != null ) {
            // The id is turned into text with String.valueOf, e.g. 1001 becomes "1001", because
            // the DTO holds goods ids as strings.
            payGoodsDto.setGoodsId( String.valueOf( orderDetailDO.getGoodsId() ) );
        }
        if ( orderDetailDO.getGoodsName() != null ) {
            payGoodsDto.setGoodsName( orderDetailDO.getGoodsName() );
        }

        return payGoodsDto;
    }

    /**
     * Same contract as toPayGoodsList, but for persisted OrderDetail rows. A null list gives null,
     * and each element goes through toPayGoods(OrderDetail) in order.
     */
    @Override
    public List<PayGoodsDto> toPayGoods(List<OrderDetail> rebuildDetailList) {
        if (null == rebuildDetailList) {
            return null;
        }
        List<PayGoodsDto> list = new ArrayList<>(rebuildDetailList.size());
        for (OrderDetail detail : rebuildDetailList) {
            list.add(toPayGoods(detail));
        }
        return list;
    }

    /**
     * Same field mapping as the OrderDetailDO overload, applied to a persisted detail row. A goods
     * field added to one overload has to be added to the other for both paths to send the same
     * data.
     */
    @Override
    public PayGoodsDto toPayGoods(OrderDetail orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        PayGoodsDto payGoodsDto = new PayGoodsDto();

        // Quantity gets the same intValue narrowing as in the entity overload.
        if ( orderDetail.getGoodsQty() != null ) {
            payGoodsDto.setQuantity( orderDetail.getGoodsQty().intValue() );
        }
        if ( orderDetail.getGoodsPayPrice() != null ) {
            payGoodsDto.setPrice( orderDetail.getGoodsPayPrice() );
        }
        if ( orderDetail.getGoodsId() != null ) {
            payGoodsDto.setGoodsId( String.valueOf( orderDetail.getGoodsId() ) );
        }
        if ( orderDetail.getGoodsName() != null ) {
            payGoodsDto.setGoodsName( orderDetail.getGoodsName() );
        }

        return payGoodsDto;
    }

    /**
     * Derives a new refund payment record from an existing payment. Business fields are carried
     * over when non-null: organisation, order, bill, amounts, pay subject, coupon, promotion,
     * member, cashier and work date. Identity, direction, status, subsidies and creation audit are
     * then set fresh at the end of the method.
     */
    @Override
    public OrderPay toRefundOrderPay(OrderPay existOrderPay) {
        // A null source yields null, and no key is drawn from UUIDUtils.
        if ( existOrderPay == null ) {
            return null;
        }

        // payExtend, type, orderPass, payStatus, both subsidies, createBy and createTime are never
        // read from the source here.
        OrderPay orderPay = new OrderPay();

        // The original payId is not reused as the key. It is stored as text in relationPayOrderId
        // so the refund points back to the payment it reverses, e.g. payId 8801 gives
        // relationPayOrderId "8801".
        if ( existOrderPay.getPayId() != null ) {
            orderPay.setRelationPayOrderId( String.valueOf( existOrderPay.getPayId() ) );
        }
        // Group and organisation come from the original payment, not from the current request, so
        // the refund is booked to the same organisation as the payment.
        if ( existOrderPay.getGroupId() != null ) {
            orderPay.setGroupId( existOrderPay.getGroupId() );
        }
        if ( existOrderPay.getGroupName() != null ) {
            orderPay.setGroupName( existOrderPay.getGroupName() );
        }
        if ( existOrderPay.getOrgId() != null ) {
            orderPay.setOrgId( existOrderPay.getOrgId() );
        }
        if ( existOrderPay.getOrgName() != null ) {
            orderPay.setOrgName( existOrderPay.getOrgName() );
        }
        if ( existOrderPay.getOrderNo() != null ) {
            orderPay.setOrderNo( existOrderPay.getOrderNo() );
        }
        if ( existOrderPay.getBillNo() != null ) {
            orderPay.setBillNo( existOrderPay.getBillNo() );
        }
        // payIndex and classes are copied, not recomputed as in toOrderPay, so the refund keeps
        // the original's index and shift slot name.
        if ( existOrderPay.getPayIndex() != null ) {
            orderPay.setPayIndex( existOrderPay.getPayIndex() );
        }
        if ( existOrderPay.getClasses() != null ) {
            orderPay.setClasses( existOrderPay.getClasses() );
        }
        // payBusinessNo and payOrderNo are kept, so the refund carries the same business and
        // channel order numbers as the payment it refers to.
        if ( existOrderPay.getPayBusinessNo() != null ) {
            orderPay.setPayBusinessNo( existOrderPay.getPayBusinessNo() );
        }
        if ( existOrderPay.getPayOrderNo() != null ) {
            orderPay.setPayOrderNo( existOrderPay.getPayOrderNo() );
        }
        if ( existOrderPay.getRefundPayOrderNo() != null ) {
            orderPay.setRefundPayOrderNo( existOrderPay.getRefundPayOrderNo() );
        }
        if ( existOrderPay.getPaySuccessChannelTransNo() != null ) {
            orderPay.setPaySuccessChannelTransNo( existOrderPay.getPaySuccessChannelTransNo() );
        }
        // The amount is copied with its sign unchanged. The refund direction is expressed by type
        // and orderPass, not by a negative amount.
        if ( existOrderPay.getPayAmount() != null ) {
            orderPay.setPayAmount( existOrderPay.getPayAmount() );
        }
        if ( existOrderPay.getPoint() != null ) {
            orderPay.setPoint( existOrderPay.getPoint() );
        }
        if ( existOrderPay.getPaySubjectRate() != null ) {
            orderPay.setPaySubjectRate( existOrderPay.getPaySubjectRate() );
        }
        if ( existOrderPay.getRateAmount() != null ) {
            orderPay.setRateAmount( existOrderPay.getRateAmount() );
        }
        if ( existOrderPay.getInvoiceAmount() != null ) {
            orderPay.setInvoiceAmount( existOrderPay.getInvoiceAmount() );
        }
        if ( existOrderPay.getPaySubjectGroupName() != null ) {
            orderPay.setPaySubjectGroupName( existOrderPay.getPaySubjectGroupName() );
        }
        if ( existOrderPay.getPaySubjectGroupCode() != null ) {
            orderPay.setPaySubjectGroupCode( existOrderPay.getPaySubjectGroupCode() );
        }
        if ( existOrderPay.getPaySubjectCode() != null ) {
            orderPay.setPaySubjectCode( existOrderPay.getPaySubjectCode() );
        }
        if ( existOrderPay.getPaySubjectName() != null ) {
            orderPay.setPaySubjectName( existOrderPay.getPaySubjectName() );
        }
        if ( existOrderPay.getPayMedia() != null ) {
            orderPay.setPayMedia( existOrderPay.getPayMedia() );
        }
        if ( existOrderPay.getCouponInfo() != null ) {
            orderPay.setCouponInfo( existOrderPay.getCouponInfo() );
        }
        if ( existOrderPay.getPromotionType() != null ) {
            orderPay.setPromotionType( existOrderPay.getPromotionType() );
        }
        if ( existOrderPay.getPromotionId() != null ) {
            orderPay.setPromotionId( existOrderPay.getPromotionId() );
        }
        if ( existOrderPay.getPromotionName() != null ) {
            orderPay.setPromotionName( existOrderPay.getPromotionName() );
        }
        if ( existOrderPay.getIsJoinReceived() != null ) {
            orderPay.setIsJoinReceived( existOrderPay.getIsJoinReceived() );
        }
        if ( existOrderPay.getIsIncludeScore() != null ) {
            orderPay.setIsIncludeScore( existOrderPay.getIsIncludeScore() );
        }
        if ( existOrderPay.getIsBilling() != null ) {
            orderPay.setIsBilling( existOrderPay.getIsBilling() );
        }
        if ( existOrderPay.getCrmChannelId() != null ) {
            orderPay.setCrmChannelId( existOrderPay.getCrmChannelId() );
        }
        if ( existOrderPay.getCouponCodes() != null ) {
            orderPay.setCouponCodes( existOrderPay.getCouponCodes() );
        }
        if ( existOrderPay.getCouponVerifyWay() != null ) {
            orderPay.setCouponVerifyWay( existOrderPay.getCouponVerifyWay() );
        }
        if ( existOrderPay.getDebitAmountGiftTotal() != null ) {
            orderPay.setDebitAmountGiftTotal( existOrderPay.getDebitAmountGiftTotal() );
        }
        if ( existOrderPay.getGiftItemCount() != null ) {
            orderPay.setGiftItemCount( existOrderPay.getGiftItemCount() );
        }
        if ( existOrderPay.getOverAmount() != null ) {
            orderPay.setOverAmount( existOrderPay.getOverAmount() );
        }
        if ( existOrderPay.getActualReceiptAmount() != null ) {
            orderPay.setActualReceiptAmount( existOrderPay.getActualReceiptAmount() );
        }
        if ( existOrderPay.getPayDiscountAmount() != null ) {
            orderPay.setPayDiscountAmount( existOrderPay.getPayDiscountAmount() );
        }
        if ( existOrderPay.getCustomerId() != null ) {
            orderPay.setCustomerId( existOrderPay.getCustomerId() );
        }
        if ( existOrderPay.getMemberCardId() != null ) {
            orderPay.setMemberCardId( existOrderPay.getMemberCardId() );
        }
        if ( existOrderPay.getMemberCardNo() != null ) {
            orderPay.setMemberCardNo( existOrderPay.getMemberCardNo() );
        }
        if ( existOrderPay.getTrdPlatform() != null ) {
            orderPay.setTrdPlatform( existOrderPay.getTrdPlatform() );
        }
        if ( existOrderPay.getPromotionDetail() != null ) {
            orderPay.setPromotionDetail( existOrderPay.getPromotionDetail() );
        }
        if ( existOrderPay.getCashierId() != null ) {
            orderPay.setCashierId( existOrderPay.getCashierId() );
        }
        if ( existOrderPay.getCashierName() != null ) {
            orderPay.setCashierName( existOrderPay.getCashierName() );
        }
        // workDate is copied, so the refund carries the original payment's business date, not the
        // date on which the refund is made.
        if ( existOrderPay.getWorkDate() != null ) {
            orderPay.setWorkDate( existOrderPay.getWorkDate() );
        }
        if ( existOrderPay.getPayRemark() != null ) {
            orderPay.setPayRemark( existOrderPay.getPayRemark() );
        }
        if ( existOrderPay.getOnAccountCode() != null ) {
            orderPay.setOnAccountCode( existOrderPay.getOnAccountCode() );
        }
        // Both original order numbers are carried over unchanged, so a refund of a payment that
        // already referred to an earlier order keeps that reference.
        if ( existOrderPay.getOriginalOrderNo() != null ) {
            orderPay.setOriginalOrderNo( existOrderPay.getOriginalOrderNo() );
        }
        if ( existOrderPay.getPayOriginalOrderNo() != null ) {
            orderPay.setPayOriginalOrderNo( existOrderPay.getPayOriginalOrderNo() );
        }
        if ( existOrderPay.getReqHeader() != null ) {
            orderPay.setReqHeader( existOrderPay.getReqHeader() );
        }
        if ( existOrderPay.getSeqNo() != null ) {
            orderPay.setSeqNo( existOrderPay.getSeqNo() );
        }
        // isDel, updateBy and updateTime start as the source's values, while createBy and
        // createTime are reset below.
        if ( existOrderPay.getIsDel() != null ) {
            orderPay.setIsDel( existOrderPay.getIsDel() );
        }
        if ( existOrderPay.getUpdateBy() != null ) {
            orderPay.setUpdateBy( existOrderPay.getUpdateBy() );
        }
        if ( existOrderPay.getUpdateTime() != null ) {
            orderPay.setUpdateTime( existOrderPay.getUpdateTime() );
        }
        if ( existOrderPay.getGoodsBatchNo() != null ) {
            orderPay.setGoodsBatchNo( existOrderPay.getGoodsBatchNo() );
        }
        // A fresh key gives the refund its own identity; the source's payId is never copied into
        // payId.
        orderPay.setPayId( UUIDUtils.getLongKey() );
        // REFUND with orderPass OUT marks money going out, the counterpart of the PAY/IN pair set
        // in toOrderPay.
        orderPay.setType( PayTypeEnum.REFUND.getCode() );
        orderPay.setOrderPass( OrderPassEnum.OUT.getCode() );
        // Status always starts at PAYMENT, whatever the source's payStatus was.
        orderPay.setPayStatus( PayStatusEnum.PAYMENT.getCode() );
        // Both subsidies are set to zero instead of copied, so the original payment's subsidy
        // figures do not repeat on the refund.
        orderPay.setPlatformSubsidy( BigDecimal.ZERO );
        orderPay.setCommercialSubsidy( BigDecimal.ZERO );
        // Creator and creation time describe the refund itself: the user held in RequestContext
        // for the current request, and the current time from TimeUtil.
        orderPay.setCreateBy( RequestContext.getUser().getUserName() );
        orderPay.setCreateTime( TimeUtil.currentDateTime() );
        return orderPay;
    }

    /**
     * Builds the payload for a hold-consume call from the incoming request. Only amount, company,
     * employee, phone and captcha are carried; nothing comes from the order or payment.
     */
    @Override
    public HoldConsumeDto buildHoldConsumeDto(HoldConsumeRequest holdConsumeRequest) {
        if ( holdConsumeRequest == null ) {
            return null;
        }

        HoldConsumeDto holdConsumeDto = new HoldConsumeDto();

        // The request's pay amount becomes the hold amount as its toString text, because the DTO
        // field is a String. The text format therefore follows the amount type's toString.
        if ( holdConsumeRequest.getPayAmount() != null ) {
            holdConsumeDto.setHoldAmount( holdConsumeRequest.getPayAmount().toString() );
        }
        if ( holdConsumeRequest.getCompanyId() != null ) {
            holdConsumeDto.setCompanyId( holdConsumeRequest.getCompanyId() );
        }
        if ( holdConsumeRequest.getEmployeeId() != null ) {
            holdConsumeDto.setEmployeeId( holdConsumeRequest.getEmployeeId() );
        }
        if ( holdConsumeRequest.getEmployeePhone() != null ) {
            holdConsumeDto.setEmployeePhone( holdConsumeRequest.getEmployeePhone() );
        }
        if ( holdConsumeRequest.getCaptcha() != null ) {
            holdConsumeDto.setCaptcha( holdConsumeRequest.getCaptcha() );
        }

        return holdConsumeDto;
    }


    /**
     * Creates the local hold record that ties a payment to a company-employee hold. Order, payment
     * and audit fields come from the payment; company and employee identity come from the request.
     * Either argument may be null and the other still fills its part; null is returned only when
     * both are null.
     */
    @Override
    public OrderHoldConsume buildHoldConsume(OrderPay existOrderPay, HoldConsumeRequest holdConsumeRequest) {
        if ( existOrderPay == null && holdConsumeRequest == null ) {
            return null;
        }

        OrderHoldConsume orderHoldConsume = new OrderHoldConsume();

        if ( existOrderPay != null ) {
            if ( existOrderPay.getGroupId() != null ) {
                orderHoldConsume.setGroupId( existOrderPay.getGroupId() );
            }
            if ( existOrderPay.getOrgId() != null ) {
                orderHoldConsume.setOrgId( existOrderPay.getOrgId() );
            }
            if ( existOrderPay.getOrderNo() != null ) {
                orderHoldConsume.setOrderNo( existOrderPay.getOrderNo() );
            }
            // payId and payBusinessNo are the fields that link the hold record to the payment row
            // it belongs to.
            if ( existOrderPay.getPayId() != null ) {
                orderHoldConsume.setPayId( existOrderPay.getPayId() );
            }
            if ( existOrderPay.getPayBusinessNo() != null ) {
                orderHoldConsume.setPayBusinessNo( existOrderPay.getPayBusinessNo() );
            }
            if ( existOrderPay.getWorkDate() != null ) {
                orderHoldConsume.setWorkDate( existOrderPay.getWorkDate() );
            }
            // The hold starts with the payment's current status and its existing creation and
            // update audit values, not a fresh timestamp or the current user.
            if ( existOrderPay.getPayStatus() != null ) {
                orderHoldConsume.setPayStatus( existOrderPay.getPayStatus() );
            }
            if ( existOrderPay.getIsDel() != null ) {
                orderHoldConsume.setIsDel( existOrderPay.getIsDel() );
            }
            if ( existOrderPay.getUpdateBy() != null ) {
                orderHoldConsume.setUpdateBy( existOrderPay.getUpdateBy() );
            }
            if ( existOrderPay.getUpdateTime() != null ) {
                orderHoldConsume.setUpdateTime( existOrderPay.getUpdateTime() );
            }
            if ( existOrderPay.getCreateBy() != null ) {
                orderHoldConsume.setCreateBy( existOrderPay.getCreateBy() );
            }
            if ( existOrderPay.getCreateTime() != null ) {
                orderHoldConsume.setCreateTime( existOrderPay.getCreateTime() );
            }
        }
        // Employee id and phone set here are replaced by updateHoldConsume whenever the
        // transaction result carries non-null values for them.
        if ( holdConsumeRequest != null ) {
            if ( holdConsumeRequest.getCompanyId() != null ) {
                orderHoldConsume.setCompanyId( holdConsumeRequest.getCompanyId() );
            }
            if ( holdConsumeRequest.getEmployeeId() != null ) {
                orderHoldConsume.setEmployeeId( holdConsumeRequest.getEmployeeId() );
            }
            if ( holdConsumeRequest.getEmployeePhone() != null ) {
                orderHoldConsume.setEmployeePhone( holdConsumeRequest.getEmployeePhone() );
            }
        }

        return orderHoldConsume;
    }

    /**
     * Starts a new incoming payment record for an order. Order numbers, work date, original order
     * number and goods batch come from the order master; group and organisation come from orgInfo;
     * key, index, shift, type, direction, business number, media and creation audit are generated.
     * Amount, pay subject and channel fields are not set.
     */
    @Override
    public OrderPay toOrderPay(OrderMasterDO orderMaster, OrgInfo orgInfo) {
        // The early null return covers only the case where both inputs are null.
        if ( orderMaster == null && orgInfo == null ) {
            return null;
        }

        OrderPay orderPay = new OrderPay();

        // Order fields are copied only when the order master is present, field by field when
        // non-null.
        if ( orderMaster != null ) {
            if ( orderMaster.getOrderNo() != null ) {
                orderPay.setOrderNo( orderMaster.getOrderNo() );
            }
            if ( orderMaster.getBillNo() != null ) {
                orderPay.setBillNo( orderMaster.getBillNo() );
            }
            if ( orderMaster.getWorkDate() != null ) {
                orderPay.setWorkDate( orderMaster.getWorkDate() );
            }
            if ( orderMaster.getOriginalOrderNo() != null ) {
                orderPay.setOriginalOrderNo( orderMaster.getOriginalOrderNo() );
            }
            if ( orderMaster.getGoodsBatchNo() != null ) {
                orderPay.setGoodsBatchNo( orderMaster.getGoodsBatchNo() );
            }
        }
        // Group and organisation identity come from orgInfo rather than from the order.
        if ( orgInfo != null ) {
            if ( orgInfo.getGroupId() != null ) {
                orderPay.setGroupId( orgInfo.getGroupId() );
            }
            if ( orgInfo.getGroupName() != null ) {
                orderPay.setGroupName( orgInfo.getGroupName() );
            }
            if ( orgInfo.getOrgId() != null ) {
                orderPay.setOrgId( orgInfo.getOrgId() );
            }
            if ( orgInfo.getOrgName() != null ) {
                orderPay.setOrgName( orgInfo.getOrgName() );
            }
        }
        // Each call draws a new key, so two calls for the same order give two distinct payment
        // rows.
        orderPay.setPayId( UUIDUtils.getLongKey() );
        // The pay index is one more than the order's RevCheckoutCount, e.g. a count of 2 gives
        // index 3. The count is narrowed with intValue before the increment.
        orderPay.setPayIndex( orderMaster.getStatusInfo().getRevCheckoutCount().intValue()+1 );
        // classes holds the shift time slot name that BizBaseUtil reports at the moment of the
        // call, so a payment taken at a slot boundary is filed under whichever slot is current
        // then.
        orderPay.setClasses( BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName() );
        // PAY with orderPass IN marks incoming money, the counterpart of the REFUND/OUT pair in
        // toRefundOrderPay.
        orderPay.setType( PayTypeEnum.PAY.getCode() );
        orderPay.setOrderPass( OrderPassEnum.IN.getCode() );
        // The business number is derived by UUIDUtils from the order number. buildBscPayDto later
        // sends this same value as clientSn.
        orderPay.setPayBusinessNo( UUIDUtils.getPayBusinessNo( orderMaster.getOrderNo() ) );
        // payMedia is fixed to the SM code of PayMediaEnum for every record built here.
        orderPay.setPayMedia( PayMediaEnum.SM.getCode() );
        // The creator is the user held in RequestContext, and the creation time is the current
        // time from TimeUtil.
        orderPay.setCreateBy( RequestContext.getUser().getUserName() );
        orderPay.setCreateTime( TimeUtil.currentDateTime() );
        return orderPay;
    }

    /**
     * Turns the remote company-employee transaction detail into the hold-consume view. The same
     * source values fill both the payment-style fields (payAmount, orderNo, payOrderNo) and the
     * hold-specific fields.
     */
    @Override
    public HoldConsumeTransVo toHoldConsumeVo(CompanyEmployeeTransDetailVo companyEmployeeTransDetailVo) {
        // A null detail maps to null, and no view is built.
        if ( companyEmployeeTransDetailVo == null ) {
            return null;
        }

        HoldConsumeTransVo holdConsumeTransVo = new HoldConsumeTransVo();

        // holdAmount feeds two targets, payAmount here and holdAmount further down, so the two
        // match after mapping whenever holdAmount is non-null.
        if ( companyEmployeeTransDetailVo.getHoldAmount() != null ) {
            holdConsumeTransVo.setPayAmount( companyEmployeeTransDetailVo.getHoldAmount() );
        }
        if ( companyEmployeeTransDetailVo.getTransOrderNo() != null ) {
            // The remote transOrderNo becomes the view's orderNo.
            holdConsumeTransVo.setOrderNo( companyEmployeeTransDetailVo.getTransOrderNo() );
        }
        if ( companyEmployeeTransDetailVo.getEmployeeTransId() != null ) {
            // employeeTransId is written twice: as text into payOrderNo (e.g. 5512 gives "5512")
            // and unchanged into employeeTransId below.
            holdConsumeTransVo.setPayOrderNo( String.valueOf( companyEmployeeTransDetailVo.getEmployeeTransId() ) );
        }
        // Code, message and success carry the outcome of the remote call onto the view.
        if ( companyEmployeeTransDetailVo.getCode() != null ) {
            holdConsumeTransVo.setCode( companyEmployeeTransDetailVo.getCode() );
        }
        if ( companyEmployeeTransDetailVo.getMessage() != null ) {
            holdConsumeTransVo.setMessage( companyEmployeeTransDetailVo.getMessage() );
        }
        if ( companyEmployeeTransDetailVo.getSuccess() != null ) {
            holdConsumeTransVo.setSuccess( companyEmployeeTransDetailVo.getSuccess() );
        }
        if ( companyEmployeeTransDetailVo.getEmployeeTransId() != null ) {
            holdConsumeTransVo.setEmployeeTransId( companyEmployeeTransDetailVo.getEmployeeTransId() );
        }
        if ( companyEmployeeTransDetailVo.getCompanyId() != null ) {
            holdConsumeTransVo.setCompanyId( companyEmployeeTransDetailVo.getCompanyId() );
        }
        if ( companyEmployeeTransDetailVo.getCompanyName() != null ) {
            holdConsumeTransVo.setCompanyName( companyEmployeeTransDetailVo.getCompanyName() );
        }
        if ( companyEmployeeTransDetailVo.getEmployeeId() != null ) {
            holdConsumeTransVo.setEmployeeId( companyEmployeeTransDetailVo.getEmployeeId() );
        }
        if ( companyEmployeeTransDetailVo.getEmployeeName() != null ) {
            holdConsumeTransVo.setEmployeeName( companyEmployeeTransDetailVo.getEmployeeName() );
        }
        if ( companyEmployeeTransDetailVo.getEmployeePhone() != null ) {
            holdConsumeTransVo.setEmployeePhone( companyEmployeeTransDetailVo.getEmployeePhone() );
        }
        if ( companyEmployeeTransDetailVo.getHoldAmount() != null ) {
            holdConsumeTransVo.setHoldAmount( companyEmployeeTransDetailVo.getHoldAmount() );
        }
        if ( companyEmployeeTransDetailVo.getHoldActualAmount() != null ) {
            holdConsumeTransVo.setHoldActualAmount( companyEmployeeTransDetailVo.getHoldActualAmount() );
        }
        if ( companyEmployeeTransDetailVo.getHoldDiscountAmount() != null ) {
            holdConsumeTransVo.setHoldDiscountAmount( companyEmployeeTransDetailVo.getHoldDiscountAmount() );
        }
        if ( companyEmployeeTransDetailVo.getRefundHoldAmount() != null ) {
            holdConsumeTransVo.setRefundHoldAmount( companyEmployeeTransDetailVo.getRefundHoldAmount() );
        }
        if ( companyEmployeeTransDetailVo.getRefundHoldActualAmount() != null ) {
            holdConsumeTransVo.setRefundHoldActualAmount( companyEmployeeTransDetailVo.getRefundHoldActualAmount() );
        }
        if ( companyEmployeeTransDetailVo.getRefundHoldDiscountAmount() != null ) {
            holdConsumeTransVo.setRefundHoldDiscountAmount( companyEmployeeTransDetailVo.getRefundHoldDiscountAmount() );
        }
        // Settled and unsettled amounts are copied as reported; no check here confirms that they
        // add up to the hold amount.
        if ( companyEmployeeTransDetailVo.getSettledAmount() != null ) {
            holdConsumeTransVo.setSettledAmount( companyEmployeeTransDetailVo.getSettledAmount() );
        }
        if ( companyEmployeeTransDetailVo.getUnsettledAmount() != null ) {
            holdConsumeTransVo.setUnsettledAmount( companyEmployeeTransDetailVo.getUnsettledAmount() );
        }
        if ( companyEmployeeTransDetailVo.getTransStatus() != null ) {
            holdConsumeTransVo.setTransStatus( companyEmployeeTransDetailVo.getTransStatus() );
        }

        return holdConsumeTransVo;
    }

    /**
     * Merges a transaction result into an existing hold record in place. Each non-null field of
     * the view overwrites the record, null fields leave the record's current value, and a null
     * view leaves the record unchanged. Order, payment and audit fields are never touched here.
     */
    @Override
    public void updateHoldConsume(OrderHoldConsume orderHoldConsume, HoldConsumeTransVo holdConsumeTransVo) {
        if ( holdConsumeTransVo == null ) {
            return;
        }

        if ( holdConsumeTransVo.getEmployeeTransId() != null ) {
            orderHoldConsume.setEmployeeTransId( holdConsumeTransVo.getEmployeeTransId() );
        }
        if ( holdConsumeTransVo.getCompanyName() != null ) {
            orderHoldConsume.setCompanyName( holdConsumeTransVo.getCompanyName() );
        }
        // toHoldConsumeVo in this class does not fill companyShowName. When the view comes from
        // that method, the record keeps its current value unless the field was set elsewhere.
        if ( holdConsumeTransVo.getCompanyShowName() != null ) {
            orderHoldConsume.setCompanyShowName( holdConsumeTransVo.getCompanyShowName() );
        }
        if ( holdConsumeTransVo.getEmployeeId() != null ) {
            orderHoldConsume.setEmployeeId( holdConsumeTransVo.getEmployeeId() );
        }
        if ( holdConsumeTransVo.getEmployeeName() != null ) {
            orderHoldConsume.setEmployeeName( holdConsumeTransVo.getEmployeeName() );
        }
        if ( holdConsumeTransVo.getEmployeePhone() != null ) {
            orderHoldConsume.setEmployeePhone( holdConsumeTransVo.getEmployeePhone() );
        }
        // Hold, refund, settled and unsettled amounts replace the record's previous values
        // outright; nothing is added to or subtracted from them.
        if ( holdConsumeTransVo.getHoldAmount() != null ) {
            orderHoldConsume.setHoldAmount( holdConsumeTransVo.getHoldAmount() );
        }
        if ( holdConsumeTransVo.getHoldActualAmount() != null ) {
            orderHoldConsume.setHoldActualAmount( holdConsumeTransVo.getHoldActualAmount() );
        }
        if ( holdConsumeTransVo.getHoldDiscountAmount() != null ) {
            orderHoldConsume.setHoldDiscountAmount( holdConsumeTransVo.getHoldDiscountAmount() );
        }
        if ( holdConsumeTransVo.getRefundHoldAmount() != null ) {
            orderHoldConsume.setRefundHoldAmount( holdConsumeTransVo.getRefundHoldAmount() );
        }
        if ( holdConsumeTransVo.getRefundHoldActualAmount() != null ) {
            orderHoldConsume.setRefundHoldActualAmount( holdConsumeTransVo.getRefundHoldActualAmount() );
        }
        if ( holdConsumeTransVo.getRefundHoldDiscountAmount() != null ) {
            orderHoldConsume.setRefundHoldDiscountAmount( holdConsumeTransVo.getRefundHoldDiscountAmount() );
        }
        if ( holdConsumeTransVo.getSettledAmount() != null ) {
            orderHoldConsume.setSettledAmount( holdConsumeTransVo.getSettledAmount() );
        }
        if ( holdConsumeTransVo.getUnsettledAmount() != null ) {
            orderHoldConsume.setUnsettledAmount( holdConsumeTransVo.getUnsettledAmount() );
        }
        // transStatus follows the remote transaction and is separate from the payStatus that
        // buildHoldConsume copied from the payment.
        if ( holdConsumeTransVo.getTransStatus() != null ) {
            orderHoldConsume.setTransStatus( holdConsumeTransVo.getTransStatus() );
        }
    }

    /**
     * Builds the scan-card pay request from a payment record. Only business number, amount, group,
     * organisation and order number are carried, so the request holds no goods or member data.
     */
    @Override
    public ScanCardPayDto buildBscPayDto(OrderPay orderPay) {
        // A null payment maps to null.
        if ( orderPay == null ) {
            return null;
        }

        ScanCardPayDto scanCardPayDto = new ScanCardPayDto();

        // The payment's business number is sent as clientSn, so the request is identified by the
        // same number stored on the payment row.
        if ( orderPay.getPayBusinessNo() != null ) {
            scanCardPayDto.setClientSn( orderPay.getPayBusinessNo() );
        }
        if ( orderPay.getPayAmount() != null ) {
            scanCardPayDto.setTotalAmount( orderPay.getPayAmount() );
        }
        if ( orderPay.getGroupId() != null ) {
            scanCardPayDto.setGroupId( orderPay.getGroupId() );
        }
        if ( orderPay.getOrgId() != null ) {
            scanCardPayDto.setOrgId( orderPay.getOrgId() );
        }
        if ( orderPay.getOrderNo() != null ) {
            scanCardPayDto.setOrderNo( orderPay.getOrderNo() );
        }

        return scanCardPayDto;
    }

    /**
     * Clones a payment record field by field, including type, direction, status, relation id and
     * creation audit, then gives the clone a new payId. Unlike toRefundOrderPay, nothing else is
     * reset, so the clone shares payBusinessNo and payOrderNo with its source.
     */
    @Override
    public OrderPay copyOrderPay(OrderPay baseOrderPay) {
        // A null source yields null, and no key is drawn.
        if ( baseOrderPay == null ) {
            return null;
        }

        OrderPay orderPay = new OrderPay();

        if ( baseOrderPay.getGroupId() != null ) {
            orderPay.setGroupId( baseOrderPay.getGroupId() );
        }
        if ( baseOrderPay.getGroupName() != null ) {
            orderPay.setGroupName( baseOrderPay.getGroupName() );
        }
        if ( baseOrderPay.getOrgId() != null ) {
            orderPay.setOrgId( baseOrderPay.getOrgId() );
        }
        if ( baseOrderPay.getOrgName() != null ) {
            orderPay.setOrgName( baseOrderPay.getOrgName() );
        }
        if ( baseOrderPay.getOrderNo() != null ) {
            orderPay.setOrderNo( baseOrderPay.getOrderNo() );
        }
        if ( baseOrderPay.getBillNo() != null ) {
            orderPay.setBillNo( baseOrderPay.getBillNo() );
        }
        if ( baseOrderPay.getPayIndex() != null ) {
            orderPay.setPayIndex( baseOrderPay.getPayIndex() );
        }
        if ( baseOrderPay.getClasses() != null ) {
            orderPay.setClasses( baseOrderPay.getClasses() );
        }
        if ( baseOrderPay.getType() != null ) {
            orderPay.setType( baseOrderPay.getType() );
        }
        if ( baseOrderPay.getOrderPass() != null ) {
            orderPay.setOrderPass( baseOrderPay.getOrderPass() );
        }
        if ( baseOrderPay.getPayBusinessNo() != null ) {
            orderPay.setPayBusinessNo( baseOrderPay.getPayBusinessNo() );
        }
        if ( baseOrderPay.getPayOrderNo() != null ) {
            orderPay.setPayOrderNo( baseOrderPay.getPayOrderNo() );
        }
        if ( baseOrderPay.getPayStatus() != null ) {
            orderPay.setPayStatus( baseOrderPay.getPayStatus() );
        }
        if ( baseOrderPay.getRefundPayOrderNo() != null ) {
            orderPay.setRefundPayOrderNo( baseOrderPay.getRefundPayOrderNo() );
        }
        if ( baseOrderPay.getRelationPayOrderId() != null ) {
            orderPay.setRelationPayOrderId( baseOrderPay.getRelationPayOrderId() );
        }
        if ( baseOrderPay.getPaySuccessChannelTransNo() != null ) {
            orderPay.setPaySuccessChannelTransNo( baseOrderPay.getPaySuccessChannelTransNo() );
        }
        if ( baseOrderPay.getPayAmount() != null ) {
            orderPay.setPayAmount( baseOrderPay.getPayAmount() );
        }
        if ( baseOrderPay.getPoint() != null ) {
            orderPay.setPoint( baseOrderPay.getPoint() );
        }
        if ( baseOrderPay.getPaySubjectRate() != null ) {
            orderPay.setPaySubjectRate( baseOrderPay.getPaySubjectRate() );
        }
        if ( baseOrderPay.getRateAmount() != null ) {
            orderPay.setRateAmount( baseOrderPay.getRateAmount() );
        }
        if ( baseOrderPay.getInvoiceAmount() != null ) {
            orderPay.setInvoiceAmount( baseOrderPay.getInvoiceAmount() );
        }
        if ( baseOrderPay.getPaySubjectGroupName() != null ) {
            orderPay.setPaySubjectGroupName( baseOrderPay.getPaySubjectGroupName() );
        }
        if ( baseOrderPay.getPaySubjectGroupCode() != null ) {
            orderPay.setPaySubjectGroupCode( baseOrderPay.getPaySubjectGroupCode() );
        }
        if ( baseOrderPay.getPaySubjectCode() != null ) {
            orderPay.setPaySubjectCode( baseOrderPay.getPaySubjectCode() );
        }
        if ( baseOrderPay.getPaySubjectName() != null ) {
            orderPay.setPaySubjectName( baseOrderPay.getPaySubjectName() );
        }
        if ( baseOrderPay.getPayMedia() != null ) {
            orderPay.setPayMedia( baseOrderPay.getPayMedia() );
        }
        if ( baseOrderPay.getPayExtend() != null ) {
            orderPay.setPayExtend( baseOrderPay.getPayExtend() );
        }
        if ( baseOrderPay.getCouponInfo() != null ) {
            orderPay.setCouponInfo( baseOrderPay.getCouponInfo() );
        }
        if ( baseOrderPay.getPromotionType() != null ) {
            orderPay.setPromotionType( baseOrderPay.getPromotionType() );
        }
        if ( baseOrderPay.getPromotionId() != null ) {
            orderPay.setPromotionId( baseOrderPay.getPromotionId() );
        }
        if ( baseOrderPay.getPromotionName() != null ) {
            orderPay.setPromotionName( baseOrderPay.getPromotionName() );
        }
        if ( baseOrderPay.getIsJoinReceived() != null ) {
            orderPay.setIsJoinReceived( baseOrderPay.getIsJoinReceived() );
        }
        if ( baseOrderPay.getIsIncludeScore() != null ) {
            orderPay.setIsIncludeScore( baseOrderPay.getIsIncludeScore() );
        }
        if ( baseOrderPay.getIsBilling() != null ) {
            orderPay.setIsBilling( baseOrderPay.getIsBilling() );
        }
        if ( baseOrderPay.getCrmChannelId() != null ) {
            orderPay.setCrmChannelId( baseOrderPay.getCrmChannelId() );
        }
        if ( baseOrderPay.getCouponCodes() != null ) {
            orderPay.setCouponCodes( baseOrderPay.getCouponCodes() );
        }
        if ( baseOrderPay.getCouponVerifyWay() != null ) {
            orderPay.setCouponVerifyWay( baseOrderPay.getCouponVerifyWay() );
        }
        if ( baseOrderPay.getDebitAmountGiftTotal() != null ) {
            orderPay.setDebitAmountGiftTotal( baseOrderPay.getDebitAmountGiftTotal() );
        }
        if ( baseOrderPay.getGiftItemCount() != null ) {
            orderPay.setGiftItemCount( baseOrderPay.getGiftItemCount() );
        }
        if ( baseOrderPay.getOverAmount() != null ) {
            orderPay.setOverAmount( baseOrderPay.getOverAmount() );
        }
        // Subsidies are copied here, whereas toRefundOrderPay sets them to zero.
        if ( baseOrderPay.getPlatformSubsidy() != null ) {
            orderPay.setPlatformSubsidy( baseOrderPay.getPlatformSubsidy() );
        }
        if ( baseOrderPay.getCommercialSubsidy() != null ) {
            orderPay.setCommercialSubsidy( baseOrderPay.getCommercialSubsidy() );
        }
        if ( baseOrderPay.getActualReceiptAmount() != null ) {
            orderPay.setActualReceiptAmount( baseOrderPay.getActualReceiptAmount() );
        }
        if ( baseOrderPay.getPayDiscountAmount() != null ) {
            orderPay.setPayDiscountAmount( baseOrderPay.getPayDiscountAmount() );
        }
        if ( baseOrderPay.getCustomerId() != null ) {
            orderPay.setCustomerId( baseOrderPay.getCustomerId() );
        }
        if ( baseOrderPay.getMemberCardId() != null ) {
            orderPay.setMemberCardId( baseOrderPay.getMemberCardId() );
        }
        if ( baseOrderPay.getMemberCardNo() != null ) {
            orderPay.setMemberCardNo( baseOrderPay.getMemberCardNo() );
        }
        if ( baseOrderPay.getTrdPlatform() != null ) {
            orderPay.setTrdPlatform( baseOrderPay.getTrdPlatform() );
        }
        if ( baseOrderPay.getPromotionDetail() != null ) {
            orderPay.setPromotionDetail( baseOrderPay.getPromotionDetail() );
        }
        if ( baseOrderPay.getCashierId() != null ) {
            orderPay.setCashierId( baseOrderPay.getCashierId() );
        }
        if ( baseOrderPay.getCashierName() != null ) {
            orderPay.setCashierName( baseOrderPay.getCashierName() );
        }
        if ( baseOrderPay.getWorkDate() != null ) {
            orderPay.setWorkDate( baseOrderPay.getWorkDate() );
        }
        if ( baseOrderPay.getPayRemark() != null ) {
            orderPay.setPayRemark( baseOrderPay.getPayRemark() );
        }
        if ( baseOrderPay.getOnAccountCode() != null ) {
            orderPay.setOnAccountCode( baseOrderPay.getOnAccountCode() );
        }
        if ( baseOrderPay.getOriginalOrderNo() != null ) {
            orderPay.setOriginalOrderNo( baseOrderPay.getOriginalOrderNo() );
        }
        if ( baseOrderPay.getPayOriginalOrderNo() != null ) {
            orderPay.setPayOriginalOrderNo( baseOrderPay.getPayOriginalOrderNo() );
        }
        if ( baseOrderPay.getReqHeader() != null ) {
            orderPay.setReqHeader( baseOrderPay.getReqHeader() );
        }
        if ( baseOrderPay.getSeqNo() != null ) {
            orderPay.setSeqNo( baseOrderPay.getSeqNo() );
        }
        if ( baseOrderPay.getIsDel() != null ) {
            orderPay.setIsDel( baseOrderPay.getIsDel() );
        }
        // Creation audit is kept from the source, so the copy reports the source's creator and
        // creation time rather than the current user.
        if ( baseOrderPay.getCreateBy() != null ) {
            orderPay.setCreateBy( baseOrderPay.getCreateBy() );
        }
        if ( baseOrderPay.getCreateTime() != null ) {
            orderPay.setCreateTime( baseOrderPay.getCreateTime() );
        }
        if ( baseOrderPay.getUpdateBy() != null ) {
            orderPay.setUpdateBy( baseOrderPay.getUpdateBy() );
        }
        if ( baseOrderPay.getUpdateTime() != null ) {
            orderPay.setUpdateTime( baseOrderPay.getUpdateTime() );
        }
        if ( baseOrderPay.getGoodsBatchNo() != null ) {
            orderPay.setGoodsBatchNo( baseOrderPay.getGoodsBatchNo() );
        }
        // payId is the only regenerated field. It is set after all the copies, so the clone's key
        // never comes from the source.
        orderPay.setPayId( UUIDUtils.getLongKey() );

        return orderPay;
    }

    /**
     * Converts a member-card consume result into the member transaction view. Scalar result,
     * amount, balance and point fields are copied when non-null. The nested pays and pay-subject
     * lists are converted element by element through the protected helpers below.
     */
    @Override
    public MemberTransVo toMemberTransVo(CardConsumeVo CardConsumeVo) {
        // A null result maps to null, and the list helpers are not called.
        if ( CardConsumeVo == null ) {
            return null;
        }

        MemberTransVo memberTransVo = new MemberTransVo();

        if ( CardConsumeVo.getCode() != null ) {
            memberTransVo.setCode( CardConsumeVo.getCode() );
        }
        if ( CardConsumeVo.getMessage() != null ) {
            memberTransVo.setMessage( CardConsumeVo.getMessage() );
        }
        if ( CardConsumeVo.getSuccess() != null ) {
            memberTransVo.setSuccess( CardConsumeVo.getSuccess() );
        }
        if ( CardConsumeVo.getGroupId() != null ) {
            memberTransVo.setGroupId( CardConsumeVo.getGroupId() );
        }
        if ( CardConsumeVo.getCardId() != null ) {
            memberTransVo.setCardId( CardConsumeVo.getCardId() );
        }
        if ( CardConsumeVo.getCustomerId() != null ) {
            memberTransVo.setCustomerId( CardConsumeVo.getCustomerId() );
        }
        if ( CardConsumeVo.getTransId() != null ) {
            memberTransVo.setTransId( CardConsumeVo.getTransId() );
        }
        if ( CardConsumeVo.getTransOrgId() != null ) {
            memberTransVo.setTransOrgId( CardConsumeVo.getTransOrgId() );
        }
        if ( CardConsumeVo.getTransOrgName() != null ) {
            memberTransVo.setTransOrgName( CardConsumeVo.getTransOrgName() );
        }
        if ( CardConsumeVo.getTransOrgCode() != null ) {
            memberTransVo.setTransOrgCode( CardConsumeVo.getTransOrgCode() );
        }
        // transAmount and its parts (money, give, point, subsidy, deduction gift, consume point,
        // other) are each copied on their own; none is recomputed from the others.
        if ( CardConsumeVo.getTransAmount() != null ) {
            memberTransVo.setTransAmount( CardConsumeVo.getTransAmount() );
        }
        if ( CardConsumeVo.getTransMoneyAmount() != null ) {
            memberTransVo.setTransMoneyAmount( CardConsumeVo.getTransMoneyAmount() );
        }
        if ( CardConsumeVo.getTransGiveAmount() != null ) {
            memberTransVo.setTransGiveAmount( CardConsumeVo.getTransGiveAmount() );
        }
        if ( CardConsumeVo.getTransPoint() != null ) {
            memberTransVo.setTransPoint( CardConsumeVo.getTransPoint() );
        }
        if ( CardConsumeVo.getTransPointAmount() != null ) {
            memberTransVo.setTransPointAmount( CardConsumeVo.getTransPointAmount() );
        }
        if ( CardConsumeVo.getTransSubsidyAmount() != null ) {
            memberTransVo.setTransSubsidyAmount( CardConsumeVo.getTransSubsidyAmount() );
        }
        if ( CardConsumeVo.getDeductionGiftAmount() != null ) {
            memberTransVo.setDeductionGiftAmount( CardConsumeVo.getDeductionGiftAmount() );
        }
        if ( CardConsumeVo.getConsumePointAmount() != null ) {
            memberTransVo.setConsumePointAmount( CardConsumeVo.getConsumePointAmount() );
        }
        if ( CardConsumeVo.getTransOtherAmount() != null ) {
            memberTransVo.setTransOtherAmount( CardConsumeVo.getTransOtherAmount() );
        }
        // Before and after balances for the money and give parts are copied side by side, and no
        // balance is computed here. A view with only some of them set shows exactly what the
        // source carried.
        if ( CardConsumeVo.getTransBeforeMoneyBalance() != null ) {
            memberTransVo.setTransBeforeMoneyBalance( CardConsumeVo.getTransBeforeMoneyBalance() );
        }
        if ( CardConsumeVo.getTransBeforeGiveBalance() != null ) {
            memberTransVo.setTransBeforeGiveBalance( CardConsumeVo.getTransBeforeGiveBalance() );
        }
        if ( CardConsumeVo.getTransAfterMoneyBalance() != null ) {
            memberTransVo.setTransAfterMoneyBalance( CardConsumeVo.getTransAfterMoneyBalance() );
        }
        // Point change type and the before and after points are copied as reported.
        if ( CardConsumeVo.getChangePointType() != null ) {
            memberTransVo.setChangePointType( CardConsumeVo.getChangePointType() );
        }
        if ( CardConsumeVo.getTransBeforePoint() != null ) {
            memberTransVo.setTransBeforePoint( CardConsumeVo.getTransBeforePoint() );
        }
        if ( CardConsumeVo.getTransAfterPoint() != null ) {
            memberTransVo.setTransAfterPoint( CardConsumeVo.getTransAfterPoint() );
        }
        // Refund amounts travel in the same view as consume amounts whenever the source supplies
        // them.
        if ( CardConsumeVo.getRefundGiveAmount() != null ) {
            memberTransVo.setRefundGiveAmount( CardConsumeVo.getRefundGiveAmount() );
        }
        if ( CardConsumeVo.getRefundMoneyAmount() != null ) {
            memberTransVo.setRefundMoneyAmount( CardConsumeVo.getRefundMoneyAmount() );
        }
        if ( CardConsumeVo.getRefundPointAmount() != null ) {
            memberTransVo.setRefundPointAmount( CardConsumeVo.getRefundPointAmount() );
        }
        if ( CardConsumeVo.getTransAfterGiveBalance() != null ) {
            memberTransVo.setTransAfterGiveBalance( CardConsumeVo.getTransAfterGiveBalance() );
        }
        if ( CardConsumeVo.getTransTime() != null ) {
            memberTransVo.setTransTime( CardConsumeVo.getTransTime() );
        }
        // A null pays list leaves the view's pays unset, an empty list becomes an empty list, and
        // each element is converted in order.
        List<MemberTransVo.CardConsumePayVo> list = cardConsumePayVoListToCardConsumePayVoList( CardConsumeVo.getPays() );
        if ( list != null ) {
            memberTransVo.setPays( list );
        }
        // Pay subjects follow the same rule: a null list leaves the field unset, and elements are
        // converted one by one.
        List<MemberTransVo.PaySubjectVo> list1 = paySubjectVoListToPaySubjectVoList( CardConsumeVo.getPaySubjectVos() );
        if ( list1 != null ) {
            memberTransVo.setPaySubjectVos( list1 );
        }
        // Totals are copied as reported and are not summed from the pays list.
        if ( CardConsumeVo.getTotalTransAmount() != null ) {
            memberTransVo.setTotalTransAmount( CardConsumeVo.getTotalTransAmount() );
        }
        if ( CardConsumeVo.getTotalTransMoneyAmount() != null ) {
            memberTransVo.setTotalTransMoneyAmount( CardConsumeVo.getTotalTransMoneyAmount() );
        }
        if ( CardConsumeVo.getTotalTransGiveAmount() != null ) {
            memberTransVo.setTotalTransGiveAmount( CardConsumeVo.getTotalTransGiveAmount() );
        }
        if ( CardConsumeVo.getTotalTransPoint() != null ) {
            memberTransVo.setTotalTransPoint( CardConsumeVo.getTotalTransPoint() );
        }
        if ( CardConsumeVo.getTotalTransPointAmount() != null ) {
            memberTransVo.setTotalTransPointAmount( CardConsumeVo.getTotalTransPointAmount() );
        }

        return memberTransVo;
    }

    /**
     * Maps one pay entry of a card consume. transId is turned into text with String.valueOf, e.g.
     * 3007 becomes "3007", because the nested view type holds it as a String.
     */
    protected MemberTransVo.CardConsumePayVo cardConsumePayVoToCardConsumePayVo(CardConsumePayVo cardConsumePayVo) {
        if ( cardConsumePayVo == null ) {
            return null;
        }

        MemberTransVo.CardConsumePayVo cardConsumePayVo1 = new MemberTransVo.CardConsumePayVo();

        if ( cardConsumePayVo.getTransPayNo() != null ) {
            cardConsumePayVo1.setTransPayNo( cardConsumePayVo.getTransPayNo() );
        }
        if ( cardConsumePayVo.getTransAmount() != null ) {
            cardConsumePayVo1.setTransAmount( cardConsumePayVo.getTransAmount() );
        }
        if ( cardConsumePayVo.getTransMoneyAmount() != null ) {
            cardConsumePayVo1.setTransMoneyAmount( cardConsumePayVo.getTransMoneyAmount() );
        }
        if ( cardConsumePayVo.getTransGiveAmount() != null ) {
            cardConsumePayVo1.setTransGiveAmount( cardConsumePayVo.getTransGiveAmount() );
        }
        if ( cardConsumePayVo.getTransPoint() != null ) {
            cardConsumePayVo1.setTransPoint( cardConsumePayVo.getTransPoint() );
        }
        if ( cardConsumePayVo.getTransPointAmount() != null ) {
            cardConsumePayVo1.setTransPointAmount( cardConsumePayVo.getTransPointAmount() );
        }
        if ( cardConsumePayVo.getTransId() != null ) {
            cardConsumePayVo1.setTransId( String.valueOf( cardConsumePayVo.getTransId() ) );
        }

        return cardConsumePayVo1;
    }

    /**
     * Keeps order and size. A null list gives null, and a null element becomes a null entry at the
     * same position.
     */
    protected List<MemberTransVo.CardConsumePayVo> cardConsumePayVoListToCardConsumePayVoList(List<CardConsumePayVo> list) {
        if ( list == null ) {
            return null;
        }

        List<MemberTransVo.CardConsumePayVo> list1 = new ArrayList<MemberTransVo.CardConsumePayVo>( list.size() );
        for ( CardConsumePayVo cardConsumePayVo : list ) {
            list1.add( cardConsumePayVoToCardConsumePayVo( cardConsumePayVo ) );
        }

        return list1;
    }

    /**
     * Maps code, name, amount and transPoint of one pay subject into the view's nested type; a
     * null subject gives null.
     */
    protected MemberTransVo.PaySubjectVo paySubjectVoToPaySubjectVo(PaySubjectVo paySubjectVo) {
        if ( paySubjectVo == null ) {
            return null;
        }

        MemberTransVo.PaySubjectVo paySubjectVo1 = new MemberTransVo.PaySubjectVo();

        if ( paySubjectVo.getPaySubjectCode() != null ) {
            paySubjectVo1.setPaySubjectCode( paySubjectVo.getPaySubjectCode() );
        }
        if ( paySubjectVo.getPaySubjectName() != null ) {
            paySubjectVo1.setPaySubjectName( paySubjectVo.getPaySubjectName() );
        }
        if ( paySubjectVo.getPayAmount() != null ) {
            paySubjectVo1.setPayAmount( paySubjectVo.getPayAmount() );
        }
        if ( paySubjectVo.getTransPoint() != null ) {
            paySubjectVo1.setTransPoint( paySubjectVo.getTransPoint() );
        }

        return paySubjectVo1;
    }

    /**
     * Keeps order and size. A null list gives null, and a null element becomes a null entry at the
     * same position.
     */
    protected List<MemberTransVo.PaySubjectVo> paySubjectVoListToPaySubjectVoList(List<PaySubjectVo> list) {
        if ( list == null ) {
            return null;
        }

        List<MemberTransVo.PaySubjectVo> list1 = new ArrayList<MemberTransVo.PaySubjectVo>( list.size() );
        for ( PaySubjectVo paySubjectVo : list ) {
            list1.add( paySubjectVoToPaySubjectVo( paySubjectVo ) );
        }

        return list1;
    }
}
