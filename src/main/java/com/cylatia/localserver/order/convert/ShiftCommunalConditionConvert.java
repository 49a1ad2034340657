/*
 * Declares a MapStruct mapper with no mapping methods, reachable through the shared INSTANCE.
 */
package com.cylatia.localserver.order.convert;

import org.mapstruct.factory.Mappers;

public interface ShiftCommunalConditionConvert {

	ShiftCommunalConditionConvert INSTANCE = Mappers.getMapper(ShiftCommunalConditionConvert.class);

}
