/*
 * Authenticates a request before its handler runs, then exposes the caller's user and device for
 * the rest of the request. before checks that the token and logic version are present, and for POS
 * clients outside test mode compares versions with the host. It then loads the user for the token,
 * resolves the device, and compares the token against the one recorded for that account, device or
 * KDS identify code. When a different token is recorded, the caller's session is evicted and the
 * request is rejected. On success before fills RequestContext and MDC, after clears
 * RequestContext, and getExcludeHandler returns a fixed set of handler class names.
 */
package com.cylatia.localserver.web.interceptor;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.service.org.OrgBaseInfoService;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.core.interceptor.AroundInterceptor;
import com.cylatia.localserver.web.handler.basic.BasicInfoSyncHandler;
import com.cylatia.localserver.web.handler.basic.BasicInfoSyncTypeEnumHandler;
import com.cylatia.localserver.web.handler.basic.GetHostVersionHandler;
import com.cylatia.localserver.web.handler.basic.GetLsInfoHandler;
import com.cylatia.localserver.web.handler.basic.InitializeInfoHandler;
import com.cylatia.localserver.web.handler.cashPledge.SyncCashPledgeHandler;
import com.cylatia.localserver.web.handler.delivery.AddPriceDeliveryHandler;
import com.cylatia.localserver.web.handler.delivery.CancelDeliveryOrderHandler;
import com.cylatia.localserver.web.handler.delivery.CheckThirdDeliveryAuthHandler;
import com.cylatia.localserver.web.handler.delivery.ConfirmDeliveryHandler;
import com.cylatia.localserver.web.handler.delivery.CreateDeliveryOrderHandler;
import com.cylatia.localserver.web.handler.delivery.DeliveryOrderListHandler;
import com.cylatia.localserver.web.handler.delivery.GetCancelDeliveryPriceHandler;
import com.cylatia.localserver.web.handler.delivery.ThirdDeliveryPriceListHandler;
import com.cylatia.localserver.web.handler.device.ClearSiteInfoHandler;
import com.cylatia.localserver.web.handler.device.DeviceRegisterHandler;
import com.cylatia.localserver.web.handler.device.KdsLicenseHandler;
import com.cylatia.localserver.web.handler.goods.GetGoodsPictureListHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryWorkDateHandler;
import com.cylatia.localserver.web.handler.kds.KDSSaveScreenDetailHandler;
import com.cylatia.localserver.web.handler.kds.KDSScreenDetailQueryHandler;
import com.cylatia.localserver.web.handler.kds.KDSScreenParamQueryHandler;
import com.cylatia.localserver.web.handler.login.KdsLoginHandler;
import com.cylatia.localserver.web.handler.login.KdsQuickLoginHandler;
import com.cylatia.localserver.web.handler.login.LoginHandler;
import com.cylatia.localserver.web.handler.login.LogoutHandler;
import com.cylatia.localserver.web.handler.order.ClearOrderTableExclusiveHandler;
import com.cylatia.localserver.web.handler.org.OrgRegCheckHandler;
import com.cylatia.localserver.web.handler.org.OrgRegisterHandler;
import com.cylatia.localserver.web.handler.org.OrgUnBindHandler;
import com.cylatia.localserver.web.handler.posui.GetMenuPosTemplateHandler;
import com.cylatia.localserver.web.handler.print.CloudPrintHandler;
import com.cylatia.localserver.web.handler.print.GetPrintTicketJobHandler;
import com.cylatia.localserver.web.handler.print.GetPrintTicketJobTestHandler;
import com.cylatia.localserver.web.handler.print.PrintGroupSettingListHandler;
import com.cylatia.localserver.web.handler.print.PrintPingStatusHandler;
import com.cylatia.localserver.web.handler.print.PrintWsNoticeHandler;
import com.cylatia.localserver.web.handler.print.PrinterCallbackHandler;
import com.cylatia.localserver.web.handler.print.PrinterWarningHandler;
import com.cylatia.localserver.web.handler.print.UnPrintListHandler;
import com.cylatia.localserver.web.handler.shiftdaily.QueryBusinessDateAndShiftHandler;
import com.cylatia.localserver.web.handler.shiftdaily.TriggerExecuteAutoDailySettlementHandler;
import com.cylatia.localserver.web.handler.takeout.UpdateWorkDateHandler;
import com.cylatia.localserver.web.handler.test.CenterUpdateWorkDateHandler;
import com.cylatia.localserver.web.handler.test.GetChangePriceTakeoutOrderHandler;

