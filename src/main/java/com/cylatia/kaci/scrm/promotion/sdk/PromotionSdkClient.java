/*
 * Exposes a promotion SDK as one process-wide client that is created from an ISdkInitService and
 * then forwards calculation, parameter building, synchronisation, validation and point-rule calls
 * to the engine singletons QlExpressEngineCalr, QlExpressEngineBuilder, QlExpressEngineSync,
 * QLExpressExecute and PointRuleCalr. The SdkService returned by initialisation is kept in a
 * static field and served through static getters for the log, database and cache services, so
 * other code can reach them without holding the client. getInstance has to run before getDbService
 * or getCache, which throw until then, while getLog falls back to a silent logger.
 */
package com.cylatia.kaci.scrm.promotion.sdk;

import com.cylatia.kaci.scrm.promotion.sdk.enums.PosEnvEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.exception.PromotionBizException;
import com.cylatia.kaci.scrm.promotion.sdk.member.PointRuleCalr;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCheckCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.CalrDeductPointBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.CalrGetPointBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkLimitPlanEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.member.CalrPointEntity;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QLExpressExecute;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QlExpressEngineBuilder;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QlExpressEngineCalr;
import com.cylatia.kaci.scrm.promotion.sdk.sync.QlExpressEngineSync;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkInitService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.template.SdkService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OkHttpUtil;

import java.util.List;

public class PromotionSdkClient {

    /**
     * volatile so that a thread seeing a non-null reference in the unsynchronised first check of
     * getInstance also sees a fully constructed client.
     */
    private static volatile PromotionSdkClient promotionSdkClient = null;

    /**
     * Assigned only inside getInstance's synchronised block; it stays null until then, which is
     * the condition the static getters test.
     */
    private static SdkService sdkService;

    /**
     * Double-checked locking: the first check skips the lock once a client exists, and the second
     * check inside the lock stops two racing callers from both running init. The argument is used
     * only on the first successful call; later calls return the existing client and ignore the
     * sdkInitService they pass.
     */
    public static PromotionSdkClient getInstance(ISdkInitService sdkInitService) {
        if (null != promotionSdkClient) {
            return promotionSdkClient;
        }
        synchronized (PromotionSdkClient.class) {
            if (null != promotionSdkClient) {
                return promotionSdkClient;
            }
            // sdkService is assigned before promotionSdkClient is set, so a caller that obtains
            // the client finds the service ready; if init throws, no client is stored and the next
            // call runs init again.
            sdkService = sdkInitService.init();
            promotionSdkClient = new PromotionSdkClient();

            // Gives OkHttpUtil's static log field the logger of the freshly initialised service.
            OkHttpUtil.log = sdkService.getLog();
        }
        return promotionSdkClient;
    }

    /**
     * 计算优惠
     */
    public PromotionCalrEntity calr(final SdkCalrBo sdkCalrBo) {
        return QlExpressEngineCalr.getInstance().calr(sdkCalrBo);
    }

    public PromotionCalrEntity certificateCheck(SdkCalrBo sdkCalrBo) {
        return QlExpressEngineCalr.getInstance().certificateCheck(sdkCalrBo);
    }

    /**
     * 执行优惠计算组装
     */
    public SdkCalrBo buildSdkCalrBo(final SdkCalrBuildBo sdkCalrBuildBo) {
        return QlExpressEngineBuilder.getInstance().buildSdkCalrBo(sdkCalrBuildBo);
    }

    /**
     * 组装检查商品参数
     */
    public SdkCalrBo buildCheckSdkCalrBo(SdkCheckCalrBuildBo sdkCheckCalrBuildBo) {
        return QlExpressEngineBuilder.getInstance().buildCheckSdkCalrBo(sdkCheckCalrBuildBo);
    }

    /**
     * 全量同步
     *
     * @param sdkSyncBo 同步数据
     */
    public void syncAll(final SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncAll(sdkSyncBo);
    }

    /**
     * 全量引擎
     *
     * @param sdkSyncBo 同步数据
     */
    public void syncAllEngine(final SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncAllEngine(sdkSyncBo);
    }

    /**
     * 单独同步活动
     */
    public List<SdkPromotionInfoBo> buildPromotionCache(Long userId, Long storeId) {
        // Runs three builder steps in order, each consuming the previous one's output: promotions
        // for the user and store, then engine objects built from those promotions, then the share
        // configuration built from those engines with POS_LOCAL execution. Only the promotion list
        // is returned to the caller.
        List<SdkPromotionInfoBo> sdkPromotionInfoBoList = QlExpressEngineBuilder.getInstance().buildPromotionCache(userId, storeId);
        List<EngineBo> engineBoList = QlExpressEngineBuilder.getInstance().buildEngineBoCache(userId, sdkPromotionInfoBoList);
        QlExpressEngineBuilder.getInstance().buildShareConfigCache(userId, storeId, engineBoList,
                SdkExecuteEnum.POS_LOCAL, null);
        return sdkPromotionInfoBoList;
    }

    /**
     * 同步分享
     */
    public void syncShare(final SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncShare(sdkSyncBo);
    }

