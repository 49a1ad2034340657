/*
 * Copies equity-sale requests field by field into new DTOs for listing sales, placing an order,
 * looking up one sale and refunding. Each method returns null for a null request. Otherwise it
 * builds a fresh DTO and calls a setter only when the matching getter returns non-null, so a field
 * missing from the request keeps the DTO's starting value. Lists are copied into new lists rather
 * than handed over, and one refund field changes its name on the way. The class has no fields, so
 * one instance can serve every call.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.EquitySaleOrderDto;
import com.cylatia.localserver.member.dto.EquitySaleRefundDto;
import com.cylatia.localserver.member.dto.GetEquitySaleDetailDto;
import com.cylatia.localserver.member.dto.GetEquitySaleListDto;
import com.cylatia.localserver.member.request.equity.EquitySaleOrderRequest;
import com.cylatia.localserver.member.request.equity.EquitySaleRefundRequest;
import com.cylatia.localserver.member.request.equity.GetEquitySaleDetailRequest;
import com.cylatia.localserver.member.request.equity.GetEquitySaleListRequest;

import java.util.ArrayList;
import java.util.List;

public class MarketingEquityConvertImpl implements MarketingEquityConvert {

  /**
   * Builds the query DTO for listing equity sales. pageNo and pageSize are copied as given with no
   * range check, so zero or negative values reach the DTO unchanged.
   */
  @Override
  public GetEquitySaleListDto toEquitySaleListDto(GetEquitySaleListRequest request) {
    if (request == null) {
      return null;
    } else {
      GetEquitySaleListDto getEquitySaleListDto = new GetEquitySaleListDto();
      // For example, a request with orgId null and customerId set runs only the customerId setter,
      // and orgId keeps whatever the DTO's constructor gave it.
      if (request.getOrgId() != null) {
        getEquitySaleListDto.setOrgId(request.getOrgId());
      }

      if (request.getOrgPath() != null) {
        getEquitySaleListDto.setOrgPath(request.getOrgPath());
      }

      if (request.getCustomerId() != null) {
        getEquitySaleListDto.setCustomerId(request.getCustomerId());
      }

      if (request.getCardLevelId() != null) {
        getEquitySaleListDto.setCardLevelId(request.getCardLevelId());
      }

      if (request.getCardSchemeId() != null) {
        getEquitySaleListDto.setCardSchemeId(request.getCardSchemeId());
      }

      if (request.getChannel() != null) {
        getEquitySaleListDto.setChannel(request.getChannel());
      }

      // The raw List type means element types are not checked at compile time. new
      // ArrayList<>(list) makes a shallow copy, so adding or removing ids on the request's list
      // afterwards does not change the DTO, though both lists hold the same element objects. A
      // null list leaves marketingIds unset rather than empty.
      List list = request.getMarketingIds();
      if (list != null) {
        getEquitySaleListDto.setMarketingIds(new ArrayList<>(list));
      }

      if (request.getBrandId() != null) {
        getEquitySaleListDto.setBrandId(request.getBrandId());
      }

      if (request.getPageNo() != null) {
        getEquitySaleListDto.setPageNo(request.getPageNo());
      }

      if (request.getPageSize() != null) {
        getEquitySaleListDto.setPageSize(request.getPageSize());
      }

      return getEquitySaleListDto;
    }
  }

  /**
   * Builds the order DTO from a purchase request, carrying organisation, card, customer, price,
   * work date and payment data across under the same names. giftSalesPrice and transPayAmount are
   * copied independently; nothing here adds them up or checks one against the other.
   */
  @Override
  public EquitySaleOrderDto toEquitySaleOrderDto(EquitySaleOrderRequest request) {
    if (request == null) {
      return null;
    } else {
      EquitySaleOrderDto equitySaleOrderDto = new EquitySaleOrderDto();
      if (request.getGroupId() != null) {
        equitySaleOrderDto.setGroupId(request.getGroupId());
      }

      if (request.getGroupName() != null) {
        equitySaleOrderDto.setGroupName(request.getGroupName());
      }

      if (request.getOrgId() != null) {
        equitySaleOrderDto.setOrgId(request.getOrgId());
      }

      if (request.getOrgCode() != null) {
        equitySaleOrderDto.setOrgCode(request.getOrgCode());
      }

      if (request.getOrgName() != null) {
        equitySaleOrderDto.setOrgName(request.getOrgName());
      }

      if (request.getOrgPath() != null) {
        equitySaleOrderDto.setOrgPath(request.getOrgPath());
      }

      if (request.getMarketingId() != null) {
        equitySaleOrderDto.setMarketingId(request.getMarketingId());
      }

      if (request.getGiftSalesPrice() != null) {
        equitySaleOrderDto.setGiftSalesPrice(request.getGiftSalesPrice());
      }

      if (request.getTransPayAmount() != null) {
        equitySaleOrderDto.setTransPayAmount(request.getTransPayAmount());
      }

      if (request.getCardSchemeId() != null) {
        equitySaleOrderDto.setCardSchemeId(request.getCardSchemeId());
      }

      if (request.getCardLevelId() != null) {
        equitySaleOrderDto.setCardLevelId(request.getCardLevelId());
      }

      if (request.getCardLevelName() != null) {
        equitySaleOrderDto.setCardLevelName(request.getCardLevelName());
      }

      if (request.getCustomerId() != null) {
        equitySaleOrderDto.setCustomerId(request.getCustomerId());
      }

      if (request.getCardId() != null) {
        equitySaleOrderDto.setCardId(request.getCardId());
      }

      if (request.getCardNo() != null) {
        equitySaleOrderDto.setCardNo(request.getCardNo());
      }

      if (request.getCustomerPhone() != null) {
        equitySaleOrderDto.setCustomerPhone(request.getCustomerPhone());
      }

      if (request.getCustomerName() != null) {
        equitySaleOrderDto.setCustomerName(request.getCustomerName());
      }

      if (request.getChannel() != null) {
        equitySaleOrderDto.setChannel(request.getChannel());
      }

      if (request.getWorkDate() != null) {
        equitySaleOrderDto.setWorkDate(request.getWorkDate());
      }

      // Same shallow copy as the marketing ids: the DTO gets its own list of payment entries,
      // while each entry is the same object the request holds. A null list leaves paymentInfos
      // unset.
      List list = request.getPaymentInfos();
      if (list != null) {
        equitySaleOrderDto.setPaymentInfos(new ArrayList<>(list));
      }

      return equitySaleOrderDto;
    }
  }

  /**
   * Builds the DTO for a single equity-sale lookup. The only setters called are for marketingId,
   * orgId, orgPath, customerId, cardId, cardLevelId, cardSchemeId and channel.
   */
  @Override
  public GetEquitySaleDetailDto toEquitySaleDetailDto(GetEquitySaleDetailRequest request) {
    if (request == null) {
      return null;
    } else {
      GetEquitySaleDetailDto getEquitySaleDetailDto = new GetEquitySaleDetailDto();
      if (request.getMarketingId() != null) {
        getEquitySaleDetailDto.setMarketingId(request.getMarketingId());
      }

      if (request.getOrgId() != null) {
        getEquitySaleDetailDto.setOrgId(request.getOrgId());
      }

      if (request.getOrgPath() != null) {
        getEquitySaleDetailDto.setOrgPath(request.getOrgPath());
      }

      if (request.getCustomerId() != null) {
        getEquitySaleDetailDto.setCustomerId(request.getCustomerId());
      }

      if (request.getCardId() != null) {
        getEquitySaleDetailDto.setCardId(request.getCardId());
      }

      if (request.getCardLevelId() != null) {
        getEquitySaleDetailDto.setCardLevelId(request.getCardLevelId());
      }

      if (request.getCardSchemeId() != null) {
        getEquitySaleDetailDto.setCardSchemeId(request.getCardSchemeId());
      }

      if (request.getChannel() != null) {
        getEquitySaleDetailDto.setChannel(request.getChannel());
      }

      return getEquitySaleDetailDto;
    }
  }

  /**
   * Builds the refund DTO. Every field keeps its name except the operator, which is renamed below.
   */
  @Override
  public EquitySaleRefundDto toEquitySaleRefundDto(EquitySaleRefundRequest request) {
    if (request == null) {
      return null;
    } else {
      EquitySaleRefundDto equitySaleRefundDto = new EquitySaleRefundDto();
      // The request's operateBy is written to the DTO's orderCreateBy, so the person who performs
      // the refund appears in the DTO under that name.
      if (request.getOperateBy() != null) {
        equitySaleRefundDto.setOrderCreateBy(request.getOperateBy());
      }

      if (request.getGroupId() != null) {
        equitySaleRefundDto.setGroupId(request.getGroupId());
      }

      if (request.getOrgId() != null) {
        equitySaleRefundDto.setOrgId(request.getOrgId());
      }

      if (request.getTransOrderNo() != null) {
        equitySaleRefundDto.setTransOrderNo(request.getTransOrderNo());
      }

      if (request.getMarketingId() != null) {
        equitySaleRefundDto.setMarketingId(request.getMarketingId());
      }

      if (request.getRefundReason() != null) {
        equitySaleRefundDto.setRefundReason(request.getRefundReason());
      }

      if (request.getOrderRemark() != null) {
        equitySaleRefundDto.setOrderRemark(request.getOrderRemark());
      }

      if (request.getWorkDate() != null) {
        equitySaleRefundDto.setWorkDate(request.getWorkDate());
      }

      return equitySaleRefundDto;
    }
  }
}
