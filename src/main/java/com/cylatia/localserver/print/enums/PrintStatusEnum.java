/*
 * Print result states: -1 for a failed notification, 0 for not yet printed, and 1 once the print
 * service has been notified.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

@Getter
public enum PrintStatusEnum {
    /**
     * 打印通知失败
     */
    FAIL(-1,"打印通知失败"),

    /**
     * 初始化
     */
    INIT(0,"未打印"),

    /**
     * 通知打印服务
     */
    SUCCESS(1,"通知打印服务")

    ;

    PrintStatusEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
    private final int code;

    private final String name;
}
