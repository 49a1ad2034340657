/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.cylatia.localserver.biz.common.request;

public interface AsyncBaseRequest {
}
