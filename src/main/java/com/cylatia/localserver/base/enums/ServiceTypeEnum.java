package com.cylatia.localserver.base.enums;

/**
 * 设备注册的服务类型：本地服务端 / 客户端
 */
public enum ServiceTypeEnum {

    /**
     * 客户端
     */
    Client("Client"),

    /**
     * 本地服务端
     */
    Server("Server");

    private final String code;

    ServiceTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
