/*
 * Lists the eight HTTP methods a handler can declare; convert maps a Netty HttpMethod onto them.
 */
package com.cylatia.localserver.web.annotation;

import io.netty.handler.codec.http.HttpMethod;

/**
 * ClassName RequestMethod
 **/
public enum RequestMethod {
    /**
     * get
     */
    GET,
    /**
     * HEAD
     */
    HEAD,
    /**
     * post
     */
    POST,
    /**
     * put
     */
    PUT,
    /**
     * PATCH
     */
    PATCH,
    /**
     * DELETE
     */
    DELETE,
    /**
     * OPTIONS
     */
    OPTIONS,
    /**
     * trace
     */
    TRACE;

    /**
     * Compares against each Netty constant with equals in turn; a null method or one outside the
     * eight, such as CONNECT, yields null, so callers must handle null. Example: HttpMethod.PATCH
     * returns PATCH.
     */
    public static RequestMethod convert(HttpMethod method) {
        if (method == null) {
            return null;
        }
        if (HttpMethod.GET.equals(method)) {
            return GET;
        } else if (HttpMethod.POST.equals(method)) {
            return POST;
        } else if (HttpMethod.PUT.equals(method)) {
            return PUT;
        } else if (HttpMethod.PATCH.equals(method)) {
            return PATCH;
        } else if (HttpMethod.HEAD.equals(method)) {
            return HEAD;
        } else if (HttpMethod.DELETE.equals(method)) {
            return DELETE;
        } else if (HttpMethod.OPTIONS.equals(method)) {
            return OPTIONS;
        } else if (HttpMethod.TRACE.equals(method)) {
            return TRACE;
        }
        return null;
    }
}
