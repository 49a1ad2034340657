/*
 * Defines delivery order status codes 1 to 8 with their labels. getDescByCode() turns a stored
 * code into its label for display.
 */
package com.cylatia.localserver.takeout.enums;

import java.util.Objects;

/**
 * @description 配送订单状态枚举
 */
public enum DeliveryStatusEnum {
    /**
     * 待骑手接单
     */
    WAIT_ORDER(1,"待骑手接单"),
    /**
     * 待取货
     */
    WAIT_PICKUP(2,"待取货"),
    /**
     * 配送中
     */
    DELIVERY_PROGRESS(3,"配送中"),
    /**
     * 已完成
     */
    COMPLETED(4,"已完成"),
    /**
     * 已取消
     */
    CANCELED(5,"已取消"),
    /**
     * 失败
     */
    FAIL(6,"失败"),
    /**
     * 已过期
     */
    EXPIRED(7,"已过期"),
    /**
     * 指派单
     */
    ASSIGNMENT_FORM(8,"指派单"),



    ;

    /**
     * 状态码
     */
    private final Integer code;
    /**
     * 描述
     */
    private final String desc;

    DeliveryStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
    /**
     * Compares with Integer.equals rather than ==, so boxed values match by value. For example, 6
     * returns "失败". A null code and a code outside 1 to 8 both return an empty string rather than
     * throwing.
     */
    public static  String getDescByCode(Integer code){
        if(Objects.isNull(code)){
            return "";
        }
       for(DeliveryStatusEnum dse:DeliveryStatusEnum.values()){
           if(dse.getCode().equals(code)){
                return dse.getDesc();
           }
       }
       return "";
    }
}
