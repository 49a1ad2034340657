package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.po.OrderSaleBak;

import java.sql.SQLException;

/**
 * 销售订单表bakDao对象实现
 */
public class MysqlOrderSaleBakDao extends CommonBaseDaoImpl<OrderSaleBak, Long> implements OrderSaleBakDao {
    public MysqlOrderSaleBakDao(ConnectionSource connectionSource, Class<OrderSaleBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
