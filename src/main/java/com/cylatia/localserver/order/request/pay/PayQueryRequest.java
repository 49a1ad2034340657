/*
 * Inherits PayRequest's fields and its bill-number and group-code checks unchanged.
 */
package com.cylatia.localserver.order.request.pay;

public class PayQueryRequest extends PayRequest {

}
