package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryBakDao;
import com.cylatia.localserver.dao.po.OrderDeliveryBak;

import java.sql.SQLException;

/**
 * 订单配送备份表Dao对象实现
 */
public class MysqlOrderDeliveryBakDao extends CommonBaseDaoImpl<OrderDeliveryBak, Long> implements OrderDeliveryBakDao {
    public MysqlOrderDeliveryBakDao(ConnectionSource connectionSource, Class<OrderDeliveryBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
