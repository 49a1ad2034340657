package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.po.OrderHoldConsume;

import java.sql.SQLException;

/**
 * 挂账表Dao对象实现
 */
public class MysqlOrderHoldConsumeDao extends CommonBaseDaoImpl<OrderHoldConsume, Long> implements OrderHoldConsumeDao {
    public MysqlOrderHoldConsumeDao(ConnectionSource connectionSource, Class<OrderHoldConsume> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
