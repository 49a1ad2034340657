/*
 * Lists the outcome codes for a check: SUCCESS at 0, failures at 1 to 6 and HISTORY_EXECUTE_FAIL
 * at 2001. The enum offers no lookup by code.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * 检查结果的枚举类型
 */
public enum  CheckResultEnum {

    SUCCESS( 0, "成功"),
    COUPON_EXIST( 1, "劵信息不存在"),
    MUTEX_FAIL( 2, "核销劵与已执行活动互斥"),
    RULE_FAIL( 3, "不满足活动规则"),
    VALID_RULE_FAIL( 4, "检查出现异常"),
    HISTORY_EXECUTE_FAIL(2001, "历史活动执行失败"),
    COUPON_EXIST_USE( 5, "劵码该订单已使用"),
    MAX_GOODS_PROMOTION(6,"超出最大使用数量");

    private String name;

    private int code;

    CheckResultEnum(int code, String name) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }
    /**
     * These setters change the field on the single shared constant, so every later reader of that
     * constant in the JVM sees the new value.
     */
    public void setName(String name) {
        this.name = name;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
}
