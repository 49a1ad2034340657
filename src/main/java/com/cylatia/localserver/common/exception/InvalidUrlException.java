/*
 * Unchecked exception with a message and an optional int code, which stays 0 when omitted.
 */
package com.cylatia.localserver.common.exception;

public class InvalidUrlException extends RuntimeException {
    private int code;
    public InvalidUrlException(String message) {
        super(message);
    }

    public InvalidUrlException(int code,String message) {
        super(message);
        this.code = code;
    }
}
