package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintTaskDao;
import com.cylatia.localserver.dao.po.PrintTask;

import java.sql.SQLException;

/**
 * PrintTaskDao对象实现
 */
public class SqlitePrintTaskDao extends SyncCommonBaseDaoImpl<PrintTask, Long> implements PrintTaskDao {
    public SqlitePrintTaskDao(ConnectionSource connectionSource, Class<PrintTask> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
