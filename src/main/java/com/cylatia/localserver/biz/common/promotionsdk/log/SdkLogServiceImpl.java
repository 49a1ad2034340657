/*
 * Adapts the promotion SDK's logging interface to SLF4J, passing info messages with their format
 * arguments and error messages with their exception to one class-level logger.
 */
package com.cylatia.localserver.biz.common.promotionsdk.log;

import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sdk日志接口实现类
 *
 */
public class SdkLogServiceImpl implements ISdkLogService {

    private static final Logger log = LoggerFactory.getLogger(SdkLogServiceImpl.class);

    @Override
    public void info(String format, Object... args) {
        log.info(format,args);
    }

    @Override
    public void error(String message, Exception exception) {
        log.error(message,exception);
    }
}
