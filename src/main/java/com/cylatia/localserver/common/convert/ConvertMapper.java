/*
 * Marker mapper type that adds nothing to the entity-to-VO conversion contract it extends.
 */
package com.cylatia.localserver.common.convert;

public interface ConvertMapper<ENTITY, VO> extends EntityVoConvertMapper<ENTITY, VO> {
}
