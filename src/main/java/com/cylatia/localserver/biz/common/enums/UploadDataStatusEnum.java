/*
 * Tracks the stages of a data upload, from not uploaded through the OSS and order-centre steps to
 * full, partial or failed upload, using the non-consecutive codes 0, 5 to 11 and 15.
 */
package com.cylatia.localserver.biz.common.enums;

public enum UploadDataStatusEnum {
    UN_UPLOAD(0, "未上传"),
    UPLOADING(5, "上传中"),
    UPLOAD_OSS_SUCCESS(6, "上传OSS成功"),
    UPLOAD_OSS_FAIL(7, "上传OSS失败"),
    UPLOAD_ORDERCENTER_SUCCESS(8, "上传订单中心成功"),
    UPLOAD_ORDERCENTER_FAIL(9, "上传订单中心失败"),
    UPLOADED(10, "已上传"),
    UPLOAD_FAIL_PART(11, "上传失败，部分补传"),
    UPLOAD_FAIL(15, "上传失败"),
    ;

    private final Integer code;
    private final String message;

    UploadDataStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Scans the constants by code; a code that falls between the listed values, such as 3, or a
     * null argument returns null.
     */
    public static UploadDataStatusEnum getByCode(Integer code) {
        for (UploadDataStatusEnum udse : UploadDataStatusEnum.values()) {
            if (udse.getCode().equals(code)) {
                return udse;
            }
        }
        return null;
    }
}
