/*
 * A two-state flag, with code 0 for NO and 1 for YES, and a lookup that turns a stored Integer
 * back into its constant.
 */
package com.cylatia.localserver.order.enums;

import java.util.Objects;

public enum LdStatusEnum {

    NO(0, "未落单"),
    YES(1, "已落单");

    private final Integer code;
    private final String name;

    LdStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null both for a null argument and for any unmatched code, such as 2, so callers must
     * null-check the result.
     */
    public static LdStatusEnum getByCode(Integer code) {
        if (Objects.isNull(code)) {
            return null;
        }
        for (LdStatusEnum lse : LdStatusEnum.values()) {
            if (code.equals(lse.code)) {
                return lse;
            }
        }
        return null;
    }

}
