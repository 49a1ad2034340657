/*
 * Gives the status codes returned to the applet after table and payment checks. Top-level statuses
 * use codes 1 to 15. Sub-statuses append a digit to their parent code: 41 to 44 under TABLE_OPEN
 * (4) and 111 to 115 under PAY_CHECK_FAIL (11). Descriptions marked for the applet to show a
 * prompt are messages the user should see.
 */
package com.cylatia.localserver.biz.common.enums.ws;

public enum AppletCallBackStatusEnum {

    TABLE_DISABLED(1, "已禁用(小程序要提示)"),
    TABLE_CLEANING(2, "待清台(小程序要提示)"),
    TABLE_FREE(3, "空闲(锁台)"),
    TABLE_OPEN(4, "已开台(返桌台信息)"),
    /**
     * 41 and 42 say who opened the table, POS or applet, while 43 and 44 are open-table errors.
     */
    TABLE_POS_OPEN(41, "POS开台(返桌台信息)"),
    TABLE_APPLET_OPEN(42, "APPLET开台(返桌台信息)"),
    VALIDATE_OPEN_TABLE_ERROR(43, "验证桌台开台error"),
    OPEN_TABLE_ERROR(44, "桌台开台error"),
    TABLE_OPERATING(5, "桌台有人正在操作，请重试(小程序要提示)"),
    ORDER_NOT_EXIST(6, "订单不存在，请刷新再重试(小程序要提示)"),
    ORDER_NOT_CHECKOUT(7, "订单不是待结账状态，刷新页面再试(小程序要提示)"),
    ORDER_CAN_SUBMIT(8,"订单可以提交"),
    SOLD_OUT_GOODS_QTY_NOT_ENOUGH(9,"沽清菜品数量不足"),
    TABLE_NON_EXISTS(10,"桌台不存在"),
    PAY_CHECK_FAIL(11,"支付校验失败"),
    /**
     * Specific payment check failure reasons under code 11, declared ahead of 12, so declaration
     * order is not code order.
     */
    PAY_CHECK_UNION_TABLE_FAIL(111,"支付校验是联调桌台，不可以支付，失败"),
    PAY_CHECK_FAIL_AMOUNT_ERROR(112,"支付校验失败,金额有变动"),
    PAY_CHECK_FAIL_LOCK(113,"支付校验失败,订单正在操作"),
    PAY_CHECK_FAIL_APPLET_SUBMITTING(114,"支付校验失败,小程序正在提交订单中，请稍后再试"),
    INVALID_THIRD_COUPON_PARAM(115,"支付校验失败，三方团购券参数校验失败"),
    PAY_CHECK_SUCCESS(12,"支付校验成功"),
    PAY_COMPLETE(13,"支付完成"),
    PAY_CHECK_NOT_CONFIRM_GOODS_QTY(14,"账单中含有未确认数量菜品, 请先去收银台确认数量"),
    ORDER_OVER_PAY(15,"订单超收"),
    ;
    private final Integer code;
    private final String desc;

    AppletCallBackStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
