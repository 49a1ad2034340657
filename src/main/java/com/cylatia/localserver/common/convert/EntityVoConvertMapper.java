/*
 * Contract for converting one entity, or a list of entities, into view objects.
 */
package com.cylatia.localserver.common.convert;

import java.util.List;

public interface EntityVoConvertMapper<ENTITY, VO> {
    VO entityToVo(ENTITY entity);

    List<VO> entityToVoList(List<ENTITY> entityList);
}
