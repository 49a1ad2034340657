package com.cylatia.localserver.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 直接根据实体类中带有该注解的字段 用于设置sql更新字段
 * @Description 数据库表更新字段注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AutoUpdateColumn {

    /**
     * 数据字段
     */
    String value() default "";

    /**
     * value值为空时 是否转换驼峰
     */
    boolean cover() default true;

}
