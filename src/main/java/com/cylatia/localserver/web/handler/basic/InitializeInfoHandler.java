/*
 * Brings the local server's cached store data up to date for the current organization. The request
 * carries nothing, and the handler returns success without doing any work when the network check
 * fails or no organization info exists. Otherwise it tags the log trace, asks the sync service to
 * pull basic org data, and hands kitchen printer config sync to a shared thread pool. It then
 * rebuilds the server caches on the calling thread and loads DNS addresses for the configured shop
 * hosts.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.org.KitchenPrinterConfigService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.config.env.EnvPropertyHelper;
import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.ALiYunDnsClient;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.basic.ServerCacheBuild;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>初始化数据<p/>
 * <p>门店信息数据同步进缓存<p/>
 *
 */
@RequestHandler("/basic/initializeInfo")
public class InitializeInfoHandler extends BaseRequestHandler<EmptyRequest> {
    
    private static final Logger log = LoggerFactory.getLogger(InitializeInfoHandler.class);

    /**
     * Looked up from the application context when the handler is constructed, so the context must
     * be ready before this handler is created.
     */
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);

    @Override
    protected Object processRequest(EmptyRequest request) throws Exception {

        // Both skip paths answer success, so a caller cannot tell a skipped initialization from a
        // completed one.
        if (!CacheUtil.isNetworkAvailable()) {
            return BaseResponse.success();
        }

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (Objects.isNull(orgInfo)) {
            return BaseResponse.success();
        }

        MDCUtils.putTraceId();
        OrgBasicInfoSyncRequest syncRequest = new OrgBasicInfoSyncRequest();
        syncRequest.setGroupId(orgInfo.getGroupId());
        syncRequest.setOrgId(orgInfo.getOrgId());
        syncRequest.setOrgPath(orgInfo.getPath());
        syncRequest.setPageNo(1);
        syncRequest.setPageSize(-1);

        // Exceptions thrown here or by the cache build propagate out of processRequest; only the
        // printer sync and DNS steps catch their own exceptions and log them.
        basicInfoSyncService.asyncTask(syncRequest);

        // 同步厨房打印配置
        ThreadPoolConfig.syncOrgDataTaskThreadPool.execute(() -> {
            try {
                KitchenPrinterConfigService.syncKitchenPrinterConfig();
            } catch (Exception e) {
                log.error("同步厨房打印机配置异常. ", e);
            }
        });

        // 缓存数据初始化
        ServerCacheBuild.build();

        try {
            // 阿里云dns 域名加载
            ALiYunDnsClient.getInstance().loadIps(EnvPropertyHelper.getEnvironmentProperty().getCloudLsPosShopHosts());
        } catch (Exception e) {
            log.error("加载阿里云DNS异常. ", e);
        }
        
        return BaseResponse.success();
    }
}
