package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.po.ScreenParam;

import java.sql.SQLException;

/**
 * KDS门店出餐口参数表Dao对象实现
 */
public class SqliteScreenParamDao extends SyncCommonBaseDaoImpl<ScreenParam, Long> implements ScreenParamDao {
    public SqliteScreenParamDao(ConnectionSource connectionSource, Class<ScreenParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
