/*
 * Replaces the stored device areas with the list from the payload. Each area is stamped with the
 * request's groupId and orgId, isDel 0, the sync audit fields and id 0 before deletedAndCreate
 * writes them. An empty or missing list calls deletedByOrgId instead, so the stored areas are
 * cleared.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.DeviceAreaDao;
import com.cylatia.localserver.dao.po.DeviceArea;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SyncDeviceAreaService implements IOrgBasicInfoSyncService {

    DeviceAreaDao deviceAreaDao = DeviceAreaDao.getInstance();
    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object) throws SQLException {
        List<DeviceArea> list = JSON.parseArray(object.getString("list"), DeviceArea.class);
        Long orgId = syncRequest.getOrgId();
        //  清理数据
        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(one->{
                one.setGroupId(syncRequest.getGroupId());
                one.setOrgId(orgId);
                // Every incoming area is stored as not deleted, whatever its flag in the payload.
                one.setIsDel(0);
                one.setUpdateTime(TimeUtil.currentDateTime());
                one.setCreateTime(TimeUtil.currentDateTime());
                one.setUpdateBy("sync");
                one.setCreateBy("sync");
                one.setId(0L);
            });

            // 写入到数据库
            deviceAreaDao.deletedAndCreate(list);
        } else {
            // 清理数据
            deviceAreaDao.deletedByOrgId();
        }


    }
}
