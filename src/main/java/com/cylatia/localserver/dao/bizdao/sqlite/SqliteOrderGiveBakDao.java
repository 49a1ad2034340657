package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderGiveBakDao;
import com.cylatia.localserver.dao.po.OrderGiveBak;

import java.sql.SQLException;

/**
 * 订单赠品表bakDao对象实现
 */
public class SqliteOrderGiveBakDao extends SyncCommonBaseDaoImpl<OrderGiveBak, Long> implements OrderGiveBakDao {
    public SqliteOrderGiveBakDao(ConnectionSource connectionSource, Class<OrderGiveBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
