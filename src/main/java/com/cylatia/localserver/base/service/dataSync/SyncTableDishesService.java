/*
 * Replaces the table-dish rows of the request's org with the payload list and touches no cache.
 * Each received record is stamped with the request's group and org, sync audit times and id 0, and
 * then the whole list goes to deletedAndCreate. A missing or empty list instead deletes every row
 * for that org id.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.TableDishesDao;
import com.cylatia.localserver.dao.po.TableDishes;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncTableDishesService implements IOrgBasicInfoSyncService {

	private static final Logger log = LoggerFactory.getLogger(SyncTableDishesService.class);

	TableDishesDao tableDishesDao = TableDishesDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) throws SQLException {
        List<TableDishes> vos = JSON.parseArray(data.getString("list"), TableDishes.class);

        Long orgId = request.getOrgId();
        if(CollectionUtils.isNotEmpty(vos)){
            vos.stream().forEach(vo -> {
                vo.setGroupId(request.getGroupId());
                vo.setOrgId(orgId);
                // isDel is forced to 0 whatever the payload says, so every received record is
                // stored as live.
                vo.setIsDel(0);
                vo.setUpdateTime(TimeUtil.currentDateTime());
                vo.setCreateTime(TimeUtil.currentDateTime());
                vo.setUpdateBy("sync");
                vo.setCreateBy("sync");
                vo.setId(0L);
            });

            tableDishesDao.deletedAndCreate(vos);
        }else{
            tableDishesDao.deletedByOrgId(orgId);
        }
    }
}
