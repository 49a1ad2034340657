package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.dao.po.ShiftMaster;

import java.sql.SQLException;

/**
 * 交结班日志记录表Dao对象实现
 */
public class SqliteShiftMasterDao extends SyncCommonBaseDaoImpl<ShiftMaster, Long> implements ShiftMasterDao {
    public SqliteShiftMasterDao(ConnectionSource connectionSource, Class<ShiftMaster> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
