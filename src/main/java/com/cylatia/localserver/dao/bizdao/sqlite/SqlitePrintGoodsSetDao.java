package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGoodsSetDao;
import com.cylatia.localserver.dao.po.PrintGoodsSet;

import java.sql.SQLException;

/**
 * 菜品打印设置Dao对象实现
 */
public class SqlitePrintGoodsSetDao extends SyncCommonBaseDaoImpl<PrintGoodsSet, Long> implements PrintGoodsSetDao {
    public SqlitePrintGoodsSetDao(ConnectionSource connectionSource, Class<PrintGoodsSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
