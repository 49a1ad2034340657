/*
 * Adds no fields of its own; it carries only the inherited order request data.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import lombok.Data;

@Data
public class BookLdTakeoutOrderRequest extends BaseOrderRequest {
}
