/*
 * Numbers the order-related message types for websocket clients (new or changed orders, refunds,
 * delivery status and booking expiry) with codes 1 to 7 in declaration order.
 */
package com.cylatia.localserver.biz.common.enums.websocket;

public enum WsClientMsgTypeEnum {

    NEW_ORDER(1, "新增订单"),
    UPDATE_ORDER(2, "修改订单"),
    NEW_REFUND_ORDER(3, "新增退单"),
    UPDATE_REFUND_ORDER(4, "修改退单"),
    DELIVERY_ORDER(5, "配送接单"),
    UPDATE_DELIVERY_ORDER(6, "修改配送状态"),
    BOOK_ORDER(7, "预定单到期消息"),
    ;

    private Integer code;
    private String desc;

    WsClientMsgTypeEnum(Integer code, String desc) {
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
