/*
 * Identifies where a promotion run was triggered, using codes 1 to 6, and isBoh picks out the
 * three BOH_ sources. There is no getDesc lookup.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

public enum ExecuteSourceEnum {
    POS_SHOPCART(1,"轻餐购物车"),
    POS_SETTLE(2, "轻餐结算"),
    BOH_POS_SHOPCART(3, "正餐购物车"),
    BOH_POS_SETTLE(4, "正餐结算"),
    SUBMIT_ORDER(5, "提交订单"),
    BOH_SETTLE_ORDER(6, "正餐结账订单");

    private Integer code;

    private String desc;

    ExecuteSourceEnum(Integer code, String desc) {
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
     * True for 3, 4 and 6; false for 1, 2, 5 and null. Calling equals on a constant's non-null
     * code cannot throw.
     */
    public static boolean isBoh(Integer code)
    {
        return BOH_POS_SHOPCART.getCode().equals(code)
                || BOH_POS_SETTLE.getCode().equals(code)
                || BOH_SETTLE_ORDER.getCode().equals(code);
    }

}
