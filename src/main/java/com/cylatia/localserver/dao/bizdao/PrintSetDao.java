/*
 * Keeps the printer table tbl_print_set: full replacement, lookups by printer id, and status
 * updates from pings. deletedAndCreate clears the table and bulk inserts the records unfiltered in
 * one execTransaction callback. updatePrintPing writes the status fields a caller takes from a
 * printer response, matched on print_id rather than on the primary key.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.PrintSet;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PrintSetDao extends CommonBaseDao<PrintSet, Long> {
    Logger log = LoggerFactory.getLogger(PrintSetDao.class);

    static PrintSetDao getInstance() {
        return (PrintSetDao) DaoFactory.getInstance(PrintSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_set");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintSet> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_set");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * Matches on print_id alone, with no is_del condition, and returns null if no row has that
     * print_id.
     */
    default PrintSet getPrinterByPrintId(Long id) throws SQLException {
        PrintSet printSet = queryBuilder().where().eq("print_id", id).queryForFirst();
        return printSet;
    }

    /**
     * Descending id order means the most recently inserted live printer with print_wmtemp_goods
     * set to YES is chosen.
     */
    default PrintSet getTakeoutTempPrintSet() throws SQLException {
        return queryBuilder().orderBy("id", false).where().eq("is_del", YesNoEnum.NO.getCode()).and().eq("print_wmtemp_goods", YesNoEnum.YES.getCode()).queryForFirst();
    }

    /**
     * The caller fills onlineStatus, shortPaperStatus, printPingResponse, openLidStatus and
     * printId. Other fields of printSet are ignored, and the return value is the number of rows
     * ORMLite updated.
     */
    default int updatePrintPing(PrintSet printSet) throws SQLException {
        UpdateBuilder<PrintSet, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("online_status", printSet.getOnlineStatus());
        // Both timestamps come from separate TimeUtil.currentTimeDT calls, so they may differ
        // slightly.
        updateBuilder.updateColumnValue("last_ping_time", TimeUtil.currentTimeDT());
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentTimeDT());
        updateBuilder.updateColumnValue("short_paper_status", printSet.getShortPaperStatus());
        updateBuilder.updateColumnValue("print_ping_response", printSet.getPrintPingResponse());
        updateBuilder.updateColumnValue("open_lid_status", printSet.getOpenLidStatus());
        // If no row has this print_id, nothing changes and 0 is returned.
        updateBuilder.where().eq("print_id", printSet.getPrintId());
        return updateBuilder.update();
    }

}
