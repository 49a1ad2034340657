package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 打印设置 端口类型（ print_set.port_type ）
 */
@Getter
public enum PrinterPortTypeEnum {

    /**
     * 云打印
     */
    CLOUD_PORT(5);

    private final Integer code;

    PrinterPortTypeEnum(Integer code) {
        this.code = code;
    }
}
