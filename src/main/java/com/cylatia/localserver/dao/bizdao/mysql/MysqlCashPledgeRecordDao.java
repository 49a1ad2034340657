/*
 * Gives CashPledgeRecord records, keyed by Long ids, a DAO that inherits every data operation from
 * CommonBaseDaoImpl and declares only this constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.sql.SQLException;

/**
 * 押金记录表扩展Dao实现
 */
public class MysqlCashPledgeRecordDao extends CommonBaseDaoImpl<CashPledgeRecord, Long> implements CashPledgeRecordDao {
    /**
     * Passes the source and entity class through unchanged; SQLException from the base constructor
     * reaches the caller.
     */
    public MysqlCashPledgeRecordDao(ConnectionSource source, Class<CashPledgeRecord> dataClass) throws SQLException {
        super(source, dataClass);
    }
}
