/*
 * Concrete processor for BaseRequest messages that records the DEFAULT type and keeps the base
 * empty content and empty keyword.
 */
package com.cylatia.localserver.biz.common.common.operator.processor;

import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * desc: 默认操作日志处理器。
 */
public class DefaultWsOperateRecordProcessor extends OperateRecordProcessor<BaseRequest> {


    @Override
    protected OperateLogType getType(BaseRequest request) {
        return OperateLogType.DEFAULT;
    }

}
