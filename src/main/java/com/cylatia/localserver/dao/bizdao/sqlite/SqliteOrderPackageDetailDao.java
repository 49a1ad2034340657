package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.po.OrderPackageDetail;

import java.sql.SQLException;

/**
 * 打包费明细表Dao对象实现
 */
public class SqliteOrderPackageDetailDao extends SyncCommonBaseDaoImpl<OrderPackageDetail, Long> implements OrderPackageDetailDao {
    public SqliteOrderPackageDetailDao(ConnectionSource connectionSource, Class<OrderPackageDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
