/*
 * Lists the local server setting keys, such as port, data directory, platform and log level, each
 * with its exact code string and a Chinese description. The codes mix capitalisation (ServerPort,
 * printServerPort, DEBUG), so each must be used as written rather than derived from the constant
 * name.
 */
package com.cylatia.localserver.biz.common.enums;

public enum LocalSetSubType implements com.cylatia.localserver.common.enums.IEnum {
    SERVER_PORT("ServerPort", "Saas服务端口号"),
    DATA_PATH("DataPath", "数据目录"),
    PLATFORM_TYPE("PlatformType", "平台类型"),
    /**
     * Per its description, this setting's value is 0 for online and 1 for test.
     */
    HOST_TYPE("HostType", "环境：0-线上，1-测试"),
    PRINT_SERVER_PORT("printServerPort", "打印服务端口"),
    DEBUG("DEBUG", "是否输出debug级别日志"),
    SERVER_VERSION("ServerVersion", "localserver版本号");

    private String code;
    private String message;

    LocalSetSubType(String code, String message){
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
