/*
 * Binds CashPledgeRecord entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.sql.SQLException;

public class SqliteCashPledgeRecordDao extends SyncCommonBaseDaoImpl<CashPledgeRecord, Long> implements CashPledgeRecordDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteCashPledgeRecordDao( ConnectionSource connectionSource, Class<CashPledgeRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
