/*
 * Lists order payment states, each with a code string and a Chinese message. Static predicates
 * group the states into final, paid, refunded, cancelled and in progress, and Jackson writes each
 * constant as its code. The predicates compare by identity, so a null status makes every one of
 * them return false.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * @ClassName PayStatus
 * @Description 收钱吧自定义系统订单状态码
 */
public enum PayStatus {
    /** 订单已创建/支付中 */
    CREATED("CREATED", "订单已创建/支付中"),

    /** 订单支付成功 */
    PAID("PAID", "订单支付成功"),

    /** 支付失败并且已经成功充正 */
    PAY_CANCELED("PAY_CANCELED", "支付失败并且已经成功充正"),

    /** 支付失败，不确定是否已经成功充正，请联系收钱吧客服确认是否支付成功 */
    PAY_ERROR("PAY_ERROR", "支付失败，不确定是否已经成功充正,请联系收钱吧客服确认是否支付成功"),

    /** 已成功全额退款 */
    REFUNDED("REFUNDED", "已成功全额退款"),

    /** 已成功部分退款 */
    PARTIAL_REFUNDED("PARTIAL_REFUNDED", "已成功部分退款"),

    /** 退款进行中 */
    REFUND_INPROGRESS("REFUND_INPROGRESS", "退款进行中"),

    /** 退款失败并且不确定第三方支付通道的最终退款状态 */
    REFUND_ERROR("REFUND_ERROR", "退款失败并且不确定第三方支付通道的最终退款状态"),

    /** 客户端发起的撤单已成功 */
    CANCELED("CANCELED", "客户端发起的撤单已成功"),

    /** 客户端发起的撤单失败并且不确定第三方支付通道的最终状态 */
    CANCEL_ERROR("CANCEL_ERROR", "客户端发起的撤单失败并且不确定第三方支付通道的最终状态"),

    /** 撤单进行中 */
    CANCEL_INPROGRESS("CANCEL_INPROGRESS", "撤单进行中"),

    /**
     * The only constant without a doc comment. None of the predicates below include it, so it
     * counts as neither final, successful nor in progress.
     */
    INVALID_STATUS_CODE("INVALID_STATUS_CODE", "无效的状态码"),

    /** 输入密码中*/
    ENTER_PASSWORD("ENTER_PASSWORD", "输入密码中");

    @JsonValue
    private final String code;
    private final String msg;

    PayStatus(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 判断是否是最终状态码
     *
     * @param status 状态码
     * @return 是否为最终状态
     */
    public static boolean isFinalStatus(PayStatus status) {
        // Exactly five states count as final. All *_ERROR and *_INPROGRESS states, CREATED,
        // ENTER_PASSWORD and INVALID_STATUS_CODE return false; for example, REFUND_INPROGRESS
        // gives false and PARTIAL_REFUNDED gives true.
        return status == PAID
                || status == PAY_CANCELED
                || status == REFUNDED
                || status == PARTIAL_REFUNDED
                || status == CANCELED;
    }

    public static boolean isPaySuccess(PayStatus status) {
        return status == PAID;
    }

    public static boolean isRefundSuccess(PayStatus status) {
        return status == REFUNDED || status == PARTIAL_REFUNDED;
    }

    public static boolean isCancelSuccess(PayStatus status) {
        // PAY_CANCELED passes as well as CANCELED, so a failed payment that was reversed and a
        // client-side cancellation are both treated as a successful cancel.
        return status == CANCELED || status == PAY_CANCELED;
    }

    public static boolean isPayInProgress(PayStatus status) {
        // ENTER_PASSWORD counts as in progress, just like CREATED.
        return status == CREATED || status == ENTER_PASSWORD;
    }

}
