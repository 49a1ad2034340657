/*
 * Builds the payment-detail response pieces from order payments and pay-subject records. toPayInfo
 * turns one OrderPay into a PayInfo, taking its display title from the interface's toPayTitle
 * rule; toPaySubjectInfo and toVoucherKeyInfo map each OrgPaySubject in a list through the
 * protected per-item helpers, and categoryToPaySubjectInfo maps a subject category to the same
 * PaySubjectInfo shape with only group-level fields. Each method returns null for a null input and
 * copies a field only when the source value is non-null. The class holds no state.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>@title PayDetailConvertImpl</p>
 * <p>@description 支付明细VO转换器实现类</p>
 *
 */
public class PayDetailConvertImpl implements PayDetailConvert {

    /**
     * The title is resolved first: a non-null, non-zero promotionId gives the promotion name;
     * otherwise a blank subject name falls back to the subject group name. E.g. promotionId 0,
     * paySubjectName " " and group name "Cash" give the title "Cash".
     */
    @Override
    public PayDetailResponse.PayInfo toPayInfo(OrderPay entity) {
        if ( entity == null ) {
            return null;
        }

        PayDetailResponse.PayInfo payInfo = new PayDetailResponse.PayInfo();

        // The title is set without a null guard on the result, so a null promotion or group name
        // is written as a null title.
        if ( entity != null ){
            payInfo.setPayTitle(toPayTitle(entity));
        }

        // The entity's overAmount is exposed under the name changeAmount in the response.
        if ( entity.getOverAmount() != null ) {
            payInfo.setChangeAmount( entity.getOverAmount() );
        }
        if ( entity.getPayId() != null ) {
            payInfo.setPayId( entity.getPayId() );
        }
        if ( entity.getPaySubjectGroupCode() != null ) {
            payInfo.setPaySubjectGroupCode( entity.getPaySubjectGroupCode() );
        }
        if ( entity.getPaySubjectCode() != null ) {
            payInfo.setPaySubjectCode( entity.getPaySubjectCode() );
        }
        // promotionId is copied even when it is 0; only the title logic treats 0 as no promotion.
        if ( entity.getPromotionId() != null ) {
            payInfo.setPromotionId( entity.getPromotionId() );
        }
        if ( entity.getSeqNo() != null ) {
            payInfo.setSeqNo( entity.getSeqNo() );
        }
        if ( entity.getPayAmount() != null ) {
            payInfo.setPayAmount( entity.getPayAmount() );
        }
        if ( entity.getPayStatus() != null ) {
            payInfo.setPayStatus( entity.getPayStatus() );
        }
        if ( entity.getType() != null ) {
            payInfo.setType( entity.getType() );
        }
        if ( entity.getCreateTime() != null ) {
            payInfo.setCreateTime( entity.getCreateTime() );
        }

        return payInfo;
    }

    /**
     * The output has the same size as the input, with a null subject mapping to a null entry; the
     * per-item work is in orgPaySubjectToPaySubjectInfo.
     */
    @Override
    public List<PayDetailResponse.PaySubjectInfo> toPaySubjectInfo(List<OrgPaySubject> entity) {
        if ( entity == null ) {
            return null;
        }

        List<PayDetailResponse.PaySubjectInfo> list = new ArrayList<PayDetailResponse.PaySubjectInfo>( entity.size() );
        for ( OrgPaySubject orgPaySubject : entity ) {
            list.add( orgPaySubjectToPaySubjectInfo( orgPaySubject ) );
        }

        return list;
    }



    /**
     * Maps a category into a PaySubjectInfo with group key, code, name and sort index only; the
     * subject key, code and name stay unset, so the result describes the group itself.
     */
    @Override
    public PayDetailResponse.PaySubjectInfo categoryToPaySubjectInfo(OrgPaySubjectCategory orgPaySubjectCategory) {
        if ( orgPaySubjectCategory == null ) {
            return null;
        }

        PayDetailResponse.PaySubjectInfo paySubjectInfo = new PayDetailResponse.PaySubjectInfo();

        if ( orgPaySubjectCategory.getPaySubjectGroupKey() != null ) {
            paySubjectInfo.setPaySubjectGroupKey( orgPaySubjectCategory.getPaySubjectGroupKey() );
        }
        if ( orgPaySubjectCategory.getPaySubjectGroupCode() != null ) {
            paySubjectInfo.setPaySubjectGroupCode( orgPaySubjectCategory.getPaySubjectGroupCode() );
        }
        if ( orgPaySubjectCategory.getPaySubjectGroupName() != null ) {
            paySubjectInfo.setPaySubjectGroupName( orgPaySubjectCategory.getPaySubjectGroupName() );
        }
        if ( orgPaySubjectCategory.getSortIndex() != null ) {
            paySubjectInfo.setSortIndex( orgPaySubjectCategory.getSortIndex() );
        }

        return paySubjectInfo;
    }

