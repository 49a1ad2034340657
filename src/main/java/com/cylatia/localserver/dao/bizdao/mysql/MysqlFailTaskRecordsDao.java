/*
 * Gives FailTaskRecords entries, keyed by Long ids, a DAO whose data access is inherited whole
 * from CommonBaseDaoImpl, with no methods added.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.sql.SQLException;

public class MysqlFailTaskRecordsDao extends CommonBaseDaoImpl<FailTaskRecords, Long> implements FailTaskRecordsDao {
    /**
     * Both arguments pass unchanged to CommonBaseDaoImpl, and any SQLException raised there
     * reaches the caller.
     */
    public MysqlFailTaskRecordsDao(ConnectionSource connectionSource, Class<FailTaskRecords> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
