package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderSale;

import java.sql.SQLException;

/**
 * 销售订单表Dao对象实现
 */
public class MysqlOrderSaleDao extends CommonBaseDaoImpl<OrderSale, Long> implements OrderSaleDao {
    public MysqlOrderSaleDao(ConnectionSource connectionSource, Class<OrderSale> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
