package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.po.OrderDelivery;

import java.sql.SQLException;

/**
 * 订单配送表Dao对象实现
 */
public class SqliteOrderDeliveryDao extends SyncCommonBaseDaoImpl<OrderDelivery, Long> implements OrderDeliveryDao {
    public SqliteOrderDeliveryDao(ConnectionSource connectionSource, Class<OrderDelivery> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
