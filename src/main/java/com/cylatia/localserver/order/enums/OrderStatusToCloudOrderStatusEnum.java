/*
 * Maps local order status codes (source) to cloud order status codes (target), each with a display
 * message. It also tells which cloud codes count as end states. Lookups scan values() in
 * declaration order.
 */
package com.cylatia.localserver.order.enums;

public enum OrderStatusToCloudOrderStatusEnum {

    ORDER_DJZ(10, 100, "待结账"),
    ORDER_YJZ(20, 105, "已结账"),
    ORDER_DTD(29, 108, "待退款"),
    ORDER_YTD(30, 109, "已退单"),
    ORDER_YCX(40, 113, "已冲销"),
    ORDER_YQX(50, 106, "已取消");;

    private final Integer source;
    private final Integer target;
    private final String message;

    OrderStatusToCloudOrderStatusEnum(Integer source, Integer target, String message) {
        this.source = source;
        this.target = target;
        this.message = message;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getTarget() {
        return target;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This is a linear scan by source. For example, 20 yields 105, while an unknown or null source
     * yields null, so callers must handle a null result.
     */
    public static Integer getTarget(Integer source){
        for (OrderStatusToCloudOrderStatusEnum ostcose : values()){
            if (ostcose.source.equals(source)){
                return ostcose.target;
            }
        }
        return null;
    }

    /**
     * This compares cloud target codes: 105, 109 and 106 give true, while 100, 108, 113 and null
     * give false.
     */
    public static boolean isEndStatus(Integer status){
        return ORDER_YJZ.target.equals(status) || ORDER_YTD.target.equals(status) || ORDER_YQX.target.equals(status);
    }
}