import io.netty.handler.codec.http.FullHttpRequest;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

/**
 * 请求拦截器
 */
public class RequestInterceptor implements AroundInterceptor {
    /**
     * Both beans are fetched from PosContext when the interceptor is constructed, so they must
     * already be registered by then.
     */
    OrgBaseInfoService orgBaseInfoService = PosContext.getBean(OrgBaseInfoService.class);
    LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    @Override
    public void before(FullHttpRequest request, BaseRequest baseRequest, Map<String, Object> context) throws Exception {
        // baseRequest and its request header are dereferenced without null checks.
        String accessToken = baseRequest.getReqHeader().getAccessToken();
        if (StringUtils.isEmpty(accessToken)) {
            // The string passed to BusinessException is an error code; the same code is used with
            // MessagesProperties to look up message text.
            throw new BusinessException("0101010404");
        }

        // 提交的logic-version
        String logicVersion = baseRequest.getReqHeader().getVersion();
        if (StringUtils.isEmpty(logicVersion)) {
            throw new BusinessException("0101010012");
        }

        // 客户端请求类型
        Integer clientType = baseRequest.getClientType();

        // 判断主客端版本是否一致（如果版本不一致，会提示）
        if (!SaasIniProperties.isTestActive()) {
            // This check runs only outside test mode, and only when the client is a POS and its
            // version string differs from the host device's.
            String posLogicVersion = BizBaseUtil.getPosInfo().getDeviceInfo().getVersion();
            if (!logicVersion.equals(posLogicVersion) && ClientTypeEnum.isPos(clientType)) {
                // Dots are removed and the digits compared as integers: client "2.3.1" becomes 231
                // and host "2.2.9" becomes 229, so the client is newer and the message marks the
                // host (主) as needing an upgrade. A version with non-digit characters makes
                // parseInt throw NumberFormatException.
                if (Integer.parseInt(logicVersion.replaceAll("\\.", "")) > Integer.parseInt(posLogicVersion.replaceAll("\\.", ""))) {
                    throw new BusinessException("0101010407", MessagesProperties.getMessage("0101010407", new Object[]{"主", posLogicVersion, "(需升级)", logicVersion, ""}));
                }
                // This is reached when the client's number is not greater than the host's, so the
                // message marks the client (副) as needing an upgrade instead.
                throw new BusinessException("0101010407", MessagesProperties.getMessage("0101010407", new Object[]{"副", posLogicVersion, "", logicVersion, "(需升级)"}));
            }
        }

        // access_token鉴权
        UserInfo userInfo = this.getUserInfo(accessToken);
        if (userInfo == null) {
            throw new BusinessException("0101010405");
        }

        // identity_code鉴权
        boolean kds = ClientTypeEnum.isKDS(clientType);
        DeviceInfo deviceInfo = null;
        // KDS clients use the host's own device info, while other clients are looked up by the
        // identify code in their header.
        if (kds) {
            deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        } else {
            deviceInfo = orgBaseInfoService.getDeviceInfo(baseRequest.getReqHeader().getIdentifyCode());
        }
        if (deviceInfo == null) {
            throw new BusinessException("0101010305");
        }

        // 账户互顶token鉴权
        String shareToken;
        // KDS tokens are keyed by identify code and only read, never recorded here. Other clients
        // go through getAccountToken, which may record the caller's own token.
        if (kds) {
            shareToken = this.getKdsToken(baseRequest.getReqHeader().getIdentifyCode());
        } else {
            shareToken = this.getAccountToken(userInfo, deviceInfo);
        }
        // A blank token means nothing to compare against. A different token means another session
        // owns the key. For example, if "A" is recorded and this request carries "B", B's user
        // entry is dropped from the shared map and the cache, so B fails the access_token check
        // from then on.
        if (StringUtils.isNotBlank(shareToken) && !userInfo.getAccessToken().equals(shareToken)) {
            PosContext.removeShareObject(UserInfo.class, userInfo.getAccessToken());
            localCacheService.hdel("accessToken", accessToken);
            throw new BusinessException("0101010406");
        }

        // 将用户和设备信息放在请求上下文中
        RequestContext.setUser(userInfo);
        RequestContext.setToken(accessToken);
        RequestContext.setDevice(deviceInfo);
        MDC.put("deviceId", String.valueOf(deviceInfo.getDeviceId()));
        MDC.put("userId", String.valueOf(userInfo.getAccountId()));
    }

