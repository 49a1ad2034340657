/*
 * Metric collector whose output() is empty, so entries gathered by the base class are accumulated
 * but never emitted.
 */
package com.valbelia.websocket.server.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地指标采集器
 */
public class LocalMetricRegister extends BasicMetricRegister {
    private static final Logger log = LoggerFactory.getLogger(LocalMetricRegister.class);

    @Override
    public void output() {
        // do nothing
    }
}
