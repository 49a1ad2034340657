/*
 * Gives DataUploadRecords entries, keyed by Long ids, a DAO whose behaviour is entirely inherited
 * from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DataUploadRecordsDao;
import com.cylatia.localserver.dao.po.DataUploadRecords;

import java.sql.SQLException;

public class MysqlDataUploadRecordsDao extends CommonBaseDaoImpl<DataUploadRecords,Long> implements DataUploadRecordsDao {
    /**
     * Forwards both arguments to CommonBaseDaoImpl unchanged; a failure there is thrown to the
     * caller as SQLException.
     */
    public MysqlDataUploadRecordsDao(ConnectionSource connectionSource, Class<DataUploadRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
