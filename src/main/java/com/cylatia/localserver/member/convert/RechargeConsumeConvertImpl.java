/*
 * Copies a recharge request onto a new recharge/consume DTO, one property at a time under matching
 * names. A null request gives null, and each null property is skipped so the DTO keeps its initial
 * value for it. Amounts, points and times pass through as given, with no arithmetic between
 * transAmount, transGiveAmount, transPayAmount and transMoneyAmount.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.RechargeConsumeDto;
import com.cylatia.localserver.member.request.trade.RechargeRequest;

import java.util.ArrayList;
import java.util.List;

public class RechargeConsumeConvertImpl implements RechargeConsumeConvert {

  @Override
  public RechargeConsumeDto toRechargeDto(RechargeRequest request) {
    if ( request == null ) {
      return null;
    }

    RechargeConsumeDto rechargeConsumeDto = new RechargeConsumeDto();

    // For example, a request with only cardNo and transAmount set yields a DTO on which just those
    // two setters ran.
    if ( request.getCustomerId() != null ) {
      rechargeConsumeDto.setCustomerId( request.getCustomerId() );
    }
    if ( request.getCustomerName() != null ) {
      rechargeConsumeDto.setCustomerName( request.getCustomerName() );
    }
    if ( request.getCardId() != null ) {
      rechargeConsumeDto.setCardId( request.getCardId() );
    }
    if ( request.getCardNo() != null ) {
      rechargeConsumeDto.setCardNo( request.getCardNo() );
    }
    if ( request.getDeviceName() != null ) {
      rechargeConsumeDto.setDeviceName( request.getDeviceName() );
    }
    if ( request.getOperatorId() != null ) {
      rechargeConsumeDto.setOperatorId( request.getOperatorId() );
    }
    if ( request.getOperatorName() != null ) {
      rechargeConsumeDto.setOperatorName( request.getOperatorName() );
    }
    if ( request.getRechargePackageId() != null ) {
      rechargeConsumeDto.setRechargePackageId( request.getRechargePackageId() );
    }
    if ( request.getRechargePackageName() != null ) {
      rechargeConsumeDto.setRechargePackageName( request.getRechargePackageName() );
    }
    if ( request.getStalls() != null ) {
      rechargeConsumeDto.setStalls( request.getStalls() );
    }
    if ( request.getTransAmount() != null ) {
      rechargeConsumeDto.setTransAmount( request.getTransAmount() );
    }
    if ( request.getTransRemark() != null ) {
      rechargeConsumeDto.setTransRemark( request.getTransRemark() );
    }
    if ( request.getTransGiveAmount() != null ) {
      rechargeConsumeDto.setTransGiveAmount( request.getTransGiveAmount() );
    }
    if ( request.getTransReturnPoint() != null ) {
      rechargeConsumeDto.setTransReturnPoint( request.getTransReturnPoint() );
    }
    // transType is copied as given. This mapper does not choose between recharge and consume, so
    // that rests on the value the request carries.
    if ( request.getTransType() != null ) {
      rechargeConsumeDto.setTransType( request.getTransType() );
    }
    if ( request.getTransOrderNo() != null ) {
      rechargeConsumeDto.setTransOrderNo( request.getTransOrderNo() );
    }
    if ( request.getTransOrderTime() != null ) {
      rechargeConsumeDto.setTransOrderTime( request.getTransOrderTime() );
    }
    if ( request.getTransPayAmount() != null ) {
      rechargeConsumeDto.setTransPayAmount( request.getTransPayAmount() );
    }
    if ( request.getTransPayTime() != null ) {
      rechargeConsumeDto.setTransPayTime( request.getTransPayTime() );
    }
    if ( request.getTransDate() != null ) {
      rechargeConsumeDto.setTransDate( request.getTransDate() );
    }
    // giftCardNo and giftPWD are copied as plain values, so the DTO holds the same gift card
    // number and password as the request.
    if ( request.getGiftCardNo() != null ) {
      rechargeConsumeDto.setGiftCardNo( request.getGiftCardNo() );
    }
    if ( request.getGiftPWD() != null ) {
      rechargeConsumeDto.setGiftPWD( request.getGiftPWD() );
    }
    // Shallow copy of the payment list: adding an entry to the request's list later does not show
    // up in the DTO, yet each entry object is shared by both. A null list leaves paymentInfos
    // untouched rather than setting an empty list.
    List list = request.getPaymentInfos();
    if ( list != null ) {
      rechargeConsumeDto.setPaymentInfos( new ArrayList<>( list ) );
    }
    if ( request.getTransMoneyAmount() != null ) {
      rechargeConsumeDto.setTransMoneyAmount( request.getTransMoneyAmount() );
    }
    if ( request.getCertificateNo() != null ) {
      rechargeConsumeDto.setCertificateNo( request.getCertificateNo() );
    }
    if ( request.getClientType() != null ) {
      rechargeConsumeDto.setClientType( request.getClientType() );
    }

    return rechargeConsumeDto;
  }
}
