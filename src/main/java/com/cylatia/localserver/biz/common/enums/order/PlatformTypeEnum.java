/*
 * Classifies the platform an order came from by integer code, and splits platforms into upload
 * platforms and third-party ones. The third-party set is not fixed here. getThirdPlatformType
 * reads the platform-type dictionary through CacheUtil and removes the upload codes.
 * isTakeoutPlatformType tests membership in that result, so its answer depends on the dictionary
 * contents.
 */
package com.cylatia.localserver.biz.common.enums.order;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 订单平台分类
 */
public enum PlatformTypeEnum {
    MT(1, "美团"),
    ELM(2, "淘宝闪购·餐饮"),
    QM(3, "企迈"),
    DY(4, "抖音"),
    APPLET(5, "商家小程序"),
    POS(6, "收银POS"),
    SCREEN(7, "自助大屏"),
    SELF_POS(8, "移动收银POS"),
    SELF_SHOP(9, "商家后台"),
    SETTLE_DESK(10, "码牌收银"),
    YI_DING(11, "易订"),
    SH(12,"斯慧小程序"),
    JD(13,"京东"),
    YMS(14, "宴秘书"),
    KEETA(15, "Keeta"),
    OTHER(20, "其它"),
    MT_SG(21, "美团闪购"),
    ;

    private final Integer code;

    private final String desc;

    PlatformTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static List<Integer> getPosOptPlatformType(){
        // Codes 6, 5 and 8: the counter POS, the merchant mini-program and the mobile POS.
        return Arrays.asList(POS.getCode(),APPLET.getCode(),SELF_POS.getCode());
    }

    public static String getDesc(int code) {
        for (PlatformTypeEnum pte : values()) {
            if (pte.code == code) {
                return pte.getDesc();
            }
        }
        return "";
    }

    public static boolean isTakeoutPlatformType(int code) {
        // Rebuilds the dictionary-based list on every call, so repeated checks re-read CacheUtil
        // each time.
        return getThirdPlatformType().contains(code);
    }

    /**
     * 字典中配置的平台类型，去掉上传类平台
     */
    public static List<Integer> getThirdPlatformType() {
        List<GroupDictionary> groupDictionaries = CacheUtil.getList(GroupDictionary.class, DictionaryTypeEnum.PLATFORM_TYPE.getCode());
        // A null cached list throws NullPointerException, and a dictionary code that is not an
        // integer makes Integer.valueOf throw NumberFormatException. For example, entries 1, 5 and
        // 13 give [1, 13], because 5 is an upload platform.
        return Objects.requireNonNull(groupDictionaries).stream()
                .filter(dictionary -> !getUploadPlatformType().contains(Integer.valueOf(dictionary.getDictionaryCode())))
                .map(dictionary -> Integer.valueOf(dictionary.getDictionaryCode())).collect(Collectors.toList());
    }

    public static List<Integer> getUploadPlatformType() {
        //小程序 POS 自助大屏 移动POS 易订 宴秘书 其它
        return Arrays.asList(APPLET.getCode(), POS.getCode(), SCREEN.getCode(), SELF_POS.getCode(), YI_DING.getCode(), YMS.getCode(), OTHER.getCode());
    }
}
