package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintOnlineSetDao;
import com.cylatia.localserver.dao.po.PrintOnlineSet;

import java.sql.SQLException;

/**
 * 点菜宝/线上餐厅打印设置Dao对象实现
 */
public class SqlitePrintOnlineSetDao extends SyncCommonBaseDaoImpl<PrintOnlineSet, Long> implements PrintOnlineSetDao {
    public SqlitePrintOnlineSetDao(ConnectionSource connectionSource, Class<PrintOnlineSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
