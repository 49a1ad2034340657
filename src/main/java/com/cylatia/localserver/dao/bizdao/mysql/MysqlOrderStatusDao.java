package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderStatus;

import java.sql.SQLException;

/**
 * 订单状态表更表Dao对象实现
 */
public class MysqlOrderStatusDao extends CommonBaseDaoImpl<OrderStatus, Long> implements OrderStatusDao {
    public MysqlOrderStatusDao(ConnectionSource connectionSource, Class<OrderStatus> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
