/*
 * Lists KDS result codes with their messages. It has the same getters as IEnum but does not
 * implement it, so IEnum's helpers cannot take it.
 */
package com.cylatia.localserver.common.enums;

public enum KdsErrorCodeEnum {

    SUCCESS("000", "操作成功"),

    ERROR("001", "操作失败"),

    /**
     * Apart from SUCCESS and ERROR, codes have nine digits, and constants sharing the first six
     * concern one area: 150010 general request errors, 150011 screens, 150012 schemes and
     * distribution, 150013 audio, 150014 parameters and production, 150015 call numbers and 150017
     * lanes.
     */
    ILLEGAL_ARGUMENT_ERROR("150010001", "非法请求，可能属于伪造的请求！"),

    LOCK_ERROR("150010002", "请勿重复或并发请求!"),

    REDIS_ERROR("150010003", "redis异常!"),

    SAVE_SCREEN_ERROR("150011001", "保存屏幕明细异常"),

    QUERY_SCREEN_ERROR("150011002", "查询屏幕明细异常"),

    SCREEN_HEART_ERROR("150011003", "屏幕心跳注册异常"),

    DELETE_SCREEN_ERROR("150011004", "删除屏幕明细异常"),

    DISTRIBUTE_SCREEN_ERROR("150012001", "下发屏幕方案异常"),

    QUERY_RECORD_ERROR("150012002", "查询下发日志异常"),

    SCHEME_NAME_REPEAT("150012003", "屏幕方案名称已存在"),

    TEMPLATE_NAME_REPEAT("150012004", "屏幕样式名称已存在"),

    VOICE_UPDATE_ERROR("150013001", "音频更新异常"),

    VOICE_INIT_ERROR("150013002", "音频初始化异常"),

    VOICE_QUERY_ERROR("150013003", "音频查询异常"),

    VOICE_DOWNLOAD_ERROR("150013004", "音频下载异常"),

    QUERY_PARAM_ERROR("150014001", "查询参数异常"),

    PARAM_VALUE_ERROR("150014002", "参数值不合法"),

    UPDATE_PARAM_VALUE_ERROR("150014003", "参数保存失败"),

    PRODUCTION_SETTING_SAVE_ERROR("150014004", "生产估清设置保存失败"),

    PRODUCTION_SETTING_NOT_EXIST_ERROR("150014005", "生产估清设置不存在"),

    PRODUCTION_RECORD_NOT_EXIST_ERROR("150014006", "生产估清记录不存在"),

    PRODUCTION_RECORD_REVOKED_ERROR("150014007", "生产估清记录不可重复撤销"),

    PRODUCTION_RECORD_REVOKE_TYPE_ERROR("150014008", "非制作中记录不可撤销"),

    PRODUCTION_RECORD_FINISH_REVOKE_ERROR("150014009", "已制作完成不可撤销"),

    PRODUCTION_RECORD_PRODUCTION_CHECK_ERROR("150014010", "生产记录转生产校验失败"),

    CALL_NUMBER_NOT_EXISTS_ERROR("150015001", "叫号单数据不存在"),

    CALL_NUMBER_STATUS_ERROR("150015002", "叫号单状态异常"),

    SWIM_SAVE_ERROR("150017001", "保存泳道配置异常"),

    SWIM_QUERY_ERROR("150017002", "查询泳道配置异常"),
    /**
     * The lone semicolon ends the constant list, so a new constant goes above it with its own
     * trailing comma.
     */
    ;

    private final String code;
    private final String message;

    KdsErrorCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
