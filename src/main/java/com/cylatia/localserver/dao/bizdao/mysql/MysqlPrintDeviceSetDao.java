package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintDeviceSetDao;
import com.cylatia.localserver.dao.po.PrintDeviceSet;

import java.sql.SQLException;

/**
 * 站点打印设置Dao对象实现
 */
public class MysqlPrintDeviceSetDao extends CommonBaseDaoImpl<PrintDeviceSet, Long> implements PrintDeviceSetDao {
    public MysqlPrintDeviceSetDao(ConnectionSource connectionSource, Class<PrintDeviceSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
