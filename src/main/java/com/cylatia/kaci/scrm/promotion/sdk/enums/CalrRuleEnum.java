package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 计算规则（按活动类型解释：减免、减至、折扣、免费、会员价等）
 */
public enum CalrRuleEnum {
    DEFAULT(0, "默认"),
    REDUCE(1, "减免"),
    REDUCE_TO(2, "减至"),
    REBASE(3, "折扣"),
    FREE(4, "免费"),
    /**
     * 与 RuleTypeEnum.SAME_NUM 同值，第M件折扣券按 RuleTypeEnum.isSameGoods 判断
     */
    SAME_NUM(5, "同一商品"),
    ALL_GOODS(6, "全部商品"),
    VIP_PRICE(7, "会员价"),
    WEIGH_EXCHANGE(8, "称重兑换"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CalrRuleEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public static boolean isRebase(Integer code) {
        return REBASE.getCode().equals(code);
    }

    public static boolean isReduce(Integer code) {
        return REDUCE.getCode().equals(code);
    }

    public static boolean isReduceTo(Integer code) {
        return REDUCE_TO.getCode().equals(code);
    }
}
