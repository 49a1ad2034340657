package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutDetailDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;

import java.sql.SQLException;

/**
 * 沽清明细表Dao对象实现
 */
public class SqliteSoldOutDetailDao extends SyncCommonBaseDaoImpl<SoldOutDetail, Long> implements SoldOutDetailDao {
    public SqliteSoldOutDetailDao(ConnectionSource connectionSource, Class<SoldOutDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
