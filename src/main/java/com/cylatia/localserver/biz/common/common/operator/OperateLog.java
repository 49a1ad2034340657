package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志录入注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface OperateLog {

    /**
     * 默认为HTTP的OperateRecordProcessor
     *
     */
    Class<? extends OperateRecordProcessor> processor() default DefaultHttpOperateRecordProcessor.class;
}
