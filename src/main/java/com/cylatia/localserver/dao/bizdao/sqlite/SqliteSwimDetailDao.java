package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SwimDetailDao;
import com.cylatia.localserver.dao.po.SwimDetail;

import java.sql.SQLException;

/**
 * 泳道配置明细表Dao对象实现
 */
public class SqliteSwimDetailDao extends SyncCommonBaseDaoImpl<SwimDetail, Long> implements SwimDetailDao {
    public SqliteSwimDetailDao(ConnectionSource connectionSource, Class<SwimDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
