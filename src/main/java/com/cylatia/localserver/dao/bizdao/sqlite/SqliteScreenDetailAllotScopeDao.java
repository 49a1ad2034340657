package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;

import java.sql.SQLException;

/**
 * 屏幕明细关联档口表Dao对象实现
 */
public class SqliteScreenDetailAllotScopeDao extends SyncCommonBaseDaoImpl<ScreenDetailAllotScope, Long> implements ScreenDetailAllotScopeDao {
    public SqliteScreenDetailAllotScopeDao(ConnectionSource connectionSource, Class<ScreenDetailAllotScope> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
