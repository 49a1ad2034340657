/*
 * Base class for log processors. Subclasses must supply getType. buildKeyword returns an empty
 * keyword, buildOperateContent returns an empty string, and saveLog does nothing unless it is
 * overridden.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.enums.OperateLogType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志记录处理器
 *
 */
public abstract class OperateRecordProcessor<T> {

    private static final Logger log = LoggerFactory.getLogger(OperateRecordProcessor.class);

    /**
     * 构建关键词
     *
     */
    protected OperateLogKeyword buildKeyword(T obj) {
        return new OperateLogKeyword();
    }

    /**
     * 构建操作描述
     *
     */
    protected String buildOperateContent(T obj) {
        return "";
    }

    /**
     * 获取日志类型
     */
    protected abstract OperateLogType getType(T obj);

    /**
     * 保存操作记录，默认不做处理
     */
    public void saveLog(T obj) {
    }

}
