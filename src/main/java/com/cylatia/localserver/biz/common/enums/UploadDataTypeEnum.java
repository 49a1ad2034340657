/*
 * Classifies upload jobs by code 1 to 4 and offers a code-to-label map that is built once when the
 * class loads.
 */
package com.cylatia.localserver.biz.common.enums;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum UploadDataTypeEnum {
    ORDER_RJ_DATA(1, "账单日结上传"),
    ORDER_OP_DATA(2, "账单操作上传"),
    ORDER_PL_DATA(3, "账单批量上传"),
    ORDER_RJ_DATA_REUPLOAD(4, "账单日结补传"),
    ;

    /**
     * If two codes collide, the merge function keeps the later constant's label, where
     * Collectors.toMap would otherwise throw IllegalStateException; with the four distinct codes
     * it never fires.
     */
    public static Map<Integer, String> MAP = Stream.of(UploadDataTypeEnum.values()).collect(Collectors.toMap(udte -> udte.code, udte -> udte.message,(oldValue, newValue) -> newValue));

    private final Integer code;
    private final String message;

    UploadDataTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
