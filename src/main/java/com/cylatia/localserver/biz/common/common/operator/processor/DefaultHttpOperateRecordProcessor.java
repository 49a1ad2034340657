/*
 * Abstract base for HTTP request processors that tags every record as DEFAULT, leaving content and
 * keyword to the inherited hooks.
 */
package com.cylatia.localserver.biz.common.common.operator.processor;

import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * desc: 默认操作日志处理器。
 */
public abstract class DefaultHttpOperateRecordProcessor<R extends BaseRequest> extends OperateRecordProcessor<R> {

    @Override
    public OperateLogType getType(R request) {
        return OperateLogType.DEFAULT;
    }

}
