package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * sdk执行方式
 */
public enum SdkExecuteEnum {
    /**
     * 服务端本地执行：活动、引擎、券、分摊配置由 ISdkEngineDbService 直接查询（buildEngines、queryCustomerGift 等）
     */
    LOCAL("服务端本地执行"),
    /**
     * POS本地执行：使用同步到本地的活动数据与缓存计算，券等信息请求云端
     */
    POS_LOCAL("POS本地执行"),
    /**
     * POS线上执行：整个计算请求云端
     */
    POS_ONLINE("POS线上执行"),
    ;

    /**
     * 名称
     **/
    private String desc;

    SdkExecuteEnum(String desc) {
        this.desc = desc;
    }

    public static boolean isLocal(SdkExecuteEnum sdkExecuteEnum) {
        return LOCAL == sdkExecuteEnum;
    }

    public static boolean isOnline(SdkExecuteEnum sdkExecuteEnum) {
        return POS_ONLINE == sdkExecuteEnum;
    }
}
