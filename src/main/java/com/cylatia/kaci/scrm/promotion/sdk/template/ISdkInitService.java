package com.cylatia.kaci.scrm.promotion.sdk.template;

/**
 * sdk初始化接口，由使用方实现，提供缓存、数据库、日志服务
 */
public interface ISdkInitService {

    SdkService init();
}
