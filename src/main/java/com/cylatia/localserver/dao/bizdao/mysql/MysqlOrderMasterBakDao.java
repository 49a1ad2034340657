package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import java.sql.SQLException;

/**
 * 订单主表bakDao对象实现
 */
public class MysqlOrderMasterBakDao extends CommonBaseDaoImpl<OrderMasterBak, Long> implements OrderMasterBakDao {
    public MysqlOrderMasterBakDao(ConnectionSource connectionSource, Class<OrderMasterBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
