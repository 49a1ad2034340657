package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.TableArea;

import java.sql.SQLException;

/**
 * 桌台区域表Dao对象实现
 */
public class SqliteTableAreaDao extends SyncCommonBaseDaoImpl<TableArea, Long> implements TableAreaDao {
    public SqliteTableAreaDao(ConnectionSource connectionSource, Class<TableArea> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