    @Override
    public void after(Object result, Map<String, Object> context) {
        RequestContext.clear();
    }

    @Override
    public Set<String> getExcludeHandler() {
        // A new set is built on each call, and it contains only class names.
        Set<String> excludeHandlers = new HashSet<>();
        excludeHandlers.add(DeviceRegisterHandler.class.getName());
        excludeHandlers.add(LoginHandler.class.getName());
        excludeHandlers.add(PrinterWarningHandler.class.getName());
        excludeHandlers.add(PrintPingStatusHandler.class.getName());
        excludeHandlers.add(LogoutHandler.class.getName());

        excludeHandlers.add(OrgRegCheckHandler.class.getName());
        excludeHandlers.add(OrgUnBindHandler.class.getName());
        excludeHandlers.add(OrgRegisterHandler.class.getName());
        excludeHandlers.add(QueryBusinessDateAndShiftHandler.class.getName());

        excludeHandlers.add(GetPrintTicketJobHandler.class.getName());
        excludeHandlers.add(GetPrintTicketJobTestHandler.class.getName());
        excludeHandlers.add(UnPrintListHandler.class.getName());
        excludeHandlers.add(PrintWsNoticeHandler.class.getName());
        excludeHandlers.add(PrinterCallbackHandler.class.getName());
        excludeHandlers.add(CloudPrintHandler.class.getName());
        excludeHandlers.add(ClearSiteInfoHandler.class.getName());

        excludeHandlers.add(UpdateWorkDateHandler.class.getName());
        excludeHandlers.add(CenterUpdateWorkDateHandler.class.getName());
        excludeHandlers.add(InitializeInfoHandler.class.getName());

        excludeHandlers.add(AddPriceDeliveryHandler.class.getName());
        excludeHandlers.add(CancelDeliveryOrderHandler.class.getName());
        excludeHandlers.add(CheckThirdDeliveryAuthHandler.class.getName());
        excludeHandlers.add(ConfirmDeliveryHandler.class.getName());
        excludeHandlers.add(CreateDeliveryOrderHandler.class.getName());
        excludeHandlers.add(DeliveryOrderListHandler.class.getName());
        excludeHandlers.add(GetCancelDeliveryPriceHandler.class.getName());
        excludeHandlers.add(ThirdDeliveryPriceListHandler.class.getName());
        excludeHandlers.add(GetChangePriceTakeoutOrderHandler.class.getName());
        excludeHandlers.add(TriggerExecuteAutoDailySettlementHandler.class.getName());
        excludeHandlers.add(SyncCashPledgeHandler.class.getName());
        excludeHandlers.add(KdsLoginHandler.class.getName());
        excludeHandlers.add(KdsQuickLoginHandler.class.getName());
        excludeHandlers.add(KdsLicenseHandler.class.getName());
        excludeHandlers.add(PrintGroupSettingListHandler.class.getName());
        excludeHandlers.add(KDSScreenDetailQueryHandler.class.getName());
        excludeHandlers.add(KDSSaveScreenDetailHandler.class.getName());
        excludeHandlers.add(KDSQueryWorkDateHandler.class.getName());
        excludeHandlers.add(KDSScreenParamQueryHandler.class.getName());
        excludeHandlers.add(ClearOrderTableExclusiveHandler.class.getName());
        excludeHandlers.add(GetMenuPosTemplateHandler.class.getName());
        excludeHandlers.add(GetGoodsPictureListHandler.class.getName());

        excludeHandlers.add(BasicInfoSyncHandler.class.getName());
        excludeHandlers.add(BasicInfoSyncTypeEnumHandler.class.getName());
        excludeHandlers.add(GetHostVersionHandler.class.getName());
        excludeHandlers.add(GetLsInfoHandler.class.getName());

        return excludeHandlers;
    }

