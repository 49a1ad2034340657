package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GiftInfoDao;
import com.cylatia.localserver.dao.po.GiftInfo;

import java.sql.SQLException;

/**
 * Binds GiftInfo entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
public class SqliteGiftInfoDao extends SyncCommonBaseDaoImpl<GiftInfo, Long> implements GiftInfoDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGiftInfoDao(ConnectionSource connectionSource, Class<GiftInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
