/*
 * Maps third-party delivery order status codes (10 to 70 in steps of ten) to a compact mapping
 * code, and classifies codes as in progress or finished. The mapping codes 1 to 6 match the
 * DeliveryStatusEnum codes: RECEIVING and ARRIVE both map to 2, and NONE maps to -1. of() turns a
 * raw code into a constant, and the static predicates test raw ints directly, without going
 * through of().
 */
package com.cylatia.localserver.takeout.enums;

import java.util.Objects;

/**
 * @description 本地订单与第三方运力订单状态映射
 */
public enum DeliveryOrderStatusMappingEnum {
    /**
     * 无
     */
    NONE(0, "", -1),

    /**
     * 待接单
     */
    WAIT(10, "待接单", 1),

    /**
     * 已接单
     */
    RECEIVING(20, "已接单", 2),

    /**
     * 已到店
     */
    ARRIVE(30, "已到店", 2),

    /**
     * 配送中
     */
    DELIVERY(40, "配送中", 3),

    /**
     * 已完成
     */
    FINISH(50, "已完成", 4),

    /**
     * 已取消
     */
    CANCEL(60, "已取消", 5),

    /**
     * 配送失败
     */
    FAIL(70, "配送失败", 6),
    ;

    private final int code;

    private final String desc;

    /**
     * This field is not unique: two constants share 2, so a mapping code cannot be turned back
     * into a single constant.
     */
    private final int mappingCode;

    DeliveryOrderStatusMappingEnum(int code, String desc, int mappingCode) {
        this.code = code;
        this.desc = desc;
        this.mappingCode = mappingCode;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getMappingCode() {
        return mappingCode;
    }

    /**
     * Objects.equals compares the boxed int with the argument, so a null code never matches and,
     * like an unknown value such as 35, falls through to NONE.
     */
    public static DeliveryOrderStatusMappingEnum of(Integer code) {
        for (DeliveryOrderStatusMappingEnum dosme : DeliveryOrderStatusMappingEnum.values()) {
            if (Objects.equals(dosme.getCode(), code)) {
                return dosme;
            }
        }
        return NONE;
    }

    /**
     * 运送订单状态为进行中
     */
    public static boolean isDoingStatus(int i) {
        // Code 0 (NONE) counts as in progress here, so an unset status is never treated as
        // finished. This set has no overlap with isFinishedStatus.
        return NONE.getCode() == i
                || WAIT.getCode() == i
                || DELIVERY.getCode() == i
                || ARRIVE.getCode() == i
                || RECEIVING.getCode() == i;
    }

    /**
     * 运送订单状态为完成
     */
    public static boolean isFinishedStatus(int i) {
        return CANCEL.getCode() == i
                || FINISH.getCode() == i
                || FAIL.getCode() == i;
    }

    /**
     * Keeps only the two unsuccessful terminal codes, 60 and 70, so FINISH (50) gives false.
     */
    public static boolean filterCancelFailStatus(int i) {
        return CANCEL.getCode() == i || FAIL.getCode() == i;
    }
}
