package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;

import java.sql.SQLException;

/**
 * 订单支付表Dao对象实现
 */
public class MysqlOrderPayDao extends CommonBaseDaoImpl<OrderPay, Long> implements OrderPayDao {
    public MysqlOrderPayDao(ConnectionSource connectionSource, Class<OrderPay> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
