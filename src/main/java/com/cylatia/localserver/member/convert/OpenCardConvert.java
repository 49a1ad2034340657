/*
 * Declares conversions of a card-opening request and a pre-validation request into their DTOs.
 * Both are reached through INSTANCE, which Mappers.getMapper resolves to the same-package class
 * with the "Impl" suffix.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.OpenCardInfoDto;
import com.cylatia.localserver.member.dto.OpenCardValidDto;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.request.operate.OpenCardPreValidRequest;

import org.mapstruct.factory.Mappers;

public interface OpenCardConvert {

  OpenCardConvert INSTANCE = Mappers.getMapper(OpenCardConvert.class);

  OpenCardInfoDto toOpenCardDto(OpenCardRequest request);

  OpenCardValidDto toOpenCardValidDto(OpenCardPreValidRequest request);

}
