package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * POS环境：请求云端时的来源、客户端标识与签名密钥。
 * 云端地址不在这里，由调用方的 SdkSyncBo.syncBaseUrl（CloudUrlInfo.lsPosShopHost）给出。
 * 没有已知的真实密钥，source、cs、secret 均为占位值。
 */
public enum PosEnvEnum {
    POS_PRODUCTION("pos", "localserver", "pos-secret-placeholder"),
    POS_TEST("pos", "localserver_test", "pos-test-secret-placeholder"),
    ;

    /**
     * 请求来源
     **/
    private String source;

    /**
     * 客户端标识
     **/
    private String cs;

    /**
     * 签名密钥
     **/
    private String secret;

    PosEnvEnum(String source, String cs, String secret) {
        this.source = source;
        this.cs = cs;
        this.secret = secret;
    }

    public String getSource() {
        return source;
    }

    public String getCs() {
        return cs;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * 只定义了POS的环境，isPos 为 false 时同样按 isDebug 取POS环境
     *
     * @param isPos   是否POS端
     * @param isDebug 是否测试环境
     */
    public static PosEnvEnum getEnvEnum(boolean isPos, boolean isDebug) {
        return isDebug ? POS_TEST : POS_PRODUCTION;
    }
}
