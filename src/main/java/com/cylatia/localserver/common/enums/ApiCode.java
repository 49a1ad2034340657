/*
 * Pairs each API result with a string code and a message; by implementing IEnum it can be looked
 * up by code or message through IEnum's static helpers.
 */
package com.cylatia.localserver.common.enums;

public enum ApiCode implements IEnum {

    SUCCESS("000", "执行成功"),

    NOT_FOUND("404", "404 not found"),
    PARAMS_ERROR("101", "参数非法"),
    /**
     * Lookup compares whole strings, so this constant matches only "1" and not a padded form such
     * as "001".
     */
    NULL_POINTER("1", "空指针异常"),
    SERVER_ERROR("500", "服务器内部错误"),
    BAD_REQUEST("400", "非法请求"),

    //数据库相关
    SQL_EXCEPTION("102", "数据库操作异常"),
    //仅用于标识本地是否有数据,最典型的情形是根据输入的字段无法查询出结果
    NO_DATA_EXIST("103", "localserver-数据不存在"),
    KDS_EXCEPTION("104", "KDS操作异常"),
    CONCURRENT_OPERATION("105", "正在操作, 请稍后重试");

    private final String code;
    private final String message;

    ApiCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
