package com.cylatia.kaci.scrm.promotion.sdk.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要工具
 */
public class MD5 {

    private static final MD5 INSTANCE = new MD5();

    private MD5() {
    }

    public static MD5 getInstance() {
        return INSTANCE;
    }

    /**
     * 字符串（UTF-8）的 MD5 值，32 位小写十六进制
     */
    public String getMD5String(String source) {
        return DigestUtils.md5Hex(source);
    }
}
