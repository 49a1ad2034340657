package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.sql.SQLException;

/**
 * 订单口味做法明细表Dao对象实现
 */
public class SqliteOrderDetailPracticeDao extends SyncCommonBaseDaoImpl<OrderDetailPractice, Long> implements OrderDetailPracticeDao {
    public SqliteOrderDetailPracticeDao(ConnectionSource connectionSource, Class<OrderDetailPractice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
