/*
 * Gives three category codes the fixed sort positions 1 to 3 so callers can order categories by
 * code.
 */
package com.cylatia.localserver.kds.enums;

import java.util.Objects;

public enum  SecondCategorySortEnum {
    KDS_ORDER(1,"KDS_ORDER"),
    KDS_GOODS(2,"KDS_GOODS"),
    KDS_OTHERS(3,"KDS_OTHERS"),
    ;

    private final Integer sortIndex;
    private final String code;


    SecondCategorySortEnum(Integer sortIndex, String code) {
        this.sortIndex = sortIndex;
        this.code = code;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public String getCode() {
        return code;
    }

    // unknown codes sort last
    public static Integer getSortIndex(String code){
        // Objects.equals lets a null code fall through without exception to Integer.MAX_VALUE; for
        // example "KDS_GOODS" gives 2.
        for (SecondCategorySortEnum secondCategorySortEnum : values()) {
            if (Objects.equals(code,secondCategorySortEnum.getCode())) {
                return secondCategorySortEnum.getSortIndex();
            }
        }
        return Integer.MAX_VALUE;
    }
}
