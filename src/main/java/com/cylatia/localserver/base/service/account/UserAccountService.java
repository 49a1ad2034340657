/*
 * Serves user accounts to the login and rights checks, keeps account data in step with the cloud,
 * and lists an org's accounts. A lookup by login name goes from a shared in-memory object, to the
 * local database, to the cloud. A cloud hit is stored locally and then shared. The account sync
 * pulls four account-related data types in turn for the current org. The org list prepends a
 * built-in entry and attaches short login names to the matching rows.
 */
package com.cylatia.localserver.base.service.account;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.convert.account.GetAccountListConvert;
import com.cylatia.localserver.base.request.account.GetAccountListRequest;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.vo.account.GetAccountListResponse;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.slf4j.MDC;

public class UserAccountService {
    /**
     * The data types pulled by syncAccountData, in this order.
     */
    private static final List<Integer> accountDataTypeList = Arrays.asList(
            OrgInfoTypeEnum.SHORT_ACCOUNT.getType(),
            OrgInfoTypeEnum.USER_ACCOUNT.getType(),
            OrgInfoTypeEnum.ACCOUNT_AUTH.getType(),
            OrgInfoTypeEnum.USER_AUTH.getType()
    );

    private final UserAccountDao userAccountDao = UserAccountDao.getInstance();

    private final ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);

    /**
     * 根据登录名获取账号信息
     */
    public UserAccount getUserAccount(String loginName) throws SQLException {
        // The shared object keyed by login name is checked first. A hit needs neither the database
        // nor the cloud.
        UserAccount userAccount = PosContext.getShareObject(UserAccount.class, loginName);
        if(Objects.nonNull(userAccount)){
            return userAccount;
        }

        userAccount = userAccountDao.getUserAccount(loginName);
        //如果本地没有账号信息，从云端获取账号
        if (userAccount == null) {
            // A cloud account gets the current org's id and is inserted, so later lookups find it
            // locally.
            userAccount = getAccountFromCloud(loginName);
            if(userAccount != null) {
                userAccount.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
                userAccountDao.create(userAccount);
            }
        }
        // Only found accounts are shared, so an unknown name reaches the database and the cloud on
        // every call.
        if(userAccount != null) {
            PosContext.setShareObject(UserAccount.class, loginName, userAccount);
        }
        return userAccount;
    }

    /**
     * Asks the basic-info sync endpoint for user-account data filtered by login name. A
     * non-success code becomes a business error carrying the cloud code and message. An empty or
     * missing list means no such account.
     */
    private UserAccount getAccountFromCloud(String loginName) {
        JSONObject params = new JSONObject();
        params.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
        params.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
        params.put("loginName", loginName);
        params.put("type", OrgInfoTypeEnum.USER_ACCOUNT.getType());

        MDC.put("groupId", BizBaseUtil.getOrgInfo().getGroupId()+"");
        JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.BASIC_INFO_SYNC, params);
        if (!ApiCode.SUCCESS.getCode().equals(response.getString("code"))) {
            throw new BusinessException(response.getString("code"), "获取云端账号信息异常："+response.getString("message"));
        }
        // 获取同步到的数据
        JSONArray jsonArray = response.getJSONArray("list");
        if (jsonArray == null || jsonArray.isEmpty()) {
            return null;
        }
        // Only the first returned item is used.
        return JSON.to(UserAccount.class, jsonArray.get(0));
    }

    public void syncAccountData() {
        // With no network it returns quietly and syncs nothing.
        if(!CacheUtil.isNetworkAvailable()) {
            return;
        }
        OrgBasicInfoSyncRequest request = new OrgBasicInfoSyncRequest();
        request.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        request.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        request.setOrgPath(BizBaseUtil.getOrgInfo().getPath());
        request.setPageNo(1);
        request.setPageSize(-1);
        //登录账号类型
        for(Integer type : accountDataTypeList) {
            request.setType(type);
            basicInfoSyncService.basicInfoSync(request);
        }
    }

    public List<GetAccountListResponse> getOrgAccountList(GetAccountListRequest request) throws SQLException {

        List<UserAccount> userAccountList = userAccountDao.getOrgAccountList(request.getGroupId(), request.getOrgId());
        //默认外卖收银员账号
        userAccountList.add(0, getDefaultAccount());
        List<GetAccountListResponse>  voList = GetAccountListConvert.INSTANCE.entityToVoList(userAccountList);

        // Short accounts come from the org in BizBaseUtil.getOrgInfo, not from the request's
        // orgId. Each one is compared against every row, so two short accounts for the same
        // account id leave the later one's values on that row.
        List<ShortAccount> shortAccountList = shortAccountDao.getShortAccountList(BizBaseUtil.getOrgInfo().getOrgId());
        shortAccountList.forEach(shortAccount -> {
            for(GetAccountListResponse item : voList) {
                if(shortAccount.getAccountId().equals(item.getAccountId())) {
                    item.setShortLoginName(shortAccount.getShortLoginName());
                    item.setShortAccountId(shortAccount.getShortAccountId());
                }
            }
        });
        return voList;
    }

    private UserAccount getDefaultAccount() {
        // Only the account id and user name are set; every other field keeps its default.
        UserAccount item = new UserAccount();
        item.setAccountId(BizConstants.TAKEOUT_ACCOUNT_ID);
        item.setUserName("自助收银");
        return item;
    }

    /**
     * Goes straight to the database with no shared-object cache. The short-account path of the
     * rights check uses it.
     */
    public UserAccount getAccountByAccountId(Long accountId) throws SQLException {
        return userAccountDao.getAccountByAccountId(accountId);
    }
}
