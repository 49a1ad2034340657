package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintTaskDao;
import com.cylatia.localserver.dao.po.PrintTask;

import java.sql.SQLException;

/**
 * PrintTaskDao对象实现
 */
public class MysqlPrintTaskDao extends CommonBaseDaoImpl<PrintTask, Long> implements PrintTaskDao {
    public MysqlPrintTaskDao(ConnectionSource connectionSource, Class<PrintTask> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
