package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SLS Android producer's client. SLS can't be reached here: the logs it is given
 * are kept in memory (the newest {@value #MAX_KEPT}) and nothing is sent, so the callback is never
 * called.
 */
public class LogProducerClient {

    private static final int MAX_KEPT = 1000;

    private final LogProducerConfig config;

    private final List<Log> logs = new ArrayList<>();

    private boolean destroyed;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
    }

    public LogProducerResult addLog(Log log) {
        synchronized (logs) {
            if (destroyed) {
                // The SDK refuses it with a result this stand-in does not list (fromInt's null).
                return null;
            }
            if (logs.size() >= MAX_KEPT) {
                logs.remove(0);
            }
            logs.add(log);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    /** Ends the client as the SDK's destroyLogProducer does: logs added later are no longer kept. */
    public void destroyLogProducer() {
        synchronized (logs) {
            destroyed = true;
        }
    }
}
