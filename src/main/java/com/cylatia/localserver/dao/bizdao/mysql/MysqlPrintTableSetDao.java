package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintTableSetDao;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.sql.SQLException;

/**
 * 桌台打印设置Dao对象实现
 */
public class MysqlPrintTableSetDao extends CommonBaseDaoImpl<PrintTableSet, Long> implements PrintTableSetDao {
    public MysqlPrintTableSetDao(ConnectionSource connectionSource, Class<PrintTableSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
