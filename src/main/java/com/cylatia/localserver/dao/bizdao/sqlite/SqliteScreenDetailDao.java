package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.ScreenDetail;

import java.sql.SQLException;

/**
 * 屏幕明细表Dao对象实现
 */
public class SqliteScreenDetailDao extends SyncCommonBaseDaoImpl<ScreenDetail, Long> implements ScreenDetailDao {
    public SqliteScreenDetailDao(ConnectionSource connectionSource, Class<ScreenDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
