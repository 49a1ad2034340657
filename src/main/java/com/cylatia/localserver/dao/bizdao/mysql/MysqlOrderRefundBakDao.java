package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.sql.SQLException;

/**
 * 销售退货备份表Dao对象实现
 */
public class MysqlOrderRefundBakDao extends CommonBaseDaoImpl<OrderRefundBak, Long> implements OrderRefundBakDao {
    public MysqlOrderRefundBakDao(ConnectionSource connectionSource, Class<OrderRefundBak> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
