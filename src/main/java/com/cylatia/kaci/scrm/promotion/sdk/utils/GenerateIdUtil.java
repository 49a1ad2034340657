package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.util.IdUtil;

/**
 * id生成工具
 */
public class GenerateIdUtil {

    private GenerateIdUtil() {
    }

    /**
     * 雪花算法id
     */
    public static Long getSnowflakeNextId() {
        return IdUtil.getSnowflakeNextId();
    }
}
