/*
 * Binds GroupDictionary entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GroupDictionaryDao;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.sql.SQLException;

public class SqliteGroupDictionaryDao extends SyncCommonBaseDaoImpl<GroupDictionary, Long> implements GroupDictionaryDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGroupDictionaryDao(ConnectionSource connectionSource, Class<GroupDictionary> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
