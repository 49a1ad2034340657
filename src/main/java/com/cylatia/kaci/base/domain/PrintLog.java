/*
 * Annotation kept at runtime for methods, parameters, annotation types or packages that switches
 * logging of request and response parameters, both on by default, with an optional routing url for
 * that logging.
 */
package com.cylatia.kaci.base.domain;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE, ElementType.PARAMETER, ElementType.PACKAGE})
public @interface PrintLog {
    /** 请求参数日志收集 */
    boolean req() default true;

    /** 响应参数日志收集 */
    boolean rsp() default true;

    /**
     * 日志收集过程中的路由信息
     */
    String routerUrl() default "";
}
