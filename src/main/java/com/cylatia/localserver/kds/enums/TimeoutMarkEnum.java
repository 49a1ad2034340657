/*
 * Classifies a make time against two thresholds into the timeout mark codes 0, 1 or 2.
 */
package com.cylatia.localserver.kds.enums;

public enum TimeoutMarkEnum {
    NOT_TIMED_OUT(0, "未超时"),
    TIMED_OUT(1, "已超时"),
    SEVERE_TIMEOUT(2, "严重超时"),
    ;
    private final int code;

    private final String desc;

    TimeoutMarkEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Both bounds are inclusive and checked in order: thresholds 10 and 20 give 0 for 10, 1 for 15
     * and 2 for 21. Null arguments throw on unboxing.
     */
    public static Integer getTimeoutMark(Long makeTime, Long timeoutThreshold, Long severeTimeoutThreshold) {

        if (makeTime <= timeoutThreshold) {
            return NOT_TIMED_OUT.code;
        }

        if (makeTime <= severeTimeoutThreshold) {
            return TIMED_OUT.code;
        }

        return SEVERE_TIMEOUT.code;
    }
}
