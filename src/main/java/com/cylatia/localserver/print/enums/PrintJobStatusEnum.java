/*
 * Status codes for a print job: -1 marks a failed notification, 0 the initial state, and 1 to 3
 * the steps of notifying the print service, fetching job details and the finished callback.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

@Getter
public enum PrintJobStatusEnum {
    /**
     * 打印通知失败
     */
    FAIL(-1,"打印通知失败"),

    /**
     * 初始化
     */
    INIT(0,"初始化"),

    /**
     * 通知打印服务
     */
    SEND_PRINT_SERVICE(1,"通知打印服务"),

    /**
     * 获取打印明细
     */
    GET_PRINT_JOB(2,"获取打印明细"),

    /**
     * 回调完成
     */
    CALLBACK(3,"回调完成")
    ;

    PrintJobStatusEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
    private final int code;

    private final String name;
}
