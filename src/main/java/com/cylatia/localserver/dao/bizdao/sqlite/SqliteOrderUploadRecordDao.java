package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.OrderUploadRecord;

import java.sql.SQLException;

/**
 * 订单上传记录表Dao对象实现
 */
public class SqliteOrderUploadRecordDao extends SyncCommonBaseDaoImpl<OrderUploadRecord, Long> implements OrderUploadRecordDao {
    public SqliteOrderUploadRecordDao(ConnectionSource connectionSource, Class<OrderUploadRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
