/*
 * Declares the mapping from a card-status update request to its DTO. INSTANCE is obtained from
 * Mappers.getMapper, which loads the same-package "Impl" class.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.UpdateCardStatusDto;
import com.cylatia.localserver.member.request.operate.UpdateCardStatusRequest;

import org.mapstruct.factory.Mappers;

public interface UpdateCardStatusConvert {

  UpdateCardStatusConvert INSTANCE = Mappers.getMapper(UpdateCardStatusConvert.class);

  UpdateCardStatusDto toUpdateStatusDto(UpdateCardStatusRequest request);
}
