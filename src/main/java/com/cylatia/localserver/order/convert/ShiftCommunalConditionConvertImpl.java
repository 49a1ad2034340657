/*
 * Implementation of that mapper; the interface declares no methods, so nothing is implemented.
 */
package com.cylatia.localserver.order.convert;

public class ShiftCommunalConditionConvertImpl implements ShiftCommunalConditionConvert{
}