    /**
     * 同步活动限制
     */
    public SdkLimitPlanEntity syncLimitPlan(SdkSyncBo sdkSyncBo) {
        return QlExpressEngineSync.getInstance().syncLimitPlan(sdkSyncBo);
    }

    /**
     * 同步优惠券核销顺序配置
     */
    public void syncExecuteOrder(SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncExecuteOrder(sdkSyncBo);
    }

    /**
     * 同步积分规则
     */
    public void syncPointRules(final SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncPointRules(sdkSyncBo);
    }

    /**
     * 接收mqtt消息
     */
    public void syncMqtt(String mqttMessage, final SdkSyncBo sdkSyncBo) {
        QlExpressEngineSync.getInstance().syncMqtt(mqttMessage, sdkSyncBo);
    }

    /**
     * 获取日志实例
     */
    public static ISdkLogService getLog() {
        // Before initialisation this returns a logger whose info and error do nothing, so early
        // logging calls are dropped instead of failing.
        if (null == sdkService) {
            return new ISdkLogService() {
                @Override
                public void info(String message, Object... args) {
                }

                @Override
                public void error(String message, Exception e) {
                }
            };
        }
        return sdkService.getLog();
    }

    /**
     * 获取数据库访问实例
     */
    public static ISdkEngineDbService getDbService() {
        if (null == sdkService) {
            // Unlike getLog, fails fast with PromotionBizException when getInstance has not yet
            // run, because there is no database service to hand back.
            throw new PromotionBizException("活动为初始化");
        }
        return sdkService.getSdkEngineDbService();
    }

    /**
     * 获取缓存实例
     */
    public static ISdkCacheService getCache() {
        if (null == sdkService) {
            // Same rule as getDbService: the cache service exists only after getInstance has
            // initialised sdkService.
            throw new PromotionBizException("活动为初始化");
        }
        return sdkService.getSdkCacheService();
    }

    /**
     * 获取本次支付适用的商户优惠券id
     */
    public List<Long> getVerifiedCouponIdList(PromotionCalrBo promotionCalrBo) {
        return QlExpressEngineBuilder.getInstance().getVerifiedCouponIdList(promotionCalrBo);
    }

    /**
     * pos端使用
     *
     */
    public SdkSyncBo getSdkSyncBo(String sourceType, Long tenantId, Long storeId, String requestClient,
                                  boolean promotionSdkDebug, String env) {
        // Both POS overloads pass true as the first flag to getEnvEnum, so only promotionSdkDebug
        // picks the environment; this overload fills the remaining SdkSyncBo constructor arguments
        // with fixed literals.
        PosEnvEnum posEnvEnum = PosEnvEnum.getEnvEnum(true, promotionSdkDebug);
        return new SdkSyncBo(sourceType, tenantId, storeId, requestClient, posEnvEnum, "1.0", env, "localServer", "mc_pos");
    }

    /**
     * Same environment choice as the overload above, but the vendor, sub-vendor, request and trace
     * ids come from the caller.
     */
    public SdkSyncBo getSdkSyncBo(String sourceType, Long tenantId, Long storeId, String requestClient, String vendorId,
                                  String subVendorId, String requestId, String traceId, boolean promotionSdkDebug) {
        PosEnvEnum posEnvEnum = PosEnvEnum.getEnvEnum(true, promotionSdkDebug);
        return new SdkSyncBo(sourceType, tenantId, storeId, requestClient, posEnvEnum, vendorId, subVendorId, requestId,
                traceId);
    }

    /**
     * 校验活动参数
     */
    public boolean validExecute(final EngineBo engineBo, final PromotionCalrBo promotionCalrBo,
                                final PromotionCalrEntity promotionCalrEntity, final MutexShareBo mutexShareBo) throws Exception {
        // Checked exceptions thrown by QLExpressExecute pass straight through to the caller.
        return QLExpressExecute.getInstance().validExecute(engineBo, promotionCalrBo, promotionCalrEntity, mutexShareBo);
    }

    /**
     * 执行活动计算
     */
    public ExecuteCalrResultEntity execute(EngineBo engineBo, PromotionCalrBo promotionCalrBo,
                                           PromotionCalrEntity promotionCalrEntity, MutexShareBo mutexShareBo, ExecuteCalrResultBo executeCalrResultBo) throws Exception {
        // The final argument is always YesOrNoEnum.YES, so callers of this client cannot select
        // the other value for that flag.
        return QLExpressExecute.getInstance().execute(engineBo, promotionCalrBo, promotionCalrEntity, mutexShareBo,
                executeCalrResultBo, YesOrNoEnum.YES.getValue());
    }


    /**
     *  计算获取积分
     */
    public CalrPointEntity calrGetPoint(CalrGetPointBo bizParam){
        // Point calculations go to PointRuleCalr and do not pass through the expression engine
        // classes.
        return PointRuleCalr.getInstance().calrGetPoint(bizParam);
    }

    /**
     * 计算扣减积分
     */
    public CalrPointEntity calrDeductPoint(CalrDeductPointBo bizParam){
        return PointRuleCalr.getInstance().calrDeductPoint(bizParam);
    }
}
