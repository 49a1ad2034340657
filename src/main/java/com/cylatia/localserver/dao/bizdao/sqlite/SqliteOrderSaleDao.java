package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderSale;

import java.sql.SQLException;

/**
 * 销售订单表Dao对象实现
 */
public class SqliteOrderSaleDao extends SyncCommonBaseDaoImpl<OrderSale, Long> implements OrderSaleDao {
    public SqliteOrderSaleDao(ConnectionSource connectionSource, Class<OrderSale> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
