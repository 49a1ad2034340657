/*
 * Fallback processor for any object type that tags every record with the DEFAULT log type.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.enums.OperateLogType;

public class DefaultOperateRecordProcessor extends OperateRecordProcessor<Object> {

    @Override
    protected OperateLogType getType(Object obj) {
        return OperateLogType.DEFAULT;
    }

}
