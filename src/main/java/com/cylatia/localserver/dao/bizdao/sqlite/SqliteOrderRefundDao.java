package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.po.OrderRefund;

import java.sql.SQLException;

/**
 * 销售退货表Dao对象实现
 */
public class SqliteOrderRefundDao extends SyncCommonBaseDaoImpl<OrderRefund, Long> implements OrderRefundDao {
    public SqliteOrderRefundDao(ConnectionSource connectionSource, Class<OrderRefund> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
