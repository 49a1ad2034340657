package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;

import java.sql.SQLException;

/**
 * 订单支付表Dao对象实现
 */
public class SqliteOrderPayDao extends SyncCommonBaseDaoImpl<OrderPay, Long> implements OrderPayDao {
    public SqliteOrderPayDao(ConnectionSource connectionSource, Class<OrderPay> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
