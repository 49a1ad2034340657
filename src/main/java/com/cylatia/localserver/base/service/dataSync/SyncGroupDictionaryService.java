/*
 * Replaces the group's dictionary entries with the list in the sync payload, then rebuilds the
 * in-memory dictionary cache and notifies websocket clients. sync stamps every parsed row with the
 * request's group id and the sync audit fields, then hands the list to the DAO. It then clears the
 * GroupDictionary cache and refills it with lists keyed by dictionary type code. An empty payload
 * instead clears the cache and calls the DAO's deleted().
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GroupDictionaryDao;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGroupDictionaryService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGroupDictionaryService.class);
    GroupDictionaryDao dictionaryDao = GroupDictionaryDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) {
        List<GroupDictionary> list = JSON.parseArray(jsonObject.getString("list"), GroupDictionary.class);
        // isNotEmpty is false for null as well as for zero elements, so a payload without a list
        // key also takes the else branch.
        if (CollectionUtils.isNotEmpty(list)) {
            list.stream().forEach(po -> {
                po.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                po.setIsDel(0);
                po.setUpdateTime(TimeUtil.currentDateTime());
                po.setCreateTime(TimeUtil.currentDateTime());
                po.setUpdateBy("sync");
                po.setCreateBy("sync");
                // Every row's id is reset to 0L before the DAO call, whatever id the payload
                // carried.
                po.setId(0L);
            });
            dictionaryDao.deletedAndCreate(list);
            CacheUtil.remove(GroupDictionary.class);

            // Example: rows of types A, A and B give two keys. If one A row has isActive 0, the
            // cache holds one A entry and one B entry. Inactive rows are filtered only for the
            // cache, after the DAO call, so the DAO still receives them. A type whose rows are all
            // inactive gets an empty list cached.
            Map<String, List<GroupDictionary>> collect = list.stream().collect(Collectors.groupingBy(GroupDictionary::getDictTypeCode));
            collect.forEach((s, dictionaries) -> {
                dictionaries.removeIf(po -> po.getIsActive() == 0);
                CacheUtil.putList(GroupDictionary.class, s, dictionaries);
            });

            // 延迟1秒推送字典更新消息
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                // The push runs one second later on the scheduled pool, so sync returns before any
                // client is notified.
                WsServerManager.sendTopicMsg("tp_dictionary_info_update", BaseUtil.toJSONString(PushMessage.createDictInfoUpdateMessage()));
            }, 1, TimeUnit.SECONDS);
        } else {
            //list.size() == 0 同步元素中无新的字典
            CacheUtil.remove(GroupDictionary.class);
            dictionaryDao.deleted();
        }
    }

}
