package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderCertificateRecordDao;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;

import java.sql.SQLException;

/**
 * 订单团购券核销记录Dao对象实现
 */
public class SqliteOrderCertificateRecordDao extends SyncCommonBaseDaoImpl<OrderCertificateRecord, Long> implements OrderCertificateRecordDao {
    public SqliteOrderCertificateRecordDao(ConnectionSource connectionSource, Class<OrderCertificateRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
