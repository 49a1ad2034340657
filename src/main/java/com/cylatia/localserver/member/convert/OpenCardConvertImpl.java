/*
 * Turns card-opening requests into the DTOs used to open a card and to check beforehand whether it
 * can be opened. Both methods return null for a null request. Otherwise they copy each non-null
 * property onto a newly created DTO under the same name, so anything missing keeps the DTO's
 * starting value. The pre-validation mapping carries a small set of group, scheme, level, card
 * number, phone and client-type fields. The opening mapping carries card, fee, password, customer
 * identity and payment details. Nothing is kept between calls.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.OpenCardInfoDto;
import com.cylatia.localserver.member.dto.OpenCardValidDto;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.request.operate.OpenCardPreValidRequest;

import java.util.ArrayList;
import java.util.List;

public class OpenCardConvertImpl implements OpenCardConvert {

  /**
   * Values are copied without conversion or checks. captcha, cardPwd and dynamicPwd reach the DTO
   * exactly as received, and cardFee, deposit and transPayAmount are neither summed nor compared.
   */
  @Override
  public OpenCardInfoDto toOpenCardDto(OpenCardRequest request) {
    if ( request == null ) {
      return null;
    }

    OpenCardInfoDto openCardInfoDto = new OpenCardInfoDto();

    if ( request.getCaptcha() != null ) {
      openCardInfoDto.setCaptcha( request.getCaptcha() );
    }
    if ( request.getCardSchemeId() != null ) {
      openCardInfoDto.setCardSchemeId( request.getCardSchemeId() );
    }
    if ( request.getCardLevelId() != null ) {
      openCardInfoDto.setCardLevelId( request.getCardLevelId() );
    }
    if ( request.getCardNo() != null ) {
      openCardInfoDto.setCardNo( request.getCardNo() );
    }
    if ( request.getCardSerialNumber() != null ) {
      openCardInfoDto.setCardSerialNumber( request.getCardSerialNumber() );
    }
    if ( request.getCardFee() != null ) {
      openCardInfoDto.setCardFee( request.getCardFee() );
    }
    if ( request.getDeposit() != null ) {
      openCardInfoDto.setDeposit( request.getDeposit() );
    }
    if ( request.getCardPwd() != null ) {
      openCardInfoDto.setCardPwd( request.getCardPwd() );
    }
    if ( request.getDynamicPwd() != null ) {
      openCardInfoDto.setDynamicPwd( request.getDynamicPwd() );
    }
    // validUntiDate and validStartDate are copied independently. Nothing here checks that the
    // start lies before the end, and either may be set while the other is absent.
    if ( request.getValidUntiDate() != null ) {
      openCardInfoDto.setValidUntiDate( request.getValidUntiDate() );
    }
    if ( request.getValidStartDate() != null ) {
      openCardInfoDto.setValidStartDate( request.getValidStartDate() );
    }
    if ( request.getCardRemark() != null ) {
      openCardInfoDto.setCardRemark( request.getCardRemark() );
    }
    if ( request.getSetUseShop() != null ) {
      openCardInfoDto.setSetUseShop( request.getSetUseShop() );
    }
    if ( request.getCustomerPhone() != null ) {
      openCardInfoDto.setCustomerPhone( request.getCustomerPhone() );
    }
    if ( request.getCustomerName() != null ) {
      openCardInfoDto.setCustomerName( request.getCustomerName() );
    }
    if ( request.getCustomerSex() != null ) {
      openCardInfoDto.setCustomerSex( request.getCustomerSex() );
    }
    if ( request.getBirthday() != null ) {
      openCardInfoDto.setBirthday( request.getBirthday() );
    }
    if ( request.getBirthdayType() != null ) {
      openCardInfoDto.setBirthdayType( request.getBirthdayType() );
    }
    if ( request.getIdCardType() != null ) {
      openCardInfoDto.setIdCardType( request.getIdCardType() );
    }
    if ( request.getIdCard() != null ) {
      openCardInfoDto.setIdCard( request.getIdCard() );
    }
    if ( request.getCountryCode() != null ) {
      openCardInfoDto.setCountryCode( request.getCountryCode() );
    }
    if ( request.getOperator() != null ) {
      openCardInfoDto.setOperator( request.getOperator() );
    }
    if ( request.getClientType() != null ) {
      openCardInfoDto.setClientType( request.getClientType() );
    }
    if ( request.getChannel() != null ) {
      openCardInfoDto.setChannel( request.getChannel() );
    }
    if ( request.getTransPayAmount() != null ) {
      openCardInfoDto.setTransPayAmount( request.getTransPayAmount() );
    }
    // The payment list is copied into a new ArrayList, a shallow copy: the DTO's list can be
    // changed without affecting the request, but its entries are the same objects. A null list
    // leaves paymentInfos unset rather than empty.
    List list = request.getPaymentInfos();
    if ( list != null ) {
      openCardInfoDto.setPaymentInfos( new ArrayList<>( list ) );
    }

    return openCardInfoDto;
  }

  /**
   * Unlike toOpenCardDto, this copies groupId, which the opening mapping never sets. It skips
   * every customer identity, fee and payment field.
   */
  @Override
  public OpenCardValidDto toOpenCardValidDto(OpenCardPreValidRequest request) {
    if ( request == null ) {
      return null;
    }

    OpenCardValidDto openCardValidDto = new OpenCardValidDto();

    if ( request.getGroupId() != null ) {
      openCardValidDto.setGroupId( request.getGroupId() );
    }
    if ( request.getCardSchemeId() != null ) {
      openCardValidDto.setCardSchemeId( request.getCardSchemeId() );
    }
    if ( request.getCardLevelId() != null ) {
      openCardValidDto.setCardLevelId( request.getCardLevelId() );
    }
    if ( request.getCardSerialNumber() != null ) {
      openCardValidDto.setCardSerialNumber( request.getCardSerialNumber() );
    }
    if ( request.getCardNo() != null ) {
      openCardValidDto.setCardNo( request.getCardNo() );
    }
    if ( request.getCustomerPhone() != null ) {
      openCardValidDto.setCustomerPhone( request.getCustomerPhone() );
    }
    if ( request.getClientType() != null ) {
      openCardValidDto.setClientType( request.getClientType() );
    }

    return openCardValidDto;
  }
}
