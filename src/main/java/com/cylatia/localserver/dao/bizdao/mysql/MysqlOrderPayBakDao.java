package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.sql.SQLException;

/**
 * 订单支付表bakDao对象实现
 */
public class MysqlOrderPayBakDao extends CommonBaseDaoImpl<OrderPayBak, Long> implements OrderPayBakDao {
    public MysqlOrderPayBakDao(ConnectionSource connectionSource, Class<OrderPayBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
