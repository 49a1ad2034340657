/*
 * Declares four conversions from incoming equity-sale requests (detail, list, order and refund)
 * into their matching DTOs. The shared INSTANCE constant lets callers reach the implementation
 * without building it themselves.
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

import org.mapstruct.factory.Mappers;

public interface MarketingEquityConvert {

  /**
   * Mappers.getMapper loads the class named after this interface plus the "Impl" suffix from the
   * same package. It creates that instance once, when the interface is initialised.
   */
  MarketingEquityConvert INSTANCE = Mappers.getMapper(MarketingEquityConvert.class);

  GetEquitySaleDetailDto toEquitySaleDetailDto(GetEquitySaleDetailRequest request);

  GetEquitySaleListDto toEquitySaleListDto(GetEquitySaleListRequest request);

  EquitySaleOrderDto toEquitySaleOrderDto(EquitySaleOrderRequest request);

  EquitySaleRefundDto toEquitySaleRefundDto(EquitySaleRefundRequest request);
}
