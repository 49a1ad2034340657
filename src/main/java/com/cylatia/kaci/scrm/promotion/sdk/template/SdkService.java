package com.cylatia.kaci.scrm.promotion.sdk.template;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * sdk运行所需的服务
 */
@Getter
@AllArgsConstructor
public class SdkService {

    private ISdkCacheService sdkCacheService;

    private ISdkEngineDbService sdkEngineDbService;

    private ISdkLogService log;
}
