package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtBakDao;
import com.cylatia.localserver.dao.po.OrderDetailExtBak;

import java.sql.SQLException;

/**
 * 订单明细扩展表Dao对象实现
 */
public class MysqlOrderDetailExtBakDao extends CommonBaseDaoImpl<OrderDetailExtBak, Long> implements OrderDetailExtBakDao {
    public MysqlOrderDetailExtBakDao(ConnectionSource connectionSource, Class<OrderDetailExtBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
