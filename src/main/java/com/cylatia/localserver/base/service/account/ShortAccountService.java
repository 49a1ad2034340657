/*
 * Changes a short account's password and builds an account-id map of short accounts. The password
 * change checks the request against the local record, posts the new password to the cloud, and
 * only after the cloud reports success re-syncs short-account data into local storage. The local
 * record changes only through that sync, not directly. The map is served from the cache when it
 * holds anything, and otherwise from the database, which then fills the cache.
 */
package com.cylatia.localserver.base.service.account;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.account.OperateShortAccountRequest;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ShortAccountService {

    private static final Logger log = LoggerFactory.getLogger(ShortAccountService.class);

    /**
     * Both collaborators are resolved when the service is constructed.
     */
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);
    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    /**
     * 修改短账号密码
     */
    public Boolean operateShortAccount(OperateShortAccountRequest request) throws SQLException {
        //1、参数校验，查询短账号是否存在
        Long shortAccountId =  request.getShortAccountId();
        ShortAccount shortAccount = shortAccountDao.selectByShortAccountId(shortAccountId);
        //短账号不存在直接报错
        if (Objects.isNull(shortAccount)) {
            throw new BusinessException("0101010036");
        }
        String shortLoginName = request.getShortLoginName();
        // The request's short login name must equal the stored one exactly. For example, stored
        // "A01" against request "a01" is rejected.
        if(!shortAccount.getShortLoginName().equals(shortLoginName)){
            throw new BusinessException("0101010041");
        }

        //先获取短账号的新密码
        String newLoginPwd = request.getNewLoginPwd();

        //2、上报云平台修改短账号密码
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        //发送消息体
        Long groupId = orgInfo.getGroupId();
        // The cloud body identifies the org, the owning account and the short account, and carries
        // the new password.
        JSONObject bodyParam = new JSONObject();
        bodyParam.put("groupId", groupId);
        bodyParam.put("orgId", orgInfo.getOrgId());
        bodyParam.put("accountId", shortAccount.getAccountId());
        bodyParam.put("shortAccountId", shortAccountId);
        bodyParam.put("shortLoginName",shortLoginName);
        bodyParam.put("shortLoginPwd", newLoginPwd);
        bodyParam.put("operate", 1);
        // Tags this thread's later log lines with the group id. It is not removed here, so it
        // stays on the thread after the method returns.
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Basic.operateShortAccountUrl;
        // the new password is left out of the log
        JSONObject logParam = new JSONObject(bodyParam);
        logParam.remove("shortLoginPwd");
        log.info("修改短账号密码的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(logParam));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, bodyParam);
        log.info("修改短账号密码返回结果：{}", JSONObject.toJSONString(result));

        // A null or empty reply is treated as a failed call before "success" is read.
        if (Objects.isNull(result) || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        //云端返回失败，抛出异常
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        //3、执行基础资料同步，同步短账号数据
        OrgBasicInfoSyncRequest infoSyncRequest = new OrgBasicInfoSyncRequest();
        infoSyncRequest.setGroupId(orgInfo.getGroupId());
        infoSyncRequest.setOrgId(orgInfo.getOrgId());
        infoSyncRequest.setOrgPath(orgInfo.getPath());
        infoSyncRequest.setType(OrgInfoTypeEnum.SHORT_ACCOUNT.getType());
        infoSyncRequest.setPageNo(1);
        infoSyncRequest.setPageSize(-1);
        basicInfoSyncService.basicInfoSync(infoSyncRequest);
        return true;
    }

    /**
     * 获取短账号数据
     */
    public Map<Long, ShortAccount> getShortAccountMap(Long orgId) throws SQLException {
        // Starts empty, so callers get an empty map, not null, when no short accounts exist
        // anywhere.
        Map<Long, ShortAccount> userAccountMap = new HashMap<>();
        //1、先从缓存中获取
        List<ShortAccount> shortAccountList = CacheUtil.getAll(ShortAccount.class);
        if (CollectionUtils.isEmpty(shortAccountList)) {
            shortAccountList = shortAccountDao.getShortAccountList(orgId);
            if(CollectionUtils.isNotEmpty(shortAccountList)) {
                // Cache entries are keyed by the account id as a string.
                shortAccountList.forEach(e-> CacheUtil.put(ShortAccount.class, String.valueOf(e.getAccountId()), e));
            }
        }

        if (CollectionUtils.isNotEmpty(shortAccountList)) {
            // Keyed by account id. When two short accounts share an account id, the later one in
            // the list wins; for ids 7 and 7, the second entry is kept.
            userAccountMap = shortAccountList.stream().collect(Collectors.toMap(ShortAccount::getAccountId, e -> e, (k, v) -> v, HashMap::new));
        }
        return userAccountMap;
    }





}
