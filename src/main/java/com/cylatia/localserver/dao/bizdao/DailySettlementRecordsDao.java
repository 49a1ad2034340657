/*
 * Reads and updates day-end settlement records for an organisation through ORMLite builders and
 * raw SQL, with the instance taken from DaoFactory. Callers can check whether a settled record
 * exists for a business date, mark every open record as settled after a day end succeeds, read the
 * records of the latest business date, and delete rows belonging to other organisations.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.DailySettlementRecords;

import java.sql.SQLException;
import java.util.List;

import lombok.SneakyThrows;

/**
 * desc:日结记录dao
 */
public interface DailySettlementRecordsDao extends CommonBaseDao<DailySettlementRecords, Long> {
    static DailySettlementRecordsDao getInstance() {
        return (DailySettlementRecordsDao) DaoFactory.getInstance(DailySettlementRecords.class);
    }

    /**
     * 日结成功后，日结未完成的记录都置为完成
     *
     * @param orgId
     * @param accountId 日结账号
     * @throws SQLException
     */
    default void updateDailySettlementRecords(Long orgId, String accountId) throws SQLException {
        UpdateBuilder<DailySettlementRecords, Long> updateBuilder = this.updateBuilder();
        // Only this org's rows with day_end_flag 0 change, so records already settled keep their
        // earlier checkout_by and update_time.
        updateBuilder.updateColumnValue("day_end_flag", 1)
                .updateColumnValue("checkout_by", accountId)
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where()
                .eq("org_id", orgId).and()
                .eq("day_end_flag", 0);
        updateBuilder.update();
    }

    /**
     * 查询当前日结是否已经存在
     *
     * @param orgId
     * @param businessDate
     * @return
     * @throws SQLException
     */
    default Long isDailySettlementRecords(Long orgId, Long businessDate) throws SQLException {
        // Returns a count of settled rows, not a flag: 0 means no settlement for that date yet.
        return this.queryBuilder().where().eq("org_id", orgId)
                .and().eq("day_end_flag", 1)
                .and().eq("business_date", businessDate)
                .countOf();
    }

    /**
     * 查询上次日结成功的信息
     *
     * @param orgId 机构号
     * @return
     */
    @SneakyThrows
    default List<DailySettlementRecords> queryDailySettlementRecords(Long orgId) {
        StringBuffer sql = new StringBuffer();
        // Returns every row at the org's greatest business_date, which may be several rows with
        // different flags. An org with no records gives an empty list, because the subquery's max
        // is null.
        sql.append("select business_date,day_end_flag from tbl_daily_settlement_records where ")
                .append(" org_id= " + orgId + " and business_date = (select max(business_date) ")
                .append(" from tbl_daily_settlement_records where org_id= " + orgId + " )");
        return queryListBySql(sql.toString());
    }

    default void removeOtherOrgRecord(Long orgId) throws SQLException {
        DeleteBuilder<DailySettlementRecords, Long> deleteBuilder = this.deleteBuilder();
        // Deletes every row whose org_id differs from the given one.
        deleteBuilder.where().ne("org_id", orgId);
        deleteBuilder.delete();
    }
}
