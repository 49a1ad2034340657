package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.po.OrderGive;

import java.sql.SQLException;

/**
 * 订单赠品表Dao对象实现
 */
public class SqliteOrderGiveDao extends SyncCommonBaseDaoImpl<OrderGive, Long> implements OrderGiveDao {
    public SqliteOrderGiveDao(ConnectionSource connectionSource, Class<OrderGive> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
