/*
 * Conversion helpers that turn Long time values into date-time or date strings by delegating to
 * TimeUtil, reachable through a shared INSTANCE.
 */
package com.cylatia.localserver.common.convert;

import com.cylatia.localserver.common.util.TimeUtil;

import org.mapstruct.factory.Mappers;

public interface DateTimeConvert {

    /**
     * Mappers.getMapper loads the class named after this interface plus "Impl", which is what
     * DateTimeConvertImpl supplies.
     */
    DateTimeConvert INSTANCE = Mappers.getMapper(DateTimeConvert.class);

    default String toDateTimeStr(Long time) {
        return TimeUtil.toTimeStr(time);
    }


    default String toDateStr(Long time) {
        return TimeUtil.toDateStr(time);
    }

}
