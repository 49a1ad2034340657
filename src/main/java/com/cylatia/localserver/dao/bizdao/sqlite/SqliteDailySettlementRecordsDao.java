/*
 * Binds DailySettlementRecords entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which
 * supplies every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.po.DailySettlementRecords;

import java.sql.SQLException;

public class SqliteDailySettlementRecordsDao  extends SyncCommonBaseDaoImpl<DailySettlementRecords, Long> implements DailySettlementRecordsDao {

    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteDailySettlementRecordsDao(ConnectionSource connectionSource, Class<DailySettlementRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
