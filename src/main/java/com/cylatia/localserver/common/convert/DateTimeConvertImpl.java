/*
 * Empty implementation that Mappers.getMapper finds for DateTimeConvert, inheriting its default
 * methods.
 */
package com.cylatia.localserver.common.convert;

public class DateTimeConvertImpl implements DateTimeConvert {
}
