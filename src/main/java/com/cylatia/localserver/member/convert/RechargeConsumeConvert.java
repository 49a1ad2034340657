/*
 * Declares the mapping from a recharge request to the recharge/consume DTO. INSTANCE is resolved
 * by Mappers.getMapper to the same-package "Impl" class.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.RechargeConsumeDto;
import com.cylatia.localserver.member.request.trade.RechargeRequest;

import org.mapstruct.factory.Mappers;

public interface RechargeConsumeConvert {

  RechargeConsumeConvert INSTANCE = Mappers.getMapper(RechargeConsumeConvert.class);

  RechargeConsumeDto toRechargeDto(RechargeRequest request);
}
