/*
 * Pairs each dictionary type code with a display name. It does not implement IEnum and has no
 * getMessage, so IEnum's lookup helpers cannot take it, and any search by code must scan the
 * values directly.
 */
package com.cylatia.localserver.common.enums;

public enum DictionaryTypeEnum {

    BUSINESS_MODE("businessMode", "经营方式"),

    BUSINESS_TYPE("businessType", "业务类型"),
    CHANNEL_TYPE("channelType", "渠道类型"),
    CLIENT_TYPE("clientType", "客户端类型"),
    /**
     * This code does not follow the others' spelling style, so callers must use it exactly as
     * written.
     */
    ORDER_REMARK("ddbz", "点单备注"),
    ORDER_SOURCE("orderSource", "订单来源"),
    ORDER_TYPE("orderType", "订单类型"),
    PLATFORM_TYPE("platformType", "订单渠道"),
    REFUND_REASON("refundReason", "退货原因"),
    SCENE("scene", "场景"),
    SHOP_TYPE("shopType", "门店类型"),
    GIVE_REASON("giveReason", "赠送原因"),
    DISCOUNT_REASON("discountReason", "打折原因"),
    CHANGE_PRICE_REASON("changePriceReason", "改价原因"),
    TAKEOUT_TYPE("takeOutType", "外卖"),
    TEAM_BUYING("teamBuying", "团购"),
    PRINT_AREA("thirdPrintArea", "打印区域");

    private final String code;
    private final String name;

    DictionaryTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
