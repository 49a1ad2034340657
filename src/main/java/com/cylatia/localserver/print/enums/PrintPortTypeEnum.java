/*
 * Port types a printer can use, each with an integer code and a display name, plus lookups by
 * code.
 */
package com.cylatia.localserver.print.enums;

/**
 * 打印端口类型枚举
 */
public enum PrintPortTypeEnum {

    SERIAL_PORT(1, "串口"), NETWORK_PORT(2, "网口"), USB_PORT(3, "USB"), DRIVER(4, "驱动"),CLOUD(5, "云打印");

    private Integer code;
    private String name;

    PrintPortTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the name for a matching code, or null when no constant matches. A null code also
     * gives null, since equals(null) is false.
     */
    public static String getNameFromCode(Integer code) {
        for (PrintPortTypeEnum printPortTypeEnum : PrintPortTypeEnum.values()) {
            if (printPortTypeEnum.getCode().equals(code)) {
                return printPortTypeEnum.getName();
            }
        }

        return null;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * True only for codes 1, 2 and 5 (serial, network and cloud). Codes 3 and 4, null, and any
     * other value give false.
     */
    public static boolean serverPortType(Integer code){
        return SERIAL_PORT.getCode().equals(code) || NETWORK_PORT.getCode().equals(code) || CLOUD.getCode().equals(code);
    }
}
