package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.sql.SQLException;

/**
 * 订单支付表bakDao对象实现
 */
public class SqliteOrderPayBakDao extends SyncCommonBaseDaoImpl<OrderPayBak, Long> implements OrderPayBakDao {
    public SqliteOrderPayBakDao(ConnectionSource connectionSource, Class<OrderPayBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
