/*
 * Unchecked exception whose fixed message says the database must be initialized first.
 */
package com.cylatia.localserver.common.exception;

public class DataBaseNotInitException extends RuntimeException {
    public DataBaseNotInitException() {
        super("Database must initialize first !");
    }

}
