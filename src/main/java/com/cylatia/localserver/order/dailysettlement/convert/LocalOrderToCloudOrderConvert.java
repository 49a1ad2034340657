/*
 * MapStruct mapper turning cloud order and payment DTOs into POS add DTOs; fields not listed map
 * by matching names, and the generated code is reached through INSTANCE.
 */
package com.cylatia.localserver.order.dailysettlement.convert;

import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderPayAddDto;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface LocalOrderToCloudOrderConvert {
    LocalOrderToCloudOrderConvert INSTANCE = Mappers.getMapper(LocalOrderToCloudOrderConvert.class);
    @Mappings(
            {
                    // The source workDate fills shopWorkDate on the POS order;
                    // OrderCenterOrderConvert later sets shopWorkDate again from the mapped DTO's
                    // own workDate.
                    @Mapping(source = "workDate", target = "shopWorkDate")
            }
    )
    public PosOrderAddDto coverDtoToAddDto(CloudOrderAddDto cloudOrderAddDto);

    public PosOrderPayAddDto cloudOrderPayToPosOrderPayAddDto(CloudOrderPayAddDto posOrderPayAddDtoList);

}
