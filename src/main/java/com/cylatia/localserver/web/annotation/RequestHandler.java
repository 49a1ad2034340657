/*
 * Runtime-retained type annotation naming the request paths a handler class serves and the HTTP
 * method it accepts, POST unless set.
 */
package com.cylatia.localserver.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestHandler {

    RequestMethod method() default RequestMethod.POST;

    String[] value();

}
