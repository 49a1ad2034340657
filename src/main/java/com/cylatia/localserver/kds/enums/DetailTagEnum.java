/*
 * Maps source tag codes 15, 18 and 19 to target tag types taken from MakeDetailTagEnum, each with
 * a display name; both lookups scan the constants linearly and return null when nothing matches.
 */
package com.cylatia.localserver.kds.enums;

public enum  DetailTagEnum {

    WAKE_UP(15, MakeDetailTagEnum.START.getTagType(), "叫起"),
    URGE(18, MakeDetailTagEnum.URGE.getTagType(), "催菜"),
    EMERGENCY(19, MakeDetailTagEnum.EMERGENCY.getTagType(), "加急"),
    ;


    private Integer srcCode;
    private Integer tarCode;
    private String name;

    public Integer getSrcCode() {
        return srcCode;
    }

    public String getName() {
        return name;
    }

    public Integer getTarCode() {
        return tarCode;
    }

    DetailTagEnum(Integer srcCode, Integer tarCode,String name) {
        this.srcCode = srcCode;
        this.tarCode = tarCode;
        this.name = name;
    }

    /**
     * A null or unknown tagType returns null, since equals never matches null.
     */
    public static DetailTagEnum getEnumBySrcCode(Integer tagType) {

        for (DetailTagEnum detailTagEnum : DetailTagEnum.values()) {
            if (detailTagEnum.getSrcCode().equals(tagType)) {
                return detailTagEnum;
            }
        }
        return null;
    }

    /**
     * Matches the argument against srcCode and returns the paired tarCode; for example 18 yields
     * the tag type of MakeDetailTagEnum.URGE.
     */
    public static Integer getTarCodeBySrcCode(Integer tarCode) {

        for (DetailTagEnum detailTagEnum : DetailTagEnum.values()) {
            if (detailTagEnum.getSrcCode().equals(tarCode)) {
                return detailTagEnum.getTarCode();
            }
        }
        return null;
    }
}
