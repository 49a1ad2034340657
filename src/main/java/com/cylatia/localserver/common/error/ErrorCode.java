/*
 * Holds fixed string error codes for bad SQL and for internal errors.
 */
package com.cylatia.localserver.common.error;

public class ErrorCode {
    public final static String BAD_SQL_EXCEPTION = "0101010005";
    public static final String INNER_ERROR = "0101010001";
}
