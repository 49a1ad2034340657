/*
 * Syncs dining tables and table areas from the payload into local tables, the TableArea cache and
 * connected front ends. Rows of other orgs are dropped first. Tables and areas are then read from
 * the first list element, keeping only active ones. Received tables are sorted against stored ones
 * into insert, update, disable and enable lists. Then the area cache is rebuilt, all lists are
 * written in one DAO call, and a websocket push is scheduled for a second later. If either
 * filtered list is empty, the code clears areas, idle tables and the area cache instead and stops.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncTableInfoService implements IOrgBasicInfoSyncService {

	private static final Logger log = LoggerFactory.getLogger(SyncTableInfoService.class);


	TableInfoDao tableInfoDao = TableInfoDao.getInstance();

	TableAreaDao tableAreaDao = TableAreaDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {
        //删除不属于当前门店的桌台信息
        tableAreaDao.executeSql(
                "DELETE FROM tbl_table_info where org_id !=" + BizBaseUtil.getOrgInfo().getOrgId());

        JSONArray jsonArray = data.getJSONArray("list");
        // With a missing or empty list nothing beyond the delete above changes, and cached areas
        // and stored tables remain.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            // Only the first element is read; tables and areas come from its "tableInfoVos" and
            // "tableAreaVos" fields, and any further elements are ignored.
            JSONObject objects = jsonArray.getJSONObject(0);
            List<TableInfo> tableInfos = Optional.ofNullable(JSON.parseArray(objects.getString("tableInfoVos"), TableInfo.class))
                    .orElseGet(ArrayList::new)
                    .stream()
                    .filter(v -> v.getIsActive().intValue() == 1)
                    .collect(Collectors.toList());
            List<TableArea> tableAreas = Optional.ofNullable(JSON.parseArray(objects.getString("tableAreaVos"), TableArea.class))
                    .orElseGet(ArrayList::new)
                    .stream()
                    .filter(v -> v.getIsActive().intValue() == 1)
                    .collect(Collectors.toList());

            // Either list being empty clears both: all areas go, and only tables with status 0 are
            // deleted, so tables with any other status stay.
            if (CollectionUtils.isEmpty(tableInfos) || CollectionUtils.isEmpty(tableAreas)) {
                log.warn("-- 数据更新 - 桌台、区域信息同步 - 均不存在数据");
                tableAreaDao.executeSql("DELETE FROM tbl_table_area");
                tableInfoDao.executeSql("DELETE FROM tbl_table_info where table_status=0");
                CacheUtil.remove(TableArea.class);
                return;
            }

            Long now = TimeUtil.currentDateTime();
            List<TableInfo> updateList = new ArrayList<>();
            List<TableInfo> disableList = new ArrayList<>();
            List<TableInfo> enableList = new ArrayList<>();
            List<TableInfo> insertList = new ArrayList<>();
            // Holds every stored table left after the org delete above; tables are matched by
            // tableId, not by the row id.
            List<TableInfo> oldData = tableInfoDao.queryBuilder().query();
            if (CollectionUtils.isNotEmpty(oldData)) {
                List<Long> dbIds = oldData.stream().map(TableInfo::getTableId).collect(Collectors.toList());

                //将现有表中存在的数据与新数据比较，本地存在，则更新，否则新增
                tableInfos.forEach(v -> {
                    if (dbIds.contains(v.getTableId())) {
                        updateList.add(v);
                    } else {
                        insertList.add(v);
                    }
                });
                //本地存在但新数据中没有的桌台，按桌台状态分组
                List<Long> newIds = tableInfos.stream().map(TableInfo::getTableId).collect(Collectors.toList());
                oldData.forEach(s -> {
                    if (!newIds.contains(s.getTableId())) {
                        // Stored tables missing from the payload are sorted by status: above 0
                        // goes to disableList, otherwise enableList.
                        if(s.getTableStatus() > 0){
                            disableList.add(s);
                        }else{
                            enableList.add(s);
                        }
                    }
                });
            } else {
                insertList.addAll(tableInfos);
            }
            // Only new tables get a create time and id 0; updated tables keep whatever createTime
            // and id the payload carried.
            insertList.forEach(s -> {
                s.setUpdateTime(now);
                s.setCreateTime(now);
                s.setUpdateBy("sync");
                s.setCreateBy("sync");
                s.setId(0L);
            });
            updateList.forEach(s -> {
                s.setUpdateTime(now);
                s.setUpdateBy("sync");
            });

            //更新缓存
            CacheUtil.remove(TableArea.class);
            tableAreas.forEach(s -> {
                s.setUpdateTime(now);
                s.setCreateTime(now);
                s.setUpdateBy("sync");
                s.setCreateBy("sync");
                s.setId(0L);
                CacheUtil.put(TableArea.class, String.valueOf(s.getAreaId()), s);
                // An area with format 4 is also cached under "fastTableAreaKey"; if several areas
                // have format 4, the last one in the list wins.
                if(s.getAreaFormats() == 4){
                    CacheUtil.put(TableArea.class, "fastTableAreaKey", s);
                }
            });

            //写入桌台和区域数据
            tableInfoDao.deletedAndCreate(insertList,disableList,enableList,updateList,tableAreas);

            //推送前端更新桌台
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                // The push runs on the scheduled pool one second later, so sync returns before
                // clients are told to reload tables and areas.
                WsServerManager.sendTopicMsg("tp_table_area_update"
                        , BaseUtil.toJSONString(PushMessage.createTableAreaUpdateMessage()));
            }, 1, TimeUnit.SECONDS);

        }
    }

}
