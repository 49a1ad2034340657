package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;

import java.sql.SQLException;

/**
 * 订单明细表Dao对象实现
 */
public class MysqlOrderDetailDao extends CommonBaseDaoImpl<OrderDetail, Long> implements OrderDetailDao {
    public MysqlOrderDetailDao(ConnectionSource connectionSource, Class<OrderDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
