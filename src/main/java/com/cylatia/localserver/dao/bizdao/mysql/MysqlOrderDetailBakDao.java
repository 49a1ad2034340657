package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.po.OrderDetailBak;

import java.sql.SQLException;

/**
 * 订单明细表bakDao对象实现
 */
public class MysqlOrderDetailBakDao extends CommonBaseDaoImpl<OrderDetailBak, Long> implements OrderDetailBakDao {
    public MysqlOrderDetailBakDao(ConnectionSource connectionSource, Class<OrderDetailBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
