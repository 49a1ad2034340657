package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.po.OrderGive;

import java.sql.SQLException;

/**
 * 订单赠品表Dao对象实现
 */
public class MysqlOrderGiveDao extends CommonBaseDaoImpl<OrderGive, Long> implements OrderGiveDao {
    public MysqlOrderGiveDao(ConnectionSource connectionSource, Class<OrderGive> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
