package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.po.OrderDelivery;

import java.sql.SQLException;

/**
 * 订单配送表Dao对象实现
 */
public class MysqlOrderDeliveryDao extends CommonBaseDaoImpl<OrderDelivery, Long> implements OrderDeliveryDao {
    public MysqlOrderDeliveryDao(ConnectionSource connectionSource, Class<OrderDelivery> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
