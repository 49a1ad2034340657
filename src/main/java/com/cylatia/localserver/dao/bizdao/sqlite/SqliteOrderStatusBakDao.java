package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.po.OrderStatusBak;

import java.sql.SQLException;

/**
 * 订单状态表更表bakDao对象实现
 */
public class SqliteOrderStatusBakDao extends SyncCommonBaseDaoImpl<OrderStatusBak, Long> implements OrderStatusBakDao {
    public SqliteOrderStatusBakDao(ConnectionSource connectionSource, Class<OrderStatusBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
