/*
 * Defines payment subject categories, each with a camel-case key, a numeric code string and a
 * Chinese name. ofCode maps a stored code back to its constant. Two helpers return fixed code
 * lists: one for the two membership card categories and one for recharge.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付科目类别
 *
 */
public enum PaySubjectCategoryEnum {
    /** 现金 */
    CASH("cash", "1001", "现金"),
    /** 扫码支付 */
    SCAN_CARD_PAY("scanCardPay", "2001", "扫码支付"),
    /** 会员卡 */
    MEMBERSHIP_CARD("membershipCard", "3001", "会员卡"),
    /** 平台券 */
    VOUCHER("voucher", "4001", "平台券"),
    /** 外卖 */
    TAKE_OUT("takeout", "5001", "外卖"),
    /** 账单优惠 */
    BILL_DISCOUNT("billDiscount", "6001", "账单优惠"),
    /** 手动补录 */
    MANUAL_SUPPLEMENT("manualSupplement", "7001", "手动补录"),
    /** 抵用券 */
    VOUCHER_KEY("voucherKey", "8001", "抵用券"),
    /** 三方会员卡 */
    TRIPARTITE_MEMBERSHIP_CARD("tripartiteMembershipCard", "9001", "三方会员卡"),
    /** 其他 */
    OTHER_WAY("otherWay", "10001", "其他"),
    /** 银行卡 */
    BANK_CARD("bankCard", "11001", "银行卡"),
    /** 挂账 */
    POSTPONE_PAYMENT("postponePayment", "12001", "挂账"),
    /** 押金 */
    CASH_PLEDGE("cashPledge", "13001", "押金");

    private final String key;
    private final String code;
    private final String name;

    PaySubjectCategoryEnum(String key, String code, String name) {
        this.key = key;
        this.code = code;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and compares with the constant's code.equals, so a null
     * or unknown code returns null instead of throwing. For example, ofCode("3001") gives
     * MEMBERSHIP_CARD.
     */
    public static PaySubjectCategoryEnum ofCode(String code) {
        for (PaySubjectCategoryEnum psce : PaySubjectCategoryEnum.values()) {
            if (psce.getCode().equals(code)) {
                return psce;
            }
        }
        return null;
    }

    public static List<String> getMemberCardSubjectCode() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove codes from it.
        return Arrays.asList(MEMBERSHIP_CARD.code, TRIPARTITE_MEMBERSHIP_CARD.code);
    }
    public static List<String> getRechargeSubjectCode() {
        // Copied into a new ArrayList, unlike the member-card list, so each call returns a list
        // that callers may grow or shrink without affecting later calls.
        return new ArrayList<>(Arrays.asList(CASH.code, BANK_CARD.code, MANUAL_SUPPLEMENT.code, SCAN_CARD_PAY.code, OTHER_WAY.code));
    }

}
