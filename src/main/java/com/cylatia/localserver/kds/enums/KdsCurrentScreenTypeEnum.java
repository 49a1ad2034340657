/*
 * Defines three screen types numbered 2, 3 and 4 and gives each a config value, 30, 40 and 50,
 * equal to codes in KdsParamTypeEnum. Static helpers resolve a type's config value, test a type
 * against one screen, and select the types before or after a given one. The before and after
 * helpers compare the type numbers, so they treat a higher number as a later screen.
 */
package com.cylatia.localserver.kds.enums;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public enum KdsCurrentScreenTypeEnum {

    CATERING_SCREEN(2,"配餐屏",30),
    MAKE_SCREEN(3,"制作屏",40),
    OUT_SCREEN(4,"出餐屏",50),
    ;

    private final Integer type;
    private final String desc;
    private final Integer config;


    KdsCurrentScreenTypeEnum(Integer type, String desc, Integer config) {
        this.type = type;
        this.desc = desc;
        this.config = config;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getConfig() {
        return config;
    }

    /**
     * Falls back to the out screen's config value for null and for any unmatched type; for example
     * 3 gives 40 and 7 gives 50.
     */
    public static Integer getConfig(Integer screenType){
        if (screenType == null) {
            return OUT_SCREEN.getConfig();
        }
        for (KdsCurrentScreenTypeEnum kcste:KdsCurrentScreenTypeEnum.values()) {
            if (kcste.type.equals(screenType)) {
                return kcste.config;
            }
        }
        return OUT_SCREEN.getConfig();
    }

    /**
     * These three checks return false for null and compare with equals, so boxed values outside
     * the Integer cache still match.
     */
    public static boolean isCateringConfig(Integer screenType){
        if (screenType == null) {
            return false;
        }
        return CATERING_SCREEN.type.equals(screenType);
    }

    public static boolean isMakeConfig(Integer screenType){
        if (screenType == null) {
            return false;
        }
        return MAKE_SCREEN.type.equals(screenType);
    }

    public static boolean isOutConfig(Integer screenType){
        if (screenType == null) {
            return false;
        }
        return OUT_SCREEN.type.equals(screenType);
    }

    // types of the given screen and all screens after it
    public static List<Integer> getTypeList(Integer screenType){
        // Null gives an empty list; otherwise the types come in declaration order, for example 3
        // gives [3, 4] and 1 gives [2, 3, 4].
        if (screenType == null) {
            return new ArrayList<>();
        }
        List<Integer> result = new ArrayList<>();
        for (KdsCurrentScreenTypeEnum kcste:KdsCurrentScreenTypeEnum.values()) {
            if (kcste.type >= screenType) {
                result.add(kcste.type);
            }
        }
        return result;
    }

    /**
     * Has no null check, so a null screenType throws NullPointerException when unboxed at the
     * comparison; for example 4 gives [2, 3].
     */
    public static List<Integer> getBeforeScreen(Integer screenType){
        List<Integer> result = new ArrayList<>();
        for (KdsCurrentScreenTypeEnum kcste:KdsCurrentScreenTypeEnum.values()) {
            if (kcste.type < screenType) {
                result.add(kcste.type);
            }
        }
        return result;
    }

    /**
     * Filters the caller's list rather than the enum, keeping types below screenType in their
     * original order; a null list counts as empty, but a null element or null screenType throws on
     * unboxing. For example (3, [4, 2, 1]) gives [2, 1].
     */
    public static List<Integer> getBeforeScreen(Integer screenType,List<Integer> types){
        List<Integer> result = new ArrayList<>();
        for (Integer type:CollectionUtils.emptyIfNull(types)) {
            if (type < screenType) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Keeps strictly greater types, for example 2 gives [3, 4]; a null screenType throws on
     * unboxing.
     */
    public static List<Integer> getAfterScreen(Integer screenType){
        List<Integer> result = new ArrayList<>();
        for (KdsCurrentScreenTypeEnum kcste:KdsCurrentScreenTypeEnum.values()) {
            if (kcste.type > screenType) {
                result.add(kcste.type);
            }
        }
        return result;
    }

}