    /**
     * Same per-element walk as toPaySubjectInfo but producing VoucherKeyInfo, which also carries
     * the face value.
     */
    @Override
    public List<PayDetailResponse.VoucherKeyInfo> toVoucherKeyInfo(List<OrgPaySubject> orgPaySubjectList) {
        if ( orgPaySubjectList == null ) {
            return null;
        }

        List<PayDetailResponse.VoucherKeyInfo> list = new ArrayList<PayDetailResponse.VoucherKeyInfo>( orgPaySubjectList.size() );
        for ( OrgPaySubject orgPaySubject : orgPaySubjectList ) {
            list.add( orgPaySubjectToVoucherKeyInfo( orgPaySubject ) );
        }

        return list;
    }

    /**
     * Copies the group and subject identifiers, subject name and sort index; unlike the voucher
     * variant it does not read faceValue.
     */
    protected PayDetailResponse.PaySubjectInfo orgPaySubjectToPaySubjectInfo(OrgPaySubject orgPaySubject) {
        if ( orgPaySubject == null ) {
            return null;
        }

        PayDetailResponse.PaySubjectInfo paySubjectInfo = new PayDetailResponse.PaySubjectInfo();

        if ( orgPaySubject.getPaySubjectGroupKey() != null ) {
            paySubjectInfo.setPaySubjectGroupKey( orgPaySubject.getPaySubjectGroupKey() );
        }
        if ( orgPaySubject.getPaySubjectGroupCode() != null ) {
            paySubjectInfo.setPaySubjectGroupCode( orgPaySubject.getPaySubjectGroupCode() );
        }
        if ( orgPaySubject.getPaySubjectGroupName() != null ) {
            paySubjectInfo.setPaySubjectGroupName( orgPaySubject.getPaySubjectGroupName() );
        }
        if ( orgPaySubject.getPaySubjectKey() != null ) {
            paySubjectInfo.setPaySubjectKey( orgPaySubject.getPaySubjectKey() );
        }
        if ( orgPaySubject.getPaySubjectCode() != null ) {
            paySubjectInfo.setPaySubjectCode( orgPaySubject.getPaySubjectCode() );
        }
        if ( orgPaySubject.getPaySubjectName() != null ) {
            paySubjectInfo.setPaySubjectName( orgPaySubject.getPaySubjectName() );
        }
        if ( orgPaySubject.getSortIndex() != null ) {
            paySubjectInfo.setSortIndex( orgPaySubject.getSortIndex() );
        }

        return paySubjectInfo;
    }

    /**
     * Copies the same seven fields as orgPaySubjectToPaySubjectInfo plus faceValue.
     */
    protected PayDetailResponse.VoucherKeyInfo orgPaySubjectToVoucherKeyInfo(OrgPaySubject orgPaySubject) {
        if ( orgPaySubject == null ) {
            return null;
        }

        PayDetailResponse.VoucherKeyInfo voucherKeyInfo = new PayDetailResponse.VoucherKeyInfo();

        if ( orgPaySubject.getPaySubjectGroupKey() != null ) {
            voucherKeyInfo.setPaySubjectGroupKey( orgPaySubject.getPaySubjectGroupKey() );
        }
        if ( orgPaySubject.getPaySubjectGroupCode() != null ) {
            voucherKeyInfo.setPaySubjectGroupCode( orgPaySubject.getPaySubjectGroupCode() );
        }
        if ( orgPaySubject.getPaySubjectGroupName() != null ) {
            voucherKeyInfo.setPaySubjectGroupName( orgPaySubject.getPaySubjectGroupName() );
        }
        if ( orgPaySubject.getPaySubjectKey() != null ) {
            voucherKeyInfo.setPaySubjectKey( orgPaySubject.getPaySubjectKey() );
        }
        if ( orgPaySubject.getPaySubjectCode() != null ) {
            voucherKeyInfo.setPaySubjectCode( orgPaySubject.getPaySubjectCode() );
        }
        if ( orgPaySubject.getPaySubjectName() != null ) {
            voucherKeyInfo.setPaySubjectName( orgPaySubject.getPaySubjectName() );
        }
        if ( orgPaySubject.getSortIndex() != null ) {
            voucherKeyInfo.setSortIndex( orgPaySubject.getSortIndex() );
        }
        // A null face value leaves whatever the VoucherKeyInfo constructor sets.
        if ( orgPaySubject.getFaceValue() != null ) {
            voucherKeyInfo.setFaceValue( orgPaySubject.getFaceValue() );
        }

        return voucherKeyInfo;
    }
}
