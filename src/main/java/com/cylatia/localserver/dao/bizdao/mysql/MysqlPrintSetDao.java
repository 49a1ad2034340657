package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.po.PrintSet;

import java.sql.SQLException;

/**
 * 打印机设置Dao对象实现
 */
public class MysqlPrintSetDao extends CommonBaseDaoImpl<PrintSet, Long> implements PrintSetDao {
    public MysqlPrintSetDao(ConnectionSource connectionSource, Class<PrintSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
