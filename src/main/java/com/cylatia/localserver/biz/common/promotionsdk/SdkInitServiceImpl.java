/*
 * Supplies the promotion SDK with its services. The engine-database, cache and log implementations
 * are fetched from PosContext when this object is created, and each init call wraps those three
 * beans in a new SdkService.
 */
package com.cylatia.localserver.biz.common.promotionsdk;

import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkInitService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.template.SdkService;
import com.cylatia.localserver.biz.common.promotionsdk.cache.SdkCacheServiceImpl;
import com.cylatia.localserver.biz.common.promotionsdk.engine.SdkEngineDbServiceImpl;
import com.cylatia.localserver.biz.common.promotionsdk.log.SdkLogServiceImpl;
import com.cylatia.localserver.common.context.PosContext;

public class SdkInitServiceImpl implements ISdkInitService {
    /**
     * These fields are resolved during construction, so PosContext must already hold these beans
     * when this class is instantiated.
     */
    ISdkEngineDbService sdkEngineDbService = PosContext.getBean(SdkEngineDbServiceImpl.class);
    ISdkCacheService sdkCacheService = PosContext.getBean(SdkCacheServiceImpl.class);
    ISdkLogService sdkLogService = PosContext.getBean(SdkLogServiceImpl.class);

    @Override
    public SdkService init() {
        // The arguments go in cache, engine-db, log order; each call returns a new SdkService that
        // shares the same three beans.
        return new SdkService(sdkCacheService, sdkEngineDbService, sdkLogService);
    }
}
