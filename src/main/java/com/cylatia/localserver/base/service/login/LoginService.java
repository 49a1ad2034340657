/*
 * Logs a user into this POS server and out again, keeping each session's token in local cache
 * hashes and in PosContext shared objects. Login resolves the org, the device and the user, then
 * replaces any earlier token for the same slot inside one transaction. It then clears the device's
 * order-exclusive entries, syncs device details to the cloud in the background, schedules
 * websocket tips, and builds the response. Logout removes the same token entries and exclusive
 * data. The instance keeps one shared field, the pending business-date tip, which each later login
 * replaces.
 */
package com.cylatia.localserver.base.service.login;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.convert.account.UserAccountConvert;
import com.cylatia.localserver.base.request.login.LoginRequest;
import com.cylatia.localserver.base.request.login.LogoutRequest;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.base.service.basic.OrgParamService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.base.service.org.OrgBaseInfoService;
import com.cylatia.localserver.base.vo.login.LoginResponse;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginService {
    private static final Logger log = LoggerFactory.getLogger(LoginService.class);

    /**
     * These collaborators are fetched from PosContext when the instance is constructed, so the
     * beans must already be registered before a LoginService is created.
     */
    private final UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    private final OrgBaseInfoService orgBaseInfoService = PosContext.getBean(OrgBaseInfoService.class);

    private final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    private final OrgParamService orgParamService = PosContext.getBean(OrgParamService.class);



    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();


    AbnormalOrderDao abnormalOrderDao = AbnormalOrderDao.getInstance();



    /**
     * Kept between logins so that each new qualifying login cancels the earlier scheduled tip
     * before it schedules another, and repeated logins do not stack several tips.
     */
    private ScheduledFuture<?> bizDateTipsFuture;

    /**
     * Throws BusinessException when the org, the device or the user cannot be resolved. The token
     * bookkeeping runs in one transaction so both hashes change together. Exclusive cleanup,
     * device sync and the tips run only after that transaction completes without throwing.
     */
    public LoginResponse login(LoginRequest loginRequest) throws Exception {
        // 1. 获取机构信息
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (orgInfo == null) {
            throw new BusinessException("CS001");
        }
        // 2. 校验设备
        DeviceInfo deviceInfo = checkDevice(loginRequest);
        // 3. 校验用户
        UserInfo userInfo = getUserInfo(loginRequest);
        userInfo.setDeviceId(deviceInfo.getDeviceId());

        // 获取登录账号key
        String keyId;
        // With multi-device login on, the session slot is per device; otherwise it is per account.
        // For example, account 7 logging in on devices 3 and 4 uses keys "3" and "4" in the first
        // mode. In the second mode both logins use key "7", so the second login replaces the first
        // token.
        if(ParamConfigUtils.isAllowMultiDeviceLogin()){
            keyId  = String.valueOf(deviceInfo.getDeviceId());
        }else {
            keyId = String.valueOf(userInfo.getAccountId());
        }

        LocalServerTransactionManager.execTransaction(() ->{

            // 4. 查询本地用户是否已经登录
            String accountToken = localCacheService.hget("accountToken", keyId);
            // 存在则删除之前token
            if (StringUtils.isNotBlank(accountToken)) {
                // 移除之前用户信息
                PosContext.removeShareObject(UserInfo.class, accountToken);
                // 移除之前的token
                localCacheService.hdel("accessToken", accountToken);
            }

            // 5. 维护用户token信息
            PosContext.setShareObject(UserInfo.class, userInfo.getAccessToken(), userInfo);
            // The accessToken hash maps each token to its user, and the accountToken hash maps the
            // slot key to its current token. Both are mirrored in PosContext, where logout looks
            // the user up by token.
            localCacheService.hset("accessToken", userInfo.getAccessToken(), userInfo);

            // 6. 维护用户帐号token
            PosContext.setShareObject(String.class, keyId, userInfo.getAccessToken());
            localCacheService.hset("accountToken", keyId, userInfo.getAccessToken());
            // The transaction callback must return a value; nothing is needed from it, so it
            // returns null.
            return null;
        });

        // 7. 清理排他表数据
        clearOrderTableExclusive(deviceInfo.getIdentifyCode());


        // 8. 同步POS版本信息
      if(CacheUtil.isNetworkAvailable()){
          // Runs on the task pool, and only while the network is flagged as available, so a slow
          // or failing cloud call cannot delay or fail the login. Errors are only logged.
          ThreadPoolConfig.taskThreadPool.execute(() -> {
              try {
                  // MDC values are thread-local, so a trace id is set on the pool thread to give
                  // its log lines one.
                  MDCUtils.putTraceId();
                  syncPOSVersion(loginRequest);
              } catch (Exception e) {
                  log.error("日结&班次信息处理异常", e);
              }
          });
      }

        // 9 日结变更提示
        shiftDailyHandler(loginRequest);

        // 10. 异常订单信息推送
        sendAbnormalOrderMessage();
        LoginResponse loginResponse = new LoginResponse();
        UserInfo userInfoVO = LsBeanUtil.toBean(userInfo, UserInfo.class);
        // Permissions and function rights are attached to the bean returned by LsBeanUtil.toBean,
        // which is the object the response carries.
        userInfoVO.setBusinessPermission(getBusinessPermission(userInfoVO.getAccountId()));
        userInfoVO.setFunctionRightList(BizBaseUtil.getAccountRight(userInfoVO.getAccountId()));
        // 返回数据
        loginResponse.setUserInfo(userInfoVO);
        loginResponse.setOrgInfo(orgInfo);
        loginResponse.setAccessToken(userInfoVO.getAccessToken());
        loginResponse.setBizType(deviceInfo.getBizType());
        loginResponse.setOrgParam(orgParamService.getParamMap());
        loginResponse.setOrgParamExt(orgParamService.getParamExtMap());
        // The version comes from this POS's own device info, not from the version in the request
        // header.
        loginResponse.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        return loginResponse;
    }

    /**
     * Acts only when the request comes from the device this POS runs on and business-day
     * management is on. Any exception, including a null POS info, is logged and swallowed, so
     * login still succeeds.
     */
    private void shiftDailyHandler(LoginRequest loginRequest) {

        try {
            log.info("login shift daily handler params:{}", JSON.toJSONString(loginRequest));
            String identifyCode = Objects.requireNonNull(BizBaseUtil.getPosInfo()).getDeviceInfo().getIdentifyCode();
            // 判断是否是设备登录，且开启了营业日提示
            if (loginRequest.getReqHeader().getIdentifyCode().equals(identifyCode) && BizBaseUtil.isOpenBizDayManage()) {
                // 获取营业日期
                Long businessDate = BizBaseUtil.getBusinessDate();
                Long currentDate = TimeUtil.currentTimeYMD();
                // The two day values are compared as Longs. A business day smaller than today
                // schedules a tip; an equal or null business day sends nothing.
                if (businessDate != null && businessDate < currentDate) {
                    // businessDate小于当前时间，说明营业日小于自然日，发送消息
                    log.info("当前营业日期小于自然日：{}", businessDate);
                    // 取消上次的任务
                    if (bizDateTipsFuture != null && !bizDateTipsFuture.isCancelled()) {
                        // cancel(false) does not interrupt a tip that is already being sent; it
                        // only stops one that is still waiting.
                        bizDateTipsFuture.cancel(false);
                    }
                    // The topic name is suffixed with the device's identify code, so only that
                    // device's subscribers receive the tip, five seconds after login.
                    bizDateTipsFuture = ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                        // 延迟5s发送消息
                        WsServerManager.sendTopicMsg(
                                "tp_shift_tips_" + Objects.requireNonNull(BizBaseUtil.getPosInfo()).getDeviceInfo().getIdentifyCode(),
                                JSONObject.toJSONString(PushMessage.createBizDateTipsMessage(businessDate)));
                    }, 5, TimeUnit.SECONDS);

                }
            }
        } catch (Exception e) {
            log.error("日结通知前端，营业日变更，报异常，失败！", e);
        }
    }

    /**
     * Looks the device up by the identify code in the request header and throws "0101010305" when
     * none matches. Both login and the background sync call it, so the sync reads the device
     * again.
     */
    private DeviceInfo checkDevice(LoginRequest loginRequest) throws Exception {
        // 1. 查询设备
        DeviceInfo deviceInfo = orgBaseInfoService.getDeviceInfo(loginRequest.getReqHeader().getIdentifyCode());
        if (deviceInfo == null) {
            throw new BusinessException("0101010305");//设备不存在
        }
        return deviceInfo;
    }


    private void syncPOSVersion(LoginRequest loginRequest) throws Exception {

        // 1. 获取设备
        DeviceInfo device = checkDevice(loginRequest);
        // 2. 获取设备名称
        String deviceName  ;
        // For the POS's own device, the name comes from POS info and is cut to its first 32
        // characters; for example, a 40-character name keeps characters 0 to 31. Other devices
        // send their stored name unchanged.
        if(BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode().equals(loginRequest.getReqHeader().getIdentifyCode())){
            deviceName = BizBaseUtil.getPosInfo().getDeviceInfo().getDeviceName();
            if(deviceName.length()>32){
                deviceName = deviceName.substring(0,32);
            }
        }else {
            deviceName = device.getDeviceName();
        }

        // 3. 同步云端设备信息，更新设备信息
       try{
           // The network flag is checked again inside the task. Any failure of the cloud post is
           // logged and not rethrown.
           if(CacheUtil.isNetworkAvailable()){
               String updateDeviceUrl = CloudUrlInfo.Device.updateDeviceUrl;

               JSONObject requestCloudUpdateDevice = new JSONObject();
               requestCloudUpdateDevice.put("deviceId",device.getDeviceId());
               requestCloudUpdateDevice.put("groupId",BizBaseUtil.getOrgInfo().getGroupId());
               requestCloudUpdateDevice.put("orgId",BizBaseUtil.getOrgInfo().getOrgId());
               requestCloudUpdateDevice.put("ipAddress",loginRequest.getReqHeader().getIpAddress());
               requestCloudUpdateDevice.put("screenWidth",loginRequest.getScreenWidth());
               requestCloudUpdateDevice.put("screenHeight",loginRequest.getScreenHeight());
               requestCloudUpdateDevice.put("deviceName",deviceName);
               requestCloudUpdateDevice.put("version",loginRequest.getReqHeader().getVersion());
               log.info("更新设备信息的url:{}更新设备信息请求云端参数:{}",updateDeviceUrl,BaseUtil.toJSONString(requestCloudUpdateDevice));
               HttpClientUtil.doPostWithHeader(updateDeviceUrl, requestCloudUpdateDevice);
           }
       }catch (Exception e){
           log.error("更新设备信息异常",e);
       }

    }




    /**
     * Serialises the auth info to JSON and parses it back as BusinessPermission, so only fields
     * whose names match are carried over.
     */
    private UserInfo.BusinessPermission getBusinessPermission(Long accountId) {
        // 1. 获取账号权限
        return JSONObject.parseObject(JSONObject.toJSONString(BizBaseUtil.getUserAuthInfo(accountId)), UserInfo.BusinessPermission.class);
    }



    /**
     * 登出
     */
    public void logout(LogoutRequest request) {
        // 1. 获取用户信息
        UserInfo userInfo = PosContext.getShareObject(UserInfo.class, request.getReqHeader().getAccessToken());
        // When the token has no in-memory user, only the cache hash entry and the exclusive data
        // are cleared. Otherwise the slot key is rebuilt by the same rule as login, so the
        // matching in-memory token entry is removed.
        if (userInfo != null) {
            // 2. 移除之前用户信息
            PosContext.removeShareObject(UserInfo.class, request.getReqHeader().getAccessToken());
            // 3. 移除之前的token
            String keyId = ParamConfigUtils.isAllowMultiDeviceLogin() ? String.valueOf(userInfo.getDeviceId()) : String.valueOf(userInfo.getAccountId());
            PosContext.removeShareObject(String.class, keyId);
        }
        // 4. 从localCache的token全局哈希表中删除token，更新到本地库
        localCacheService.hdel("accessToken", request.getReqHeader().getAccessToken());
        // Exclusive cleanup runs only when the request carries an identify code.
        if (StringUtils.isNotBlank(request.getReqHeader().getIdentifyCode())) {
            // 5. 清理排他表数据
            clearOrderTableExclusive(request.getReqHeader().getIdentifyCode());
        }
    }

    /**
     * A short account is tried first: its password must match and it must be active, and then its
     * linked account is loaded. Otherwise the login name is looked up as a full account. A wrong
     * password throws "0101010403" at once. A missing account triggers syncAccountData and one
     * repeat of the same lookup.
     */
    private UserInfo getUserInfo(LoginRequest loginRequest) throws SQLException {
        String loginName = loginRequest.getLoginName();
        String loginPwd = loginRequest.getLoginPwd();
        UserAccount userAccount = null;
        ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
        if (shortAccount != null) {
            // 验证短号登录密码不正确，抛异常
            if (!shortAccount.getShortLoginPwd().equals(loginPwd)) {
                throw new BusinessException("0101010403");
            } else if (shortAccount.getIsActive() != 1) {
                throw new BusinessException("0101010402");
            } else {
                userAccount = userAccountService.getAccountByAccountId(shortAccount.getAccountId());
            }
        } else {
            userAccount = userAccountService.getUserAccount(loginName);
            if (userAccount != null && !userAccount.getLoginPwd().equals(loginPwd)) {
                throw new BusinessException("0101010403");
            }
        }

        if (userAccount == null) {
            userAccountService.syncAccountData();
            shortAccount = shortAccountDao.getShortAccount(loginName);
            if (shortAccount != null) {
                // 验证短号登录密码不正确，抛异常
                if (!shortAccount.getShortLoginPwd().equals(loginPwd)) {
                    throw new BusinessException("0101010403");
                } else if (shortAccount.getIsActive() != 1) {
                    throw new BusinessException("0101010402");
                } else {
                    userAccount = userAccountService.getAccountByAccountId(shortAccount.getAccountId());
                }
            } else {
                userAccount = userAccountService.getUserAccount(loginName);
                if (userAccount != null && !userAccount.getLoginPwd().equals(loginPwd)) {
                    throw new BusinessException("0101010403");
                }
            }

        }

        // Checked after the retry: no account gives "0101010401", and an inactive account gives
        // "0101010402", even when it was reached through an active short account.
        if (userAccount == null) {
            throw new BusinessException("0101010401");
        }
        if (userAccount.getIsActive() != 1) {
            throw new BusinessException("0101010402");
        }
        UserInfo userInfo = UserAccountConvert.INSTANCE.entityToVo(userAccount);
        // shortAccount holds the value from the last lookup, so these flags reflect the retry
        // whenever the retry ran.
        if (shortAccount != null) {
            userInfo.setIsShortAccountLogin(true);
            userInfo.setShortAccountId(shortAccount.getShortAccountId());
            userInfo.setShortLoginName(shortAccount.getShortLoginName());
        }

        if (StringUtils.isBlank(userAccount.getRoleIds())) {
            userInfo.setRoleIdList(Collections.emptyList());
        } else {
            // Role ids arrive as a comma-separated string and blank pieces are dropped; for
            // example, "3,,5," becomes [3, 5]. A piece that is not a number makes Long.parseLong
            // throw NumberFormatException.
            userInfo.setRoleIdList(Arrays.stream(userAccount.getRoleIds().split(",")).filter(StringUtils::isNotBlank).map(Long::parseLong).collect(Collectors.toList()));
        }
        userInfo.setAccessToken(userInfo.getAccessToken());
        return userInfo;
    }

    



    /**
     * Pushes the abnormal-order count five seconds later. If the count query fails, the error is
     * logged and a count of 0 is sent.
     */
    private void sendAbnormalOrderMessage() {
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            long count;
            try {
                count = abnormalOrderDao.countAbnormal();
            } catch (Exception e) {
                log.error("sendAbnormalOrderMessage error", e);
                count = 0;
            }
            WsServerManager.sendTopicMsg("tp_abnormal_order", BaseUtil.toJSONString(PushMessage.createAbnormalOrderMessage(count)));
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * orderExclusiveDevice maps a device code to its table number, and orderExclusive plus that
     * number holds the device's entry. For example, table "2" means the entry is removed from
     * "orderExclusive2". Both deletes share one transaction, and errors are logged, not thrown, so
     * login and logout carry on.
     */
    public void clearOrderTableExclusive(String posClientSN) {
        try {
            // 获取大表分表号
            String exclusiveTable = localCacheService.hget("orderExclusiveDevice", posClientSN);
            // No table recorded for this device means there is nothing to clear.
            if (StringUtils.isBlank(exclusiveTable)) {
                return;
            }
            LocalServerTransactionManager.execTransaction(() -> {
                // hdel orderExclusiveDevice {posClientSN}
                localCacheService.hdel("orderExclusiveDevice", posClientSN);
                // hdel orderExclusive{exclusiveTable} {posClientSN}
                localCacheService.hdel("orderExclusive" + exclusiveTable, posClientSN);
                return null;
            });
        } catch (Exception e) {
            log.error("clearOrderTableExclusive error:", e);
        }
    }



}
