/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package com.cylatia.localserver.common.exception;

public class ActiveException extends RuntimeException {
    public ActiveException(String msg) {
        super(msg);
    }
}
