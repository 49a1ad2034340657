/*
 * Annotation kept at runtime, so it can be read by reflection, that marks methods, parameters,
 * annotation types or packages with a routing url (default empty) and a force switch (default
 * false).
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
public @interface DubboRouter {

    /**
     * 路由强制开关
     */
    boolean force() default false;

    /**
     * 方法调用路由url
     */
    String url() default "";
}
