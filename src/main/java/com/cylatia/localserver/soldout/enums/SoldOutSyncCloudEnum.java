/*
 * Lists the sold-out sync types sent to the cloud, each pairing a numeric code with a description
 * that getEnumByCode looks up.
 */
package com.cylatia.localserver.soldout.enums;

/**
 * 沽清同步云端类型
 *
 */
public enum SoldOutSyncCloudEnum {

    SETTING_ADD(3,"沽清设置新增"),
    SETTING_DELETE(4,"沽清删除"),
    DAILY_SETTLEMENT(5,"沽清日结");

    /**
     * code
     */
    private final Integer code;
    /**
     * 描述
     */
    private final String desc;


    SoldOutSyncCloudEnum(Integer code, String desc){
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc(){
        return desc;
    }

    /**
     * Compares each code with equals, so a null or unlisted code (e.g. 7) returns the empty string
     * instead of null or an exception.
     */
    public static String getEnumByCode(Integer code){
        for (SoldOutSyncCloudEnum soldOutSyncCloudEnum : SoldOutSyncCloudEnum.values()) {
            if (soldOutSyncCloudEnum.getCode().equals(code)){
                return soldOutSyncCloudEnum.getDesc();
            }
        }
        return "";
    }
}
