/*
 * Enumerates the outcomes of a promotion calculation. Each constant pairs a numeric code with a
 * Chinese message. Code 0 is success, and codes 1 through 18 each name a different reason a
 * promotion or coupon could not be applied.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

public enum CalrResultEnum {
    /**
     * Arguments are code, then message. Codes follow declaration order, so ordinal() equals
     * getCode() only while the constants stay in this order.
     */
    SUCCESS(0, "成功"),
    CONDITION_FAIL(1, "活动条件不满足"),
    RULE_FAIL(2, "活动规格条件不满足"),
    EXCEPTION_FAIL(3, "计算出现异常"),
    COUPON_UNEXIST_FAIL(4, "优惠劵不存在"),
    COUPON_CHANGE_FAIL(5, "优惠劵有调整，稍后重试"),
    PROMOTION_MONEY_FAIL(6, "优惠金额异常"),
    LOW_STOCK(7, "库存不足"),
    GOODS_FAIL(8, "没有符合条件的商品数据"),
    COUPON_CAN_ONLY_USE_ONCE(9, "满类型的优惠券只能使用一张"),
    MAX_USE_COUNT_FAIL(10, "超过最大使用数量"),
    COUPON_USED_COUNT_DEFICIENCIES_FAIL(11, "该优惠券的使用张数不足"),
    LOW_BALANCE(12, "用户余额小于订单实收，无法参与"),
    GIVE_GOODS_NOT_EXIST(13, "活动中不存在该赠品"),
    CHOOSE_GIVE_COUNT(14, "线上团购活动未选择执行劵数量"),
    LESS_AMOUNT_ZEAR(15, "商品剩余可优惠金额为0"),
    COUPON_LIMIT_FAIL(16, "超过限制规则，无法参与"),
    GIVE_GOODS_NUMBER_FAIL(17, "活动中赠品数量不足"),
    EXCHANGE_GOODS_ALL_EXIST_FAIL(18, "兑换品在购买商品列表中都已存在");

    private String name;

    private int code;

    private CalrResultEnum(int code, String name) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
