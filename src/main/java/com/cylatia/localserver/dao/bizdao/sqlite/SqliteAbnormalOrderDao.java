/*
 * Binds AbnormalOrder entities, keyed by Long ids, to the shared SyncCommonBaseDaoImpl, which
 * supplies every data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.po.AbnormalOrder;

import java.sql.SQLException;

public class SqliteAbnormalOrderDao extends SyncCommonBaseDaoImpl<AbnormalOrder, Long> implements AbnormalOrderDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteAbnormalOrderDao(ConnectionSource connectionSource, Class<AbnormalOrder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
