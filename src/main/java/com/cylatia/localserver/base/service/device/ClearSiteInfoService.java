/*
 * Wipes the locally stored site state. It deletes three persisted cache keys through
 * LocalCacheService, then removes the site, store and business-day objects that PosContext holds
 * as shared objects.
 */
package com.cylatia.localserver.base.service.device;

import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.common.context.PosContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearSiteInfoService {

    private static final Logger log = LoggerFactory.getLogger(ClearSiteInfoService.class);

    /**
     * Looked up from PosContext once, when the instance is created, so that bean must already be
     * available at construction time.
     */
    private final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    public void clear(){
        log.info("ClearSiteInfoService.clear 删除站点信息");
        //清除站点信息
        localCacheService.del("POS_INFO");
        //清除数据库版本
        localCacheService.del("SQL_UPGRADE_VERSION");
        //清除商品同步记录
        localCacheService.del("BASIC_INFO_SYNC_GOODS_ITEM");
        //清除posInfo内存
        PosContext.removeShareObject(PosInfo.class,"POS_INFO");
        //清除门店信息
        PosContext.removeShareObject(OrgInfo.class,"orgInfo");
        //清除营业日
        PosContext.removeShareObject(Long.class,"businessDate");
    }

}
