package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.po.PrintSet;

import java.sql.SQLException;

/**
 * 打印机设置Dao对象实现
 */
public class SqlitePrintSetDao extends SyncCommonBaseDaoImpl<PrintSet, Long> implements PrintSetDao {
    public SqlitePrintSetDao(ConnectionSource connectionSource, Class<PrintSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
