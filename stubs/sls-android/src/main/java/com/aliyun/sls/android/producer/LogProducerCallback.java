package com.aliyun.sls.android.producer;

/** Stand-in for the SLS Android producer's callback with the result of each send. */
public interface LogProducerCallback {

    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
