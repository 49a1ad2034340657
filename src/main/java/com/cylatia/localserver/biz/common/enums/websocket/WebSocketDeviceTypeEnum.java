/*
 * Identifies the kinds of client device on the websocket link by an integer code and a
 * description. Codes run 1 to 10 except KVS, which uses 81, so code order differs from declaration
 * order.
 */
package com.cylatia.localserver.biz.common.enums.websocket;

public enum WebSocketDeviceTypeEnum {
    PC_NODE(1,"PC站点"),
    MDB_PAD(2,"门店宝pad"),
    DCB(3,"点菜宝"),
    MEAL_QUEUE(4,"排队等位"),
    HPOS(5,"HPos"),
    DAPING(6,"DAPING"),
    KITCHEN(7,"厨神"),
    KDS(8,"KDS"),
    PC_SHELL(9,"PC站点壳程序"),
    KVS(81,"KVS"),
    PRINT(10,"打印服务")
    ;
    private Integer code;
    private String desc;

    WebSocketDeviceTypeEnum(Integer code, String desc) {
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
