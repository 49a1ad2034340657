package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintTableSetDao;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.sql.SQLException;

/**
 * 桌台打印设置Dao对象实现
 */
public class SqlitePrintTableSetDao extends SyncCommonBaseDaoImpl<PrintTableSet, Long> implements PrintTableSetDao {
    public SqlitePrintTableSetDao(ConnectionSource connectionSource, Class<PrintTableSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
