package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OperateRecordDao;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.sql.SQLException;

/**
 * 操作日志表Dao对象实现
 */
public class SqliteOperateRecordDao extends SyncCommonBaseDaoImpl<OperateRecordPO, Long> implements OperateRecordDao {
    public SqliteOperateRecordDao(ConnectionSource connectionSource, Class<OperateRecordPO> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
