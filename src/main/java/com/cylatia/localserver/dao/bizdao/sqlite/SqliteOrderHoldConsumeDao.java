package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.po.OrderHoldConsume;

import java.sql.SQLException;

/**
 * 挂账表Dao对象实现
 */
public class SqliteOrderHoldConsumeDao extends SyncCommonBaseDaoImpl<OrderHoldConsume, Long> implements OrderHoldConsumeDao {
    public SqliteOrderHoldConsumeDao(ConnectionSource connectionSource, Class<OrderHoldConsume> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
