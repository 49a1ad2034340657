/*
 * Queries and updates pledge transaction records, each tied to a pledge by cash_pledge_id and
 * classified by record_type and pay_status. Every lookup here skips rows with is_del set.
 * updatePledgeRecord rewrites a single row by its primary key. deleteByIdList removes all records
 * of the given pledges outright.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public interface CashPledgeRecordDao extends CommonBaseDao<CashPledgeRecord, Long> {

    static CashPledgeRecordDao getInstance() {
        return (CashPledgeRecordDao) DaoFactory.getInstance(CashPledgeRecord.class);
    }

    /**
     * Returns the pledge's first record with pay_status 2. No order is set, so when several rows
     * qualify, the database decides which one comes back.
     */
    default CashPledgeRecord getPaymentRecord(Long cashPledgeId) throws SQLException {
        return queryBuilder().where()
                .eq("cash_pledge_id", cashPledgeId).and()
                .eq("pay_status", 2).and()
                .eq("is_del", 0).queryForFirst();
    }

    /**
     * Same as getPaymentRecord, but for pay_status 1, with the same unordered first-match
     * behaviour.
     */
    default CashPledgeRecord getPledgePayRecord(Long cashPledgeId) throws SQLException {
        return queryBuilder().where()
                .eq("cash_pledge_id", cashPledgeId).and()
                .eq("pay_status", 1).and()
                .eq("is_del", 0).queryForFirst();
    }

    /**
     * Keyed by the row id rather than cash_pledge_id, so the entity must carry its primary key.
     * update_time is set from the current clock, not read from the entity.
     */
    default void updatePledgeRecord(CashPledgeRecord cashPledgeRecord) throws SQLException {
        UpdateBuilder<CashPledgeRecord, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_status", cashPledgeRecord.getPayStatus())
                .updateColumnValue("pay_subject_group_code", cashPledgeRecord.getPaySubjectGroupCode())
                .updateColumnValue("pay_subject_group_name", cashPledgeRecord.getPaySubjectGroupName())
                .updateColumnValue("pay_subject_code", cashPledgeRecord.getPaySubjectCode())
                .updateColumnValue("pay_subject_name", cashPledgeRecord.getPaySubjectName())
                .updateColumnValue("trans_sn", cashPledgeRecord.getTransSn())
                .updateColumnValue("trade_no", cashPledgeRecord.getTradeNo())
                .updateColumnValue("pay_extend", cashPledgeRecord.getPayExtend())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .updateColumnValue("record_type", cashPledgeRecord.getRecordType())
                .where().eq("id", cashPledgeRecord.getId());
        updateBuilderExec(updateBuilder);
    }

    default CashPledgeRecord getByRecordId(Long recordId) throws SQLException {
        return queryBuilder().where().eq("record_id", recordId).and().eq("is_del", 0).queryForFirst();
    }

    /**
     * Returns records of types 3 and 4 on one bill, oldest first, excluding pay_status 3.
     * cashPledgeId and id narrow the match to one pledge or one pay_id, and only when they are
     * non-null.
     */
    default List<CashPledgeRecord> getUseBillRecordList(String useBilllNo, Long cashPledgeId, Long id) throws SQLException {
        Where<CashPledgeRecord, Long> where = queryBuilder().orderBy("id", true).where();
        where.eq("bill_no", useBilllNo).and()
                .in("record_type", Arrays.asList(3, 4))
                .and().eq("is_del", 0).and().ne("pay_status", 3);
        if (cashPledgeId != null) {
            where.and().eq("cash_pledge_id", cashPledgeId);
        }
        if (id != null) {
            where.and().eq("pay_id", id);
        }
        return where.query();
    }


    default List<CashPledgeRecord> getRecordList(Long cashPledgeId) throws SQLException {
        return queryBuilder().orderBy("id", true).where().eq("cash_pledge_id", cashPledgeId).and().eq("is_del", 0).query();
    }

    default List<CashPledgeRecord> getByCashPledgeIdList(List<Long> cashPledgeIdList) throws SQLException {
        return queryBuilder().where().in("cash_pledge_id", cashPledgeIdList).and().eq("is_del", 0).query();
    }

    /**
     * Removes every record of the listed pledges outright, whatever its is_del value.
     */
    default void deleteByIdList(List<Long> cashPledgeIdList) throws SQLException {
        DeleteBuilder<CashPledgeRecord, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().in("cash_pledge_id", cashPledgeIdList);
        deleteBuilder.delete();
    }

    /**
     * Sorting by id descending makes queryForFirst return the highest-id record of the given types
     * for the pledge.
     */
    default CashPledgeRecord getPayRecord(Long cashPledgeId, List<Integer> recordTypes) throws SQLException {
        return queryBuilder().orderBy("id", false).where()
                .eq("cash_pledge_id", cashPledgeId).and()
                .in("record_type", recordTypes).and()
                .eq("is_del", 0).queryForFirst();
    }

    /**
     * Returns all live records that share a bill number and pay_id, with no ordering applied.
     */
    default List<CashPledgeRecord> getRecordByPayId(String billNo, Long payId) throws SQLException {
        return queryBuilder().where()
                .eq("bill_no", billNo).and()
                .eq("pay_id", payId).and()
                .eq("is_del", 0).query();
    }
}
