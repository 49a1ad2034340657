package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderGiveBakDao;
import com.cylatia.localserver.dao.po.OrderGiveBak;

import java.sql.SQLException;

/**
 * 订单赠品表bakDao对象实现
 */
public class MysqlOrderGiveBakDao extends CommonBaseDaoImpl<OrderGiveBak, Long> implements OrderGiveBakDao {
    public MysqlOrderGiveBakDao(ConnectionSource connectionSource, Class<OrderGiveBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
