/*
 * Replaces the stored user permission rows with the payload's list and rebuilds the per-account
 * permission maps kept in PosContext. Before deletedAndCreate stores the list, each entry gets the
 * request's org id, isDel 0, sync audit fields and id 0. Each account in the new list gets a map
 * of code to value under its accountId. Maps of accounts that were stored before but are absent
 * now are removed. An empty list removes the map of every stored account and then deletes all
 * stored rows.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.UserAuthDao;
import com.cylatia.localserver.dao.po.UserAuth;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgUserAuthService implements IOrgBasicInfoSyncService{

    private static final Logger log = LoggerFactory.getLogger(SyncOrgUserAuthService.class);

    UserAuthDao userAuthDao = UserAuthDao.getInstance();
    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject dataObject) throws SQLException {

        List<UserAuth> userAuthList = JSON.parseArray(dataObject.getString("list"),UserAuth.class);

        if (CollectionUtils.isNotEmpty(userAuthList)) {
            userAuthList.stream().forEach(userAuth -> {
                userAuth.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                userAuth.setIsDel(0);
                userAuth.setUpdateTime(TimeUtil.currentDateTime());
                userAuth.setCreateTime(TimeUtil.currentDateTime());
                userAuth.setUpdateBy("sync");
                userAuth.setCreateBy("sync");
                userAuth.setId(0L);
            });

            // Read before deletedAndCreate, so it holds the rows stored before this sync and lets
            // the loop below find accounts that dropped out.
            List<UserAuth> oldList = userAuthDao.getAllAuthList();
            userAuthDao.deletedAndCreate(userAuthList);

            // Groups rows by accountId into code-to-value maps. When one account repeats a code
            // the first value is kept, e.g. ("refund","1") then ("refund","0") for account 7 gives
            // 7 -> {refund=1}. A null accountId or a null value makes the collectors throw.
            Map<Long, Map<String, String>> map = userAuthList.stream()
                    .collect(Collectors.groupingBy(
                            UserAuth::getAccountId,
                            Collectors.toMap(
                                    UserAuth::getCode,
                                    UserAuth::getValue,
                                    (key1, key2) -> key1
                            )
                    ));
            for (Map.Entry<Long, Map<String, String>> entry : map.entrySet()) {
                // The context key is the accountId in decimal, e.g. 42 gives "42". Accounts present
                // in the new list get their entry replaced; other stored accounts are removed below.
                String key = entry.getKey() + "";
                Map<String, String> value = entry.getValue();
                PosContext.removeShareObject(Map.class, key);
                PosContext.setShareObject(Map.class, key, value);
            }
            if (CollectionUtils.isNotEmpty(oldList)) {
                for (UserAuth oldAuth : oldList) {
                    if (!map.containsKey(oldAuth.getAccountId())) {
                        PosContext.removeShareObject(Map.class, String.valueOf(oldAuth.getAccountId()));
                    }
                }
            }

        }else{
            // Stored rows are read first so that each account's map can be cleared before the rows
            // themselves are deleted.
            List<UserAuth> list = userAuthDao.getAllAuthList() ;
            if(CollectionUtils.isNotEmpty(list)){
                for (UserAuth userAuth : list) {
                    String key = String.valueOf(userAuth.getAccountId());
                    String finalKey = key;
                    PosContext.removeShareObject(Map.class, "" + finalKey);
                }
                // Only reached when stored rows exist; with none stored, nothing is deleted or
                // cleared.
                userAuthDao.deleted();
            }
        }

    }
}
