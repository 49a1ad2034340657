/*
 * Registers this local server with the cloud for a store and checks that registration on restart.
 * orgRegister validates state and delegates the cloud call to registerPOS. registerPOS builds a
 * PosInfo from the reply and writes it both to LocalCacheService and to PosContext under
 * "POS_INFO". orgRegister then starts device-info and data-sync tasks, registers the local network
 * service, and removes other orgs' daily settlement records. orgIsRegister compares the cached org
 * with the requested one and, when online, with the cloud's view of this device; on a cloud
 * mismatch it clears local site info. orgRegCheck uses that result either to refresh the stored
 * version or to unbind the device in the cloud.
 */
package com.cylatia.localserver.base.service.org;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.enums.ServiceTypeEnum;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.request.org.OrgRegCheckRequest;
import com.cylatia.localserver.base.request.org.OrgRegisterRequest;
import com.cylatia.localserver.base.service.basic.NotifyWorkDateService;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.device.ClearSiteInfoService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.util.Base60Util;
import com.cylatia.localserver.base.vo.org.DeviceRegisterResponse;
import com.cylatia.localserver.base.vo.org.OrgResponse;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.jmdns.ServiceRegistry;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;

import java.sql.SQLException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 组织信息service
 */
public class OrgRegService {

    private static final Logger log = LoggerFactory.getLogger(OrgRegService.class);
    /**
     * These beans are looked up from PosContext when an OrgRegService is constructed, so they must
     * already be registered by then.
     */
    LocalCacheService cacheService = PosContext.getBean(LocalCacheService.class);
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);
    private final OrgBaseInfoService orgBaseInfoService = PosContext.getBean(OrgBaseInfoService.class);
    private final ClearSiteInfoService clearSiteInfoService = PosContext.getBean(ClearSiteInfoService.class);
    private final NotifyWorkDateService notifyWorkDateService = PosContext.getBean(NotifyWorkDateService.class);
    DailySettlementRecordsDao dailySettlementRecordsDao = DailySettlementRecordsDao.getInstance();

    /**
     * 组织注册
     *
     * @return 注册结果
     */
    public Object orgRegister(OrgRegisterRequest req) throws Exception {
        // 1.验证是否注册
        if (!req.getRcCode()) {
            // Only the registration-code path rejects an org that is already registered. The
            // rcCode path skips this check and asks the cloud for the state instead.
            if (orgIsRegister(req.getOrgId())) {
                throw new BusinessException("0101010004", MessagesProperties.getMessage("0101010004", new String[]{String.valueOf(BizBaseUtil.getOrgInfo().getOrgId())}));
            }
        }
        // 2.当前POS机已有注册信息时不允许再次注册
        if (Objects.nonNull(BizBaseUtil.getPosInfo())) {
            throw new BusinessException("0101010008", MessagesProperties.getMessage("0101010008"));
        }
        // 3. 注册
        PosInfo posInfo = registerPOS(req);
        // 4.1 注册成功，更新云端设备信息
        if (posInfo == null) {
            // registerPOS returns null only on the rcCode path when the cloud reports a register
            // state of 0. In that case nothing has been cached and no follow-up tasks run.
            return null;
        }
        OrgInfo orgInfo = posInfo.getOrgInfo();
        // The cloud device update runs on the task pool, so it neither delays nor fails the
        // registration. It is skipped entirely when the network is reported unavailable, and any
        // error is only logged.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                // MDC is thread-local, so the pool thread needs its own trace id for these log
                // lines.
                MDCUtils.putTraceId();
                if (CacheUtil.isNetworkAvailable()) {
                    // 更新云端设备信息
                    String url = CloudUrlInfo.Device.updateDeviceUrl;
                    JSONObject jo = new JSONObject();
                    DeviceInfo deviceInfo = posInfo.getDeviceInfo();
                    jo.put("deviceId", deviceInfo.getDeviceId());
                    jo.put("groupId", orgInfo.getGroupId());
                    jo.put("orgId", orgInfo.getOrgId());
                    jo.put("ipAddress", deviceInfo.getIpAddress());
                    jo.put("deviceName", deviceInfo.getDeviceName());
                    // The version sent here comes from the request header. registerPOS and
                    // ServiceRegistry use req.getVersion() instead.
                    String version = req.getReqHeader().getVersion();
                    jo.put("version", version);
                    log.info("\u66f4\u65b0\u8bbe\u5907\u4fe1\u606f\u7684url:{}\u66f4\u65b0\u8bbe\u5907\u4fe1\u606f\u8bf7\u6c42\u4e91\u7aef\u53c2\u6570:{}", url, BaseUtil.toJSONString(jo));
                    HttpClientUtil.doPostWithHeader(url, jo);
                }
            } catch (Exception e) {
                log.error("update device info-error", e);
            }
        });
        // 4.2 注册成功后，执行异步同步数据任务
        OrgBasicInfoSyncRequest request = OrgBasicInfoSyncRequest.builder().groupId(Long.valueOf(posInfo.getGroupId())).orgId(posInfo.getOrgId())
                .pageNo(1).pageSize(-1).build();
        // The sync request is built from the newly registered group and org ids and handed to the
        // sync service's asyncTask.
        basicInfoSyncService.asyncTask(request);
        // 5. 注册服务
        ServiceRegistry.register(req.getVersion(), String.valueOf(posInfo.getOrgInfo().getGroupId()), posInfo.getOrgInfo().getOrgId(), posInfo.getOrgInfo().getOrgName());

        // 将非当前门店的日结记录delete
        try {
            // A SQL failure here is only logged, so registration still returns its response.
            dailySettlementRecordsDao.removeOtherOrgRecord(posInfo.getOrgId());
        } catch (SQLException e) {
            log.error("delete dailySettlementRecords-error",e);
        }
        return new OrgResponse(posInfo.getOrgInfo());
    }

    /**
     * 重启服务注册检查
     */
    public Object orgRegCheck(OrgRegCheckRequest req) {
        // 1. 验证是否注册
        Boolean isReg = orgIsRegister(req.getOrgId());
        // 2. 已注册时更新当前设备信息中的版本号，并同步到缓存
        if (isReg) {
            try {
                // 设备未变更时才更新
                DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
                // The version is refreshed only when the cached device's identify code matches the
                // one in the request header. Otherwise nothing is written.
                if (deviceInfo.getIdentifyCode().equals(req.getReqHeader().getIdentifyCode())) {
                    PosInfo posInfo = BizBaseUtil.getPosInfo();
                    // The cached DeviceInfo object is modified in place and then set back on the
                    // PosInfo that is written below.
                    deviceInfo.setVersion(req.getReqHeader().getVersion());
                    posInfo.setDeviceInfo(deviceInfo);
                    //DB refresh
                    LocalServerTransactionManager.execTransaction(() -> {
                        // 覆盖缓存数据
                        cacheService.del("POS_INFO");
                        // 本地缓存删除原内容
                        PosContext.removeShareObject(PosInfo.class, "POS_INFO");
                        // 缓存更新为最新内容
                        cacheService.hset("POS_INFO", "POS_INFO", posInfo);
                        // 本地缓存放入最新内容
                        PosContext.setShareObject(PosInfo.class, "POS_INFO", posInfo);
                        return null;
                    });
                }
            } catch (Exception e) {
                // Failures while refreshing are logged, and the method still returns true.
                log.error("orgRegCheck-error", e);
            }
        } else {
            // 设备未注册
            try {
                // 解绑设备
                String url = CloudUrlInfo.Device.deviceUnbindUrl;
                // The unbind request carries only the identify code from the request header.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("identifyCode", req.getReqHeader().getIdentifyCode());
                log.info("\u89e3\u7ed1\u8bbe\u5907\u7684url:{}\u89e3\u7ed1\u8bbe\u5907\u8bf7\u6c42\u4e91\u7aef\u53c2\u6570:{}", url, JSON.toJSONString(jsonObject));
                JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
                // This exception is caught by the surrounding block and logged, so the caller
                // still just receives false.
                if (result == null || result.isEmpty()) {
                    throw new BusinessException("0101010034");
                }
                log.info("\u89e3\u7ed1\u8bbe\u5907\u7684\u7ed3\u679c:{}", JSON.toJSONString(result));
                if (!result.getBoolean("success")) {
                    // 错误码100000002不视为解绑失败
                    if (result.getString("code").equals("100000002")) {
                        return isReg;
                    }
                    throw new BusinessException(result.getString("code"), result.getString("message"));
                }
            } catch (Exception e) {
                log.error("orgRegCheck-error", e);
            }
        }
        // Every path out of the unbound branch returns false: code 100000002 returns early, and
        // other errors are logged.
        return isReg;
    }

    /**
     * 判断设备是否注册
     */
    public Boolean orgIsRegister(Long orgId) {
        // 缓存获取最新数据
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        log.info("orgIsRegister-orgId->{},orgInfo->{}", orgId, JSON.toJSONString(orgInfo));
        // A missing cached org, a missing cached org id or a null argument all count as not
        // registered, and no clearing happens.
        if (Objects.isNull(orgInfo) || Objects.isNull(orgInfo.getOrgId()) || Objects.isNull(orgId)) {
            return false;
        }
        if (!orgInfo.getOrgId().equals(orgId)) {
            return false;
        }
        // Without network, the local org-id match alone decides, and the cloud is not consulted.
        if (!CacheUtil.isNetworkAvailable()) {
            if (Objects.equals(orgId, orgInfo.getOrgId())) {
                return true;
            }
            clearSiteInfoService.clear();
            return false;
        }
        // 以防云端设备信息中组织与本地组织不一致，实时调用接口判断
        DeviceInfo deviceInfo = null;
        try {
            // The identify code comes from the cached PosInfo's device.
            deviceInfo = orgBaseInfoService.getCloudDeviceInfo(BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode());
        } catch (Exception e) {
            log.error("orgIsRegister-getCloudDeviceInfo-error", e);
            // Any failure of the cloud lookup counts as registered. This includes an empty or
            // unsuccessful reply, which getCloudDeviceInfo raises as an exception, and local site
            // info is left untouched.
            return true;
        }
        log.info("getCloudDeviceInfo-orgIsRegister-deviceInfo->{}", JSON.toJSONString(deviceInfo));
        // Registered only when the cloud returns a device, meaning one with a deviceCode, whose
        // org id equals the cached one.
        if (Objects.nonNull(deviceInfo) && Objects.equals(deviceInfo.getOrgId(), orgInfo.getOrgId())) {
            return true;
        }
        // A null device or a device bound to another org clears local site info before returning
        // false.
        clearSiteInfoService.clear();
        return false;
    }

    /**
     * 注册设置信息
     *
     * @throws Exception
     */
    public PosInfo registerPOS(OrgRegisterRequest req) throws Exception {
        // 2.注册设备
        PosInfo posInfo;
        String cloudUrl = "";
        // The rcCode flag picks the mode. When true, it asks for the registration state by
        // identify code. When false, it registers with a registration code.
        if (req.getRcCode()) {
            cloudUrl = CloudUrlInfo.Device.getRegisterStateUrl;
        } else {
            cloudUrl = CloudUrlInfo.Device.deviceRegUrl;
        }
        // 构建注册请求云端的参数
        JSONObject paramJo = new JSONObject();
        JSONObject result;
        DeviceRegisterResponse response;
        if (req.getRcCode()) {
            paramJo.put("identifyCode", req.getIdentifyCode());
            log.info("\u5e97\u94fa\u6ce8\u518c\u83b7\u53d6\u7684url:{},\u5e97\u94fa\u6ce8\u518c\u83b7\u53d6\u8bf7\u6c42\u4e91\u7aef\u53c2\u6570:{}", cloudUrl, BaseUtil.toJSONString(paramJo));
            result = HttpClientUtil.doPostWithHeader(cloudUrl, paramJo);
        } else {
            String registrationCode = req.getRegistrationCode();
            Long orgId =null;
            Long groupId = null;
            try {
                // The code is split on "Z": the part before is Base60-decoded as groupId and the
                // part after as orgId. For example, "abcZdef" yields code[0] "abc" and code[1]
                // "def". A code without "Z" fails on code[1], and any decode failure is rethrown
                // as BusinessException "0101010003".
                String[] code = registrationCode.split("Z");
                groupId = Base60Util.decode(code[0]);
                orgId = Base60Util.decode(code[1]);
            }catch (Exception e){
                log.error("\u6388\u6743\u7801\u89e3\u6790\u9519\u8bef",e);
                throw new BusinessException("0101010003","\u6536\u94f6\u673a\u6388\u6743\u7801\u9519\u8bef");
            }
            log.info("RegistrationCode\u6388\u6743\u7801:{},\u89e3\u6790\u7ed3\u679c:groupId->{},orgId->{}", registrationCode,groupId,orgId);
            paramJo.put("orgId", orgId);
            paramJo.put("groupId", groupId);
            paramJo.put("identifyCode", req.getIdentifyCode());
            paramJo.put("registrationCode", registrationCode);
            // Names longer than 32 characters are cut to their first 32 for the cloud only. For
            // example, a 40-character name sends characters 0 to 31. buildPosInfo stores the
            // request's name as given.
            paramJo.put("deviceName", req.getDeviceName().length() > 32 ? req.getDeviceName().substring(0, 32) : req.getDeviceName());
            paramJo.put("deviceType", req.getDeviceType());
            paramJo.put("ipAddress", req.getIpAddress());
            paramJo.put("clientType", req.getClientType());
            paramJo.put("serviceType", ServiceTypeEnum.Server.getCode());
            String version = req.getVersion();
            paramJo.put("version", version);
            // 将groupId设置到日志的MDC变量
            MDC.put("groupId", String.valueOf(groupId));
            log.info("\u5e97\u94fa\u6ce8\u518c\u7684url:{},\u5e97\u94fa\u6ce8\u518c\u8bf7\u6c42\u4e91\u7aef\u53c2\u6570:{}", cloudUrl, BaseUtil.toJSONString(paramJo));
            result= HttpClientUtil.doPostWithHeader(cloudUrl, paramJo);
        }
        // An empty reply and an unsuccessful reply both abort before anything is cached.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009",MessagesProperties.getMessage("0101010009"));
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        response = BaseUtil.toJavaBean(result, DeviceRegisterResponse.class);
        if (req.getRcCode()) {
            // In rcCode mode, a register state of 0 returns null before building or caching
            // anything.
            if (response.getRegisterState().intValue() == 0) {
                return null;
            }
        }

        // 3. save data to cache
        posInfo = buildPosInfo(response, req);
        // The PosInfo is written to LocalCacheService before PosContext. TEMPLATE_CONFIG_V2 is set
        // only if absent, so an existing value survives re-registration.
        cacheService.hset("POS_INFO", "POS_INFO", posInfo);
        //设置模板版本V2
        cacheService.setNx("TEMPLATE_CONFIG_V2", YesNoEnum.YES.getCode());
        PosContext.setShareObject(PosInfo.class, "POS_INFO", posInfo);
        // 注册完设备信息调用接口上报设备信息
        log.info("checkDeviceIsOnline start ......");
        JSONObject checkDeviceIsOnline = new JSONObject();
        checkDeviceIsOnline.put("groupId", response.getGroupId());
        checkDeviceIsOnline.put("orgId", response.getOrgId());
        checkDeviceIsOnline.put("firstPing", 1);
        checkDeviceIsOnline.put("deviceId", response.getDeviceId());
        checkDeviceIsOnline.put("version", req.getVersion());
        // The first-ping result is only logged. A failed or null reply does not stop registration.
        JSONObject checkResult = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Device.getDeviceIsEnableUrl, checkDeviceIsOnline);
        if (checkResult != null) {
            if (!checkResult.getBoolean("success")) {
                log.error("checkDeviceIsOnline error ......");
            } else {
                log.info("checkDeviceIsOnline success ......");
            }
        }
        // 注册成功后异步通知营业日变更
        ThreadPoolConfig.taskThreadPool.execute(() -> notifyWorkDateService.notifyWorkDateChange(0));

        log.info("\u5e97\u94fa\u6ce8\u518c\u6210\u529f\uff01");
        return posInfo;
    }

    /**
     * Org fields are all copied from the cloud reply. The device's ids, codes and brand also come
     * from the reply, while its name, identify code, type, client type and version come from the
     * request. The IP address prefers the reply's value and falls back to the request's when that
     * is null.
     */
    private PosInfo buildPosInfo(DeviceRegisterResponse response, OrgRegisterRequest req) {
        PosInfo posInfo = new PosInfo();
        OrgInfo orgInfo = new OrgInfo();
        orgInfo.setGroupId(response.getGroupId());
        orgInfo.setGroupName(response.getGroupName());
        orgInfo.setOrgId(response.getOrgId());
        orgInfo.setOrgCode(response.getOrgCode());
        orgInfo.setOrgName(response.getOrgName());
        orgInfo.setLink(response.getLinkTel());
        orgInfo.setAddress(response.getAddress());
        orgInfo.setWholeAddress(response.getWholeAddress());
        orgInfo.setRegistrationCode(response.getRegistrationCode());
        orgInfo.setPath(response.getOrgPath());
        orgInfo.setBrandId(response.getBrandId());
        orgInfo.setBrandName(response.getBrandName());
        posInfo.setOrgInfo(orgInfo);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setGroupId(response.getGroupId());
        deviceInfo.setBrandId(response.getBrandId());
        deviceInfo.setBrandName(response.getBrandName());
        deviceInfo.setOrgId(response.getOrgId());
        deviceInfo.setDeviceId(response.getDeviceId());
        deviceInfo.setDeviceCode(response.getDeviceCode());
        deviceInfo.setDeviceName(req.getDeviceName());
        deviceInfo.setIdentifyCode(req.getIdentifyCode());
        deviceInfo.setIpAddress(Objects.nonNull(response.getIpAddress()) ? response.getIpAddress() : req.getIpAddress());
        deviceInfo.setDeviceType(req.getDeviceType());
        deviceInfo.setClientType(req.getClientType());
        deviceInfo.setVersion(req.getVersion());
        posInfo.setDeviceInfo(deviceInfo);
        return posInfo;
    }

}
