/*
 * Adds no fields or checks of its own; it inherits the rounding settings and PayRequest
 * validation.
 */
package com.cylatia.localserver.order.request.pay;

public abstract class OnlinePayRequest extends RoundingAmountRequest {
}
