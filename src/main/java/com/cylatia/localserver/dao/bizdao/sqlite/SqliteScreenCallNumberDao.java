package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenCallNumberDao;
import com.cylatia.localserver.dao.po.ScreenCallNumber;

import java.sql.SQLException;

/**
 * 叫号表Dao对象实现
 */
public class SqliteScreenCallNumberDao extends SyncCommonBaseDaoImpl<ScreenCallNumber, Long> implements ScreenCallNumberDao {
    public SqliteScreenCallNumberDao(ConnectionSource connectionSource, Class<ScreenCallNumber> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
