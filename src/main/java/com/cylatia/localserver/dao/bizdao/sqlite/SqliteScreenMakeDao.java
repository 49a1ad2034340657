package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.po.ScreenMake;

import java.sql.SQLException;

/**
 * ScreenMakeDao对象实现
 */
public class SqliteScreenMakeDao extends SyncCommonBaseDaoImpl<ScreenMake, Long> implements ScreenMakeDao {
    public SqliteScreenMakeDao(ConnectionSource connectionSource, Class<ScreenMake> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
