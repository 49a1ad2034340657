package com.cylatia.localserver.print.enums;

/**
 * 模板元素类型（模板 JSON 中元素的 type），value 为小票单元格类型 celltype：0-文本，1-图片
 */
public enum TemplateElementTypeEnum {

    item("item", 0),
    divider("divider", 0),
    empty("empty", 0),
    image("image", 1),
    logo("logo", 2),
    qrCode("qrCode", 3),
    barcode("barcode", 4);

    private final String code;
    private final Integer value;

    TemplateElementTypeEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown type returns 0, the text cell type.
     */
    public static Integer getValueByCode(String code) {
        for (TemplateElementTypeEnum elementType : TemplateElementTypeEnum.values()) {
            if (elementType.getCode().equals(code)) {
                return elementType.value;
            }
        }
        return 0;
    }

    public String getCode() {
        return code;
    }
}
