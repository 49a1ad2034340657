/*
 * Lists the bill types a print choice can name, from table changes and member slips to deposit
 * slips, each with an Integer code from 0 to 11 and a Chinese label.
 */
package com.cylatia.localserver.biz.common.enums;

public enum PrintBillTypeChooseEnum {
    CHANGE_TABLE(0, "换台单"),
    MERGE_TABLE(1, "并台单"),
    TRANSFER_MENU(2, "转菜单"),
    /**
     * Code 3 stands for the choice of printing nothing, placed among the real bill types.
     */
    NO_PRINT(3, "不打印"),
    MEMBER_REGISTRATION(4, "会员开卡单"),
    MEMBER_OPERATION(5, "会员操作单"),
    MEMBER_REFUND(6, "会员退款单"),
    MEMBER_PACKAGE(7, "会员权益包"),
    MEMBER_BENEFIT_CARD(8, "会员权益卡"),
    CREDIT_RECEIPT(9, "挂账收款单"),
    DEPOSIT_SLIP(10, "押金单"),
    BUFFET_DEPOSIT_SLIP(11, "自助餐押金单");

    private final Integer code;
    private final String desc;

    PrintBillTypeChooseEnum(Integer code, String desc) {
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
