/*
 * Enumerates the kinds of takeout sync messages, codes 1 to 15 with no gaps. The kinds cover
 * orders, refunds, delivery updates, booking reminders, remarks, printing, money recalculation,
 * business-date changes and delivery time updates. There is no reverse lookup, so a received
 * numeric type has to be compared against getCode() by the caller.
 */
package com.cylatia.localserver.takeout.enums;

/**
 * @description 外卖同步消息类型
 */
public enum TakeoutMqttMsgTypeEnum {
    /**
     * 新增订单
     */
    NEW_ORDER(1, "新增订单"),

    /**
     * 修改订单
     */
    UPDATE_ORDER(2, "修改订单"),

    /**
     * 新增退单
     */
    NEW_REFUND_ORDER(3, "新增退单"),

    /**
     * 修改退单
     */
    UPDATE_REFUND_ORDER(4, "修改退单"),

    /**
     * 配送接单
     */
    DELIVERY_ORDER(5, "配送接单"),

    /**
     * 修改配送状态
     */
    UPDATE_DELIVERY_ORDER(6, "修改配送状态"),

    /**
     * 预定单到期消息
     */
    BOOK_ORDER(7, "预定单到期消息"),

    /**
     * 修改订单备注
     */
    UPDATE_REMARK(8, "修改订单备注"),

    /**
     * 打印通知
     */
    PRINT_ORDER(9, "打印通知"),

    /**
     * 外卖订单金额重算消息
     */
    UPDATE_WM_ORDER_MONEY(10, "外卖订单金额重算消息"),

    /**
     * 订单营业日更新
     */
    UPDATE_ORDER_WORK_DATE(11, "订单营业日更新"),

    /**
     * 预订单语音提醒
     */
    BOOK_ORDER_VOICE_REMIND(12, "预订单语音提醒"),

    /**
     * 拼单一起送新增订单
     */
    SPLICING_TOGETHER_ORDER_NEW(13, "拼单一起送新增订单"),

    /**
     * 外卖配送降级
     */
    TAKEOUT_DELIVERY_FALLBACK(14, "外卖配送降级"),

    /**
     * 外卖单更新预计送达时间
     */
    TAKEOUT_DELIVERY_TIME_NEW(15, "外卖单更新预计送达时间");

    /**
     * Boxed Integer, so compare it with equals rather than == when checking an incoming message
     * type.
     */
    private final Integer code;

    private final String desc;

    TakeoutMqttMsgTypeEnum(Integer code, String desc) {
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
