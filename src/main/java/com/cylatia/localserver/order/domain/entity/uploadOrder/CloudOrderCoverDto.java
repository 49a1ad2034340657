/*
 * Serializable wrapper that carries a list of CloudOrderAddDto in one object. Lombok generates its
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.order.domain.entity.uploadOrder;

import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CloudOrderCoverDto implements Serializable {
    private static final long serialVersionUID = 8848261343396839201L;

    private List<CloudOrderAddDto> cloudOrderAddDtoList;
}
