/*
 * Binds DeviceArea entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DeviceAreaDao;
import com.cylatia.localserver.dao.po.DeviceArea;

import java.sql.SQLException;

public class SqliteDeviceAreaDao  extends SyncCommonBaseDaoImpl<DeviceArea, Long> implements DeviceAreaDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteDeviceAreaDao(ConnectionSource connectionSource, Class<DeviceArea> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
