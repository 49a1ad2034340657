package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;

import java.sql.SQLException;

/**
 * ScreenMakeDetailDao对象实现
 */
public class SqliteScreenMakeDetailDao extends SyncCommonBaseDaoImpl<ScreenMakeDetail, Long> implements ScreenMakeDetailDao {
    public SqliteScreenMakeDetailDao(ConnectionSource connectionSource, Class<ScreenMakeDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
