/*
 * Defines card status operations with codes 20 to 40, each with a label, a group label and its own
 * log sentence. getByCode resolves an Integer code to a constant, and getOperateContent then puts
 * the card number into that constant's sentence.
 */
package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UpdateCardStatusOperateTypeEnum {
    LOST(20, "挂失", "挂失/解挂") {
        @Override
        public String getOperateContent(String cardNo) {
            return String.format("对 %s 卡号会员进行挂失", cardNo);
        }
    },
    UN_LOST(21, "解挂", "挂失/解挂") {
        @Override
        public String getOperateContent(String cardNo) {
            return String.format("对已挂失的 %s 卡号会员解挂", cardNo);
        }
    },
    FREEZE(30, "冻结", "冻结/解冻") {
        @Override
        public String getOperateContent(String cardNo) {
            return String.format(" 将 %s 卡号会员冻结", cardNo);
        }
    },
    UN_FREEZE(31, "解冻", "冻结/解冻") {
        @Override
        public String getOperateContent(String cardNo) {
            return String.format("对已冻结的 %s 卡号会员解冻", cardNo);
        }
    },
    CANCEL(40, "会员卡注销", "会员卡注销") {
        @Override
        public String getOperateContent(String cardNo) {
            return String.format("注销卡号为 %s 的会员卡", cardNo);
        }
    };
    private final Integer code;
    private final String desc;
    /**
     * Shared by each do/undo pair, so LOST and UN_LOST both give 挂失/解挂; CANCEL has a group of its
     * own.
     */
    private final String parent;

    /**
     * Returns null for an unknown or null code, so check the result before calling
     * getOperateContent; 30 gives FREEZE, 22 gives null.
     */
    public static UpdateCardStatusOperateTypeEnum getByCode(Integer code) {
        for (UpdateCardStatusOperateTypeEnum operateTypeEnum : values()) {
            if (operateTypeEnum.getCode().equals(code)) {
                return operateTypeEnum;
            }
        }
        return null;
    }

    /**
     * For card number 123, UN_LOST yields 对已挂失的 123 卡号会员解挂; a null card number is printed as null.
     */
    public abstract String getOperateContent(String cardNo);
}
