package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.sql.SQLException;

/**
 * Binds FailTaskRecords entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation here.
 */
public class SqliteFailTaskRecordsDao extends SyncCommonBaseDaoImpl<FailTaskRecords, Long> implements FailTaskRecordsDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteFailTaskRecordsDao(ConnectionSource connectionSource, Class<FailTaskRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
