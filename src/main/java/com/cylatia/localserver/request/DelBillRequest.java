/*
 * Adds no fields to BaseOrderRequest; Lombok supplies accessors, toString and a logger.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;

import lombok.Data;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

@ToString
@Data
@Slf4j
public class DelBillRequest extends BaseOrderRequest {

}
