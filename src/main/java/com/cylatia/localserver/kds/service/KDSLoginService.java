/*
 * Logs a KDS terminal in, either with a password through a short account or a regular account, or
 * through a quick login that only checks that the group and store ids match this server. Both
 * paths register the session the same way. The token maps to the UserInfo in PosContext shared
 * objects and in the "accessToken" cache hash. The terminal's identify code maps to the token in
 * the "accountToken" hash. The caller then gets a response built from the user and the identify
 * code.
 */
package com.cylatia.localserver.kds.service;

import com.cylatia.kaci.base.domain.BaseCodeEnum;
import com.cylatia.localserver.base.convert.account.UserAccountConvert;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.kds.request.KdsLoginRequest;
import com.cylatia.localserver.kds.request.KdsQuickLoginRequest;
import com.cylatia.localserver.kds.vo.KdsLoginResponse;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * kds登陆业务处理
 */
@Slf4j
public class KDSLoginService {

    private final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    private final ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();
    private final UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    /**
     * Password login: resolve the user, register the terminal session, set the request context,
     * and return the token to the terminal.
     */
    public KdsLoginResponse kdsLogin(KdsLoginRequest reqBody) throws Exception {
        UserInfo userInfo = getUserInfo(reqBody);
        addRequestUserContext(reqBody.getReqHeader().getIdentifyCode(), userInfo);
        RequestContext.setUser(userInfo);
        RequestContext.setToken(userInfo.getAccessToken());
        return convert(reqBody.getReqHeader().getIdentifyCode(), userInfo);
    }

    private void addRequestUserContext(String identifyCode, UserInfo userInfo) {
        // The cache reads and writes run inside one local transaction. Example: terminal T holds
        // token X and logs in again with token Y. X is removed from the shared objects and from
        // the "accessToken" hash, Y is stored, and "accountToken"[T] becomes Y, so each terminal
        // keeps one token mapped.
        LocalServerTransactionManager.execTransaction(() -> {
            String oldToken = localCacheService.hget("accountToken", identifyCode);
            if (StringUtils.isNotBlank(oldToken)) {
                PosContext.removeShareObject(UserInfo.class, oldToken);
                localCacheService.hdel("accessToken", oldToken);
            }
            //给accessToken对象赋予userInfo
            PosContext.setShareObject(UserInfo.class, userInfo.getAccessToken(), userInfo);
            localCacheService.hset("accessToken", userInfo.getAccessToken(), userInfo);

            //将key-value设置为 kds终端id-登陆 accessToken
            PosContext.setShareObject(String.class, identifyCode, userInfo.getAccessToken());
            localCacheService.hset("accountToken", identifyCode, userInfo.getAccessToken());
            return null;
        });
        RequestContext.setUser(userInfo);
        RequestContext.setToken(userInfo.getAccessToken());
    }

    public KdsLoginResponse kdsQuickLogin(KdsQuickLoginRequest reqBody) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long currentGroupId = orgInfo.getGroupId();
        Long currentOrgId = orgInfo.getOrgId();
        // ObjectUtils.notEqual handles nulls, so a missing id in the request also counts as a
        // mismatch and fails authorization.
        if (ObjectUtils.notEqual(currentGroupId, reqBody.getGroupId()) || ObjectUtils.notEqual(currentOrgId, reqBody.getOrgId())) {
            throw new BusinessException(BaseCodeEnum.AUTHFAIL.getCode(), "授权异常,集团id或门店id不匹配");
        }

        // Quick login does not check a password. It uses a fixed account id and display name, and
        // the identity comes only from the group and store check above.
        UserInfo userInfo = new UserInfo();
        userInfo.setAccessToken(userInfo.getAccessToken());
        userInfo.setAccountId(BizConstants.KDS_QUICK_LOGIN_ACCOUNT_ID);
        userInfo.setLoginName("快速登录");
        userInfo.setUserName("快速登录");
        addRequestUserContext(reqBody.getReqHeader().getIdentifyCode(), userInfo);
        return convert(reqBody.getReqHeader().getIdentifyCode(), userInfo);
    }

    private UserInfo getUserInfo(KdsLoginRequest reqBody) throws SQLException {
        // The login name is tried as a short account first. The password is compared before the
        // active flag, so an inactive short account with a wrong password reports the password
        // error.
        ShortAccount shortAccount = shortAccountDao.getShortAccount(reqBody.getUserLoginName());
        UserAccount userAccount;
        if (shortAccount != null) {
            if (!shortAccount.getShortLoginPwd().equals(reqBody.getUserLoginPwd())) {
                throw new BusinessException("0101010403");
            }
            if (shortAccount.getIsActive() != 1) {
                throw new BusinessException("0101010402");
            }
            //用短帐号登录
            userAccount = userAccountService.getAccountByAccountId(shortAccount.getAccountId());
        } else {
            // For a regular account the password is checked only when the account exists. An
            // unknown name falls through to the not-found error below.
            userAccount = userAccountService.getUserAccount(reqBody.getUserLoginName());
            if (userAccount != null && !userAccount.getLoginPwd().equals(reqBody.getUserLoginPwd())) {
                throw new BusinessException("0101010403");
            }
        }
        // This also covers a short account whose linked account id resolves to no user account.
        if (userAccount == null) {
            throw new BusinessException("0101010401");
        }
        UserInfo userInfo = UserAccountConvert.INSTANCE.entityToVo(userAccount);
        // Short-account fields are added on top of the converted account, so the session records
        // which short login was used.
        if (shortAccount != null) {
            userInfo.setIsShortAccountLogin(true);
            userInfo.setShortAccountId(shortAccount.getShortAccountId());
            userInfo.setShortLoginName(shortAccount.getShortLoginName());
        }
        userInfo.setAccessToken(userInfo.getAccessToken());
        return userInfo;
    }

    /**
     * The token is set as both token and accessToken, the active flag is always YES, and the group
     * name comes from this server's org info, not from the request.
     */
    private KdsLoginResponse convert(String identifyCode, UserInfo userInfo) {
        KdsLoginResponse kdsLoginResponse = new KdsLoginResponse();
        kdsLoginResponse.setAccountId(userInfo.getAccountId());
        kdsLoginResponse.setGroupLoginName(BizBaseUtil.getOrgInfo().getGroupName());
        kdsLoginResponse.setUserName(userInfo.getUserName());
        kdsLoginResponse.setToken(userInfo.getAccessToken());
        kdsLoginResponse.setIsActive(YesNoEnum.YES.getCode());
        kdsLoginResponse.setAccessToken(userInfo.getAccessToken());
        kdsLoginResponse.setKdsIdentifyCode(identifyCode);
        return kdsLoginResponse;
    }
}
