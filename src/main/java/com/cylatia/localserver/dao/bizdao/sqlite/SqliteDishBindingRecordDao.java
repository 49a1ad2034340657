/*
 * Binds DishBindingRecord entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DishBindingRecordDao;
import com.cylatia.localserver.dao.po.DishBindingRecord;

import java.sql.SQLException;

public class SqliteDishBindingRecordDao extends SyncCommonBaseDaoImpl<DishBindingRecord, Long> implements DishBindingRecordDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteDishBindingRecordDao(ConnectionSource connectionSource, Class<DishBindingRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
