package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtDao;
import com.cylatia.localserver.dao.po.OrderDetailExt;

import java.sql.SQLException;

/**
 * 订单明细扩展表Dao对象实现
 */
public class MysqlOrderDetailExtDao extends CommonBaseDaoImpl<OrderDetailExt, Long> implements OrderDetailExtDao {
    public MysqlOrderDetailExtDao(ConnectionSource connectionSource, Class<OrderDetailExt> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
