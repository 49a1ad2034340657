package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderCertificateRecordDao;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;

import java.sql.SQLException;

/**
 * 订单团购券核销记录Dao对象实现
 */
public class MysqlOrderCertificateRecordDao extends CommonBaseDaoImpl<OrderCertificateRecord, Long> implements OrderCertificateRecordDao {
    public MysqlOrderCertificateRecordDao(ConnectionSource connectionSource, Class<OrderCertificateRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
