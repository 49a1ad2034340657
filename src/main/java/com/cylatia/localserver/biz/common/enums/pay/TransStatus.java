/*
 * Lists the transaction result states, each with a code string and a Chinese description. Unlike
 * PayStatus, it has no grouping predicates.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransStatus {
    SUCCESS("SUCCESS", "业务执行确认成功（即收钱吧后台和消费者端均成功）"),
    FAIL_CANCELED("FAIL_CANCELED", "确认失败（即收钱吧后台和消费者端均失败）"),
    /**
     * The FAIL_PROTOCOL and FAIL_IO constants share descriptions, so getDesc cannot tell them
     * apart; only the code can.
     */
    FAIL_PROTOCOL_1("FAIL_PROTOCOL_1", "协议错误"),
    FAIL_IO_1("FAIL_IO_1", "IO错误"),
    FAIL_PROTOCOL_2("FAIL_PROTOCOL_2", "协议错误"),
    FAIL_IO_2("FAIL_IO_2", "IO错误"),
    FAIL_PROTOCOL_3("FAIL_PROTOCOL_3", "协议错误"),
    FAIL_ERROR("FAIL_ERROR", "支付流程失败后进行自动撤单操作，和支付通道通信成功，但是返回结果为撤单失败。"),
    CANCEL_ERROR("CANCEL_ERROR", "撤单流程调用支付通道的撤单接口通信成功，但是返回结果为撤单失败。"),
    REFUND_ERROR("REFUND_ERROR", "退款流程调用支付通道的退款接口通信成功，但是返回的结果为退款失败。"),
    IN_PROG("IN_PROG", "支付处理中"),

    /** 输入密码中*/
    ENTER_PASSWORD("ENTER_PASSWORD", "输入密码中");

    /**
     * Jackson writes the constant as this code, and every code equals its constant's name.
     */
    @JsonValue
    private final String code;
    private final String desc;

    TransStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
