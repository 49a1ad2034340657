package com.aliyun.sls.android.producer;

/** Stand-in for the SLS Android producer's exception for a configuration or client it can't make. */
public class LogProducerException extends Exception {

    public LogProducerException(String message) {
        super(message);
    }
}
