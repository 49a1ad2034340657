/*
 * Converts a text alignment code to its numeric value: left is 0, center is 1 and right is 2.
 */
package com.cylatia.localserver.print.enums.receipt;

public enum TextAlignTypeEnum {

    left("left", 0),
    center("center", 1),
    right("right", 2);

    private final String code;
    private final Integer value;

    TextAlignTypeEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "Center", null or any unknown code falls back to 0,
     * the same value as left.
     */
    public static Integer getValueByCode(String code) {
        for (TextAlignTypeEnum textAlignType : TextAlignTypeEnum.values()) {
            if (textAlignType.getCode().equals(code)){
                return textAlignType.getValue();
            }
        }
        return 0;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }
}
