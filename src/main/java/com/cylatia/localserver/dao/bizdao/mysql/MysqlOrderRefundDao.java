package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.po.OrderRefund;

import java.sql.SQLException;

/**
 * 销售退货表Dao对象实现
 */
public class MysqlOrderRefundDao extends CommonBaseDaoImpl<OrderRefund, Long> implements OrderRefundDao {
    public MysqlOrderRefundDao(ConnectionSource connectionSource, Class<OrderRefund> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
