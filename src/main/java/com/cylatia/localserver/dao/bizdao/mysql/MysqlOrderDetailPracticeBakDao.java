package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeBakDao;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;

import java.sql.SQLException;

/**
 * 订单口味做法明细bak表Dao对象实现
 */
public class MysqlOrderDetailPracticeBakDao extends CommonBaseDaoImpl<OrderDetailPracticeBak, Long> implements OrderDetailPracticeBakDao {
    public MysqlOrderDetailPracticeBakDao(ConnectionSource connectionSource, Class<OrderDetailPracticeBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
