/*
 * Binds CashPledge entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.po.CashPledge;

import java.sql.SQLException;

public class SqliteCashPledgeDao extends SyncCommonBaseDaoImpl<CashPledge, Long> implements CashPledgeDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteCashPledgeDao(ConnectionSource connectionSource, Class<CashPledge> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
