/*
 * Binds DataUploadRecords entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DataUploadRecordsDao;
import com.cylatia.localserver.dao.po.DataUploadRecords;

import java.sql.SQLException;

public class SqliteDataUploadRecordsDao extends SyncCommonBaseDaoImpl<DataUploadRecords, Long>
        implements DataUploadRecordsDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteDataUploadRecordsDao(ConnectionSource connectionSource, Class<DataUploadRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
