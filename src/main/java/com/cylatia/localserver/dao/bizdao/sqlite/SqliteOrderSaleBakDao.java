package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.po.OrderSaleBak;

import java.sql.SQLException;

/**
 * 销售订单表bakDao对象实现
 */
public class SqliteOrderSaleBakDao extends SyncCommonBaseDaoImpl<OrderSaleBak, Long> implements OrderSaleBakDao {
    public SqliteOrderSaleBakDao(ConnectionSource connectionSource, Class<OrderSaleBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
