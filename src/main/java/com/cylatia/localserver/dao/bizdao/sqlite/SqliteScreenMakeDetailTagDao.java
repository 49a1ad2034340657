package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;

import java.sql.SQLException;

/**
 * ScreenMakeDetailTagDao对象实现
 */
public class SqliteScreenMakeDetailTagDao extends SyncCommonBaseDaoImpl<ScreenMakeDetailTag, Long> implements ScreenMakeDetailTagDao {
    public SqliteScreenMakeDetailTagDao(ConnectionSource connectionSource, Class<ScreenMakeDetailTag> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
