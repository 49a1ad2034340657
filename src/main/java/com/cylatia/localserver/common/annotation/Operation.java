package com.cylatia.localserver.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 记录操作日志
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {

    /**
     * operation type
     */
    int type();

    /**
     * log subject
     */
    String logSubject();

    /**
     * log level
     */
    int logLevel() default 0;
}
