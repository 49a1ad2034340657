/*
 * Holds printer device settings in tbl_print_device_set. It supports a full clear, a full replace
 * in one execTransaction call, and single-row lookups by device or by area.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PrintDeviceSet;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface PrintDeviceSetDao extends CommonBaseDao<PrintDeviceSet, Long> {

    /**
     * 获取PrintDeviceSetDao实例化对象
     *
     * @return PrintDeviceSetDao
     */
    static PrintDeviceSetDao getInstance() {
        return DaoFactory.getInstance(PrintDeviceSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_device_set");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintDeviceSet> printDeviceSetList) {
        LocalServerTransactionManager.execTransaction(() -> {
            // The delete runs even when the new list is null or empty, which leaves the table
            // empty in that case. batchInsert is only called when there is at least one entry.
            executeSql("DELETE FROM tbl_print_device_set");
            if (CollectionUtils.isNotEmpty(printDeviceSetList)) {
                batchInsert(printDeviceSetList);
            }
            return null;
        });
    }

    default PrintDeviceSet getPrintInfo(Long deviceId) throws SQLException {
        return queryBuilder().where().eq("device_id", deviceId).queryForFirst();
    }

    default PrintDeviceSet getPrintInfoByAreaId(Long areaId) throws SQLException {
        // areas_id is matched as text containing the digits of the id, so areaId 12 also matches a
        // row whose areas_id holds 112 or 120. The first matching row is returned.
        return queryBuilder().where().like("areas_id", "%" + areaId + "%").queryForFirst();
    }
}
