package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;

/**
 * 桌台信息表Dao对象实现
 */
public class SqliteTableInfoDao extends SyncCommonBaseDaoImpl<TableInfo, Long> implements TableInfoDao {
    public SqliteTableInfoDao(ConnectionSource connectionSource, Class<TableInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
