/*
 * Lists order business types. Codes 1 to 4 are dining modes and codes 5 to 10 are card and
 * stored-value sales. Helpers give a label by code, the reporting subset and a pickup test.
 */
package com.cylatia.localserver.biz.common.enums.order;

import com.google.common.collect.Sets;

import java.util.Set;

public enum BusinessTypeEnum {

    PICKUP(1, "自提"),
    TAKEAWAY(2, "外卖"),
    IN_DINE(3, "堂食"),
    TAKEOUT(4, "外带"),

    STORED(5,"储值"),
    ACTIVATE_CARD(6,"开卡"),
    STORED_REFUND(7,"余额退款"),
    BENEFIT_CARD(8,"权益卡销售"),
    GIFT_SALE(9,"权益售卖"),
    GIFT_CARD_SALE(10,"礼品卡售卖");

    private final Integer code;
    private final String desc;

    BusinessTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static String getName(int code) {
        for (BusinessTypeEnum bte : values()) {
            // The boxed code is unboxed for the == comparison, and an unknown code returns an
            // empty string rather than null.
            if (bte.code == code) {
                return bte.getDesc();
            }
        }

        return "";
    }

    /**
     * 报表统计的业务类型：自提、外卖、堂食、外带
     */
    public static Set<BusinessTypeEnum> getBusinessReportType() {
        // Returns a new mutable HashSet on each call, covering codes 1 to 4 only.
        return Sets.newHashSet(PICKUP, TAKEAWAY, IN_DINE, TAKEOUT);
    }


    public static boolean isPickup(Integer code){
        // Treats takeout (4) as pickup too, so codes 1 and 4 give true and null gives false.
        return PICKUP.getCode().equals(code)||TAKEOUT.getCode().equals(code);

    }
}
