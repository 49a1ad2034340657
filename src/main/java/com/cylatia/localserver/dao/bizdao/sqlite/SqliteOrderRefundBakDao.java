package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.sql.SQLException;

/**
 * 销售退货备份表Dao对象实现
 */
public class SqliteOrderRefundBakDao extends SyncCommonBaseDaoImpl<OrderRefundBak, Long> implements OrderRefundBakDao {
    public SqliteOrderRefundBakDao(ConnectionSource connectionSource, Class<OrderRefundBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
