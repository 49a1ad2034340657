package com.cylatia.kaci.scrm.promotion.sdk.template;

/**
 * sdk日志接口
 */
public interface ISdkLogService {

    void info(String format, Object... args);

    void error(String message, Exception exception);
}
