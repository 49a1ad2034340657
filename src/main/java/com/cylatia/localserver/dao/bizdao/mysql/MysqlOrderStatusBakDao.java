package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.po.OrderStatusBak;

import java.sql.SQLException;

/**
 * 订单状态表更表bakDao对象实现
 */
public class MysqlOrderStatusBakDao extends CommonBaseDaoImpl<OrderStatusBak, Long> implements OrderStatusBakDao {
    public MysqlOrderStatusBakDao(ConnectionSource connectionSource, Class<OrderStatusBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
