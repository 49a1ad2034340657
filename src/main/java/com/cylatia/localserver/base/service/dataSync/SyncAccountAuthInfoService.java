/*
 * Stores the account rights sent in a sync and keeps the shared per-account cache, keyed
 * "accountRight_<accountId>", in step with them. sync groups the incoming entries by account and
 * evicts cache entries for accounts absent from the payload. It then caches each account's
 * converted right list, passes one row per account to deletedAndCreate and schedules a websocket
 * refresh notice through sendRefreshMessage.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.bean.dataSync.AccountRightData;
import com.cylatia.localserver.base.convert.account.AccountRightConvert;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.AccountRightDao;
import com.cylatia.localserver.dao.po.AccountRight;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncAccountAuthInfoService implements IOrgBasicInfoSyncService{

    AccountRightDao accountRightDao = AccountRightDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {
        List<AccountRightData> accountRightDataList = JSON.parseArray(data.getString("list"), AccountRightData.class);
        // An empty list means no account keeps any right. Every cached entry for a stored account
        // is dropped, all rows are deleted and a refresh message is sent.
        if(CollectionUtils.isEmpty(accountRightDataList)){
            List<AccountRight> oldRightList = accountRightDao.getAllAccountRightList();
            // When nothing was stored there is nothing to clear, so no delete runs and no refresh
            // message is sent.
            if(CollectionUtils.isNotEmpty(oldRightList)){
                for(AccountRight right : oldRightList){
                    String accountId = String.valueOf(right.getAccountId());
                    PosContext.removeShareObject(List.class, "accountRight_" + accountId);
                }
                accountRightDao.deleted();
                this.sendRefreshMessage();
            }
            return;
        }

        List<AccountRight> accountRightList = new ArrayList<>();
        // Entries are collected per accountId: rights r1 and r2 for account 1 and r3 for account 2
        // give two groups, which later become two rows. A null accountId would make groupingBy
        // throw NullPointerException.
        Map<Long, List<AccountRightData>> rightGroupMap = accountRightDataList.stream().collect(Collectors.groupingBy(AccountRightData::getAccountId));
        List<AccountRight> oldRightList = accountRightDao.getAllAccountRightList();
        if(CollectionUtils.isNotEmpty(oldRightList)){
            for(AccountRight right : oldRightList){
                // Only accounts missing from the new payload are evicted here. Accounts still
                // present get their cache entry replaced in the loop below.
                if(!rightGroupMap.containsKey(right.getAccountId())){
                    PosContext.removeShareObject(List.class, "accountRight_" + String.valueOf(right.getAccountId()));
                }
            }
        }
        for(Map.Entry<Long, List<AccountRightData>> entry: rightGroupMap.entrySet()){
            Long accountId = entry.getKey();
            List<AccountRightData> accountRightDataGroup = entry.getValue();
            List<?> accountRightVOS = AccountRightConvert.INSTANCE.entityToVoList(accountRightDataGroup);
            AccountRight accountRight = new AccountRight();
            // Every group built by groupingBy has at least one entry, so get(0) always exists. The
            // account's group id is taken from its first entry.
            accountRight.setGroupId(accountRightDataGroup.get(0).getGroupId());
            accountRight.setAccountId(accountId);
            // The converted list is stored as JSON in rightInfo, and the same list object is put
            // into the cache, so the row and the cache describe the same rights.
            accountRight.setRightInfo(JSON.toJSONString(accountRightVOS));
            accountRight.setIsDel(0);
            accountRight.setUpdateBy("sync");
            accountRight.setUpdateTime(TimeUtil.currentDateTime());
            accountRight.setCreateBy("sync");
            accountRight.setCreateTime(TimeUtil.currentDateTime());
            accountRightList.add(accountRight);


            String key  = "accountRight_" + String.valueOf(accountId);
            PosContext.removeShareObject(List.class, key);
            PosContext.setShareObject(List.class, key, accountRightVOS);
        }

        accountRightDao.deletedAndCreate(accountRightList);

        this.sendRefreshMessage();
    }

    /**
     * The topic push on tp_account_right_refresh is delayed by 500 ms on the shared scheduled
     * pool, so sync returns without waiting for the websocket send.
     */
    private void sendRefreshMessage(){
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            PushMessage pushMessage = PushMessage.accountRightRefreshMessage();
            log.info("功能权限同步，发送权限刷新消息");
            WsServerManager.sendTopicMsg("tp_account_right_refresh", BaseUtil.toJSONString(pushMessage));
        }, 500, TimeUnit.MILLISECONDS);
    }
}
