package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;

import java.sql.SQLException;

/**
 * 沽清库存表Dao对象实现
 */
public class SqliteSoldOutStockDao extends SyncCommonBaseDaoImpl<SoldOutStock, Long> implements SoldOutStockDao {
    public SqliteSoldOutStockDao(ConnectionSource connectionSource, Class<SoldOutStock> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
