package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 打印机类型（ print_set.print_type ）
 */
@Getter
public enum PrintTypeEnum {

    /**
     * 小票打印机
     */
    Thermal_PRINTER(1),

    /**
     * 标签打印机
     */
    LABEL_PRINTER(2),

    /**
     * 针式打印机
     */
    MATRIX_PRINTER(3);

    private final Integer code;

    PrintTypeEnum(Integer code) {
        this.code = code;
    }
}
