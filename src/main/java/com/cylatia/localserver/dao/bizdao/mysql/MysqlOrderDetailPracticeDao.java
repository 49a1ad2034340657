package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.sql.SQLException;

/**
 * 订单口味做法明细表Dao对象实现
 */
public class MysqlOrderDetailPracticeDao extends CommonBaseDaoImpl<OrderDetailPractice, Long> implements OrderDetailPracticeDao {
    public MysqlOrderDetailPracticeDao(ConnectionSource connectionSource, Class<OrderDetailPractice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