    /**
     * Two-level lookup: the in-memory shared map first, then the cache hash. A blank cache value
     * leaves the result null.
     */
    private UserInfo getUserInfo(String accessToken) throws SQLException {
        UserInfo userInfo = PosContext.getShareObject(UserInfo.class, accessToken);
        if (userInfo == null) {
            String userInfoJson = localCacheService.hget("accessToken", accessToken);
            if (StringUtils.isNotBlank(userInfoJson)) {
                // The parsed object is put in the shared map, so later requests with the same
                // token skip both the cache read and the JSON parse.
                userInfo = JSONObject.parseObject(userInfoJson, UserInfo.class);
                PosContext.setShareObject(UserInfo.class, accessToken, userInfo);
            }
        }
        return userInfo;
    }

    private String getAccountToken(UserInfo userInfo, DeviceInfo deviceInfo) throws SQLException {
        String shareMapKey;
        // With multi-device login, the token is keyed by device id, so each device has its own,
        // and any account-keyed entry is removed. Otherwise it is keyed by account id, giving one
        // token per account across devices, and any device-keyed entry is removed. This way an
        // entry left by the other mode does not stay in either store.
        if (ParamConfigUtils.isAllowMultiDeviceLogin()) {
            shareMapKey = String.valueOf(deviceInfo.getDeviceId());
            localCacheService.hdel("accountToken", String.valueOf(userInfo.getAccountId()));
            PosContext.removeShareObject(String.class, String.valueOf(userInfo.getAccountId()));
        } else {
            shareMapKey = String.valueOf(userInfo.getAccountId());
            localCacheService.hdel("accountToken", String.valueOf(deviceInfo.getDeviceId()));
            PosContext.removeShareObject(String.class, String.valueOf(deviceInfo.getDeviceId()));
        }
        // Same two-level lookup as getUserInfo: the shared map first, then the "accountToken"
        // hash, copying any hit into the map.
        String sharedToken = PosContext.getShareObject(String.class, shareMapKey);
        if (StringUtils.isBlank(sharedToken)) {
            sharedToken = localCacheService.hget("accountToken", shareMapKey);
            if (StringUtils.isNotBlank(sharedToken)) {
                PosContext.setShareObject(String.class, shareMapKey, sharedToken);
            }
        }
        // When nothing is recorded, the caller's own token is saved in both stores and returned,
        // so the comparison in before passes. For example, account 42 with token "A" records "42"
        // → "A", and a later request for account 42 with token "B" is rejected.
        if (StringUtils.isBlank(sharedToken)) {
            sharedToken = userInfo.getAccessToken();
            PosContext.setShareObject(String.class, shareMapKey, sharedToken);
            localCacheService.hset("accountToken", shareMapKey, sharedToken);
        }
        return sharedToken;
    }

    /**
     * Unlike getAccountToken, this never records a token, so a KDS identify code with nothing
     * stored returns blank and skips the comparison in before.
     */
    private String getKdsToken(String identityCode) throws SQLException {
        String sharedToken = PosContext.getShareObject(String.class, identityCode);
        if (StringUtils.isBlank(sharedToken)) {
            sharedToken = localCacheService.hget("accountToken", identityCode);
            if (StringUtils.isNotBlank(sharedToken)) {
                PosContext.setShareObject(String.class, identityCode, sharedToken);
            }
        }
        return sharedToken;
    }
}
