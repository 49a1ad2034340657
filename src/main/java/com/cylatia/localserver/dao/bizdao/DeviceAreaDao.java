/*
 * Keeps the device-to-area table in line with a supplied list and reads a device's active areas.
 * The replace runs inside one transaction: when the list has entries, the whole table is cleared
 * and only the entries not marked deleted are inserted.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.DeviceArea;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备和区域的关系表
 */
public interface DeviceAreaDao extends CommonBaseDao<DeviceArea, Long> {
    Logger log = LoggerFactory.getLogger(DeviceAreaDao.class);

    static DeviceAreaDao getInstance() {
        return (DeviceAreaDao) DaoFactory.getInstance(DeviceArea.class);
    }

    default void deletedAndCreate(List<DeviceArea> deviceAreas) {
        LocalServerTransactionManager.execTransaction(()->{
            // A null or empty list leaves the table untouched; a list whose entries are all
            // deleted clears it and inserts nothing.
            if (CollectionUtils.isNotEmpty(deviceAreas)){
                // This delete has no org condition, so rows of every organisation are removed.
                this.executeSql("DELETE FROM tbl_device_area");
                List<DeviceArea> activeAreas = deviceAreas.stream().filter(v->v.getIsDel()==0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(activeAreas)){
                    this.batchInsert(activeAreas);
                }
            }
            return null;
        });
    }

    default void deletedByOrgId() throws SQLException {
        // With no where clause, the delete builder removes every row in the table.
        this.deleteBuilder().delete();
    }

    default List<DeviceArea> queryDeviceAreaList(Long merchantId, Long deviceId) throws SQLException {
        // merchantId is matched against org_id, and only rows with is_del 0 are returned.
        return this.queryBuilder().where().eq("org_id", merchantId).and()
                .eq("device_id", deviceId).and()
                .eq("is_del", 0)
                .query();
    }
}
