package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.po.OrderDetailBak;

import java.sql.SQLException;

/**
 * 订单明细表bakDao对象实现
 */
public class SqliteOrderDetailBakDao extends SyncCommonBaseDaoImpl<OrderDetailBak, Long> implements OrderDetailBakDao {
    public SqliteOrderDetailBakDao(ConnectionSource connectionSource, Class<OrderDetailBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
