package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.OrderMaster;

import java.sql.SQLException;

/**
 * 订单主表Dao对象实现
 */
public class MysqlOrderMasterDao extends CommonBaseDaoImpl<OrderMaster, Long> implements OrderMasterDao {
    public MysqlOrderMasterDao(ConnectionSource connectionSource, Class<OrderMaster> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
