/*
 * Whether an order ticket uses no specified printer (0), the printer named in the request (1), or
 * a particular printer (2).
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 出单指定打印机枚举类
 */

@Getter
public enum SpecifiedPrintEnum {

    DEFAULT(0,"不指定"),
    REQUEST(1,"使用请求指定的打印机"),
    PRINT(2,"使用特定的打印机");

    SpecifiedPrintEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private final Integer code;
    private final String desc;

}
