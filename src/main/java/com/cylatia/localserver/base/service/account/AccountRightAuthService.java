/*
 * Decides whether a login name and password belong to an active account that holds a given right
 * code, and answers TRUE or FALSE instead of throwing. The account is looked up first as a short
 * account by login name. If there is none, it is looked up as a regular user account. Both paths
 * then share the same not-found and inactive checks. Any exception raised on the way, including
 * the business errors from the lookup, is logged and turned into FALSE.
 */
package com.cylatia.localserver.base.service.account;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.filter.PropertyFilter;
import com.cylatia.localserver.base.convert.account.UserAccountConvert;
import com.cylatia.localserver.base.request.account.AccountRightAuthRequest;
import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountRightAuthService {

    private static final Logger log = LoggerFactory.getLogger(AccountRightAuthService.class);

    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    /**
     * Taken from PosContext when the service is constructed, so UserAccountService must already be
     * registered at that point.
     */
    private final UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    public Boolean auth(AccountRightAuthRequest request) {
        // the password is left out of the logged parameters
        log.info("AccountRightAuthService auth params {}",
                JSON.toJSONString(request, (PropertyFilter) (object, name, value) -> !"loginPwd".equals(name)));
        // Everything that can fail sits inside this try, so the method never throws. A null right
        // code, for example, fails inside the check and yields FALSE.
        try {
            UserInfo userInfo = getUserInfo(request.getLoginName(), request.getLoginPwd());
            List<AccountRightVo> accountRightVos = BizBaseUtil.getAccountRight(userInfo.getAccountId());
            // A null or empty rights list means the account holds no right at all.
            if(CollectionUtils.isEmpty(accountRightVos)) {
                return Boolean.FALSE;
            }
            // Exact, case-sensitive match of the requested code against each right's code.
            if(accountRightVos.stream().noneMatch(e-> request.getRightCode().equals(e.getRightCode()))) {
                return Boolean.FALSE;
            }

        } catch (Exception e) {
            log.error("AccountRightAuthService auth error", e);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * A short-account hit checks the short password and the short account's own active flag, then
     * loads the linked full account by its id. That linked account is checked again at the end, so
     * both records must be active.
     */
    private UserInfo getUserInfo(String loginName, String loginPwd) throws SQLException {
        UserInfo userInfo ;
        ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
        UserAccount account = null;
        if (Objects.nonNull(shortAccount)) {
            if (!passwordMatches(shortAccount.getShortLoginPwd(), loginPwd)) {
                throw new BusinessException("0101010403");
            }
            if (shortAccount.getIsActive() != 1) {
                throw new BusinessException("0101010402");
            }
            account = userAccountService.getAccountByAccountId(shortAccount.getAccountId());
        } else {
            account = userAccountService.getUserAccount(loginName);
            // The password is only compared when the account exists. An unknown name therefore
            // falls through to the not-found error below, not to a password error.
            if(Objects.nonNull(account) && !passwordMatches(account.getLoginPwd(), loginPwd)) {
                throw new BusinessException("0101010403");
            }
        }
        // In the short-account branch this is reached when the linked account id has no account.
        if (Objects.isNull(account)) {
            throw new BusinessException("0101010401");
        }
        if (account.getIsActive() != 1) {
            throw new BusinessException("0101010402");
        }
        userInfo = UserAccountConvert.INSTANCE.entityToVo(account);
        return userInfo;
    }

    /**
     * A null given password never matches. Otherwise both strings are compared as UTF-8 bytes with
     * MessageDigest.isEqual, whose time does not depend on where the arrays first differ. For
     * example, "abc" against "abd" gives false.
     */
    private static boolean passwordMatches(String expected, String given) {
        if (given == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                given.getBytes(StandardCharsets.UTF_8));
    }



}
