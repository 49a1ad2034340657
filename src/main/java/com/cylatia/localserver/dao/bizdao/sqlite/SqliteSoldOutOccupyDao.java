package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutOccupyDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;

import java.sql.SQLException;

/**
 * 沽清占用表Dao对象实现
 */
public class SqliteSoldOutOccupyDao extends SyncCommonBaseDaoImpl<SoldOutOccupy, Long> implements SoldOutOccupyDao {
    public SqliteSoldOutOccupyDao(ConnectionSource connectionSource, Class<SoldOutOccupy> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
