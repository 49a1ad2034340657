/*
 * Binds GroupParam entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.po.GroupParam;

import java.sql.SQLException;

public class SqliteGroupParamDao extends SyncCommonBaseDaoImpl<GroupParam, Long> implements GroupParamDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGroupParamDao(ConnectionSource connectionSource, Class<GroupParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
