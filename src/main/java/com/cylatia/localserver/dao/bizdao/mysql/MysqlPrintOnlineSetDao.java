package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintOnlineSetDao;
import com.cylatia.localserver.dao.po.PrintOnlineSet;

import java.sql.SQLException;

/**
 * 点菜宝/线上餐厅打印设置Dao对象实现
 */
public class MysqlPrintOnlineSetDao extends CommonBaseDaoImpl<PrintOnlineSet, Long> implements PrintOnlineSetDao {
    public MysqlPrintOnlineSetDao(ConnectionSource connectionSource, Class<PrintOnlineSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
