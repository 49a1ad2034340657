package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;

import java.sql.SQLException;

/**
 * 订单明细表Dao对象实现
 */
public class SqliteOrderDetailDao extends SyncCommonBaseDaoImpl<OrderDetail, Long> implements OrderDetailDao {
    public SqliteOrderDetailDao(ConnectionSource connectionSource, Class<OrderDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
