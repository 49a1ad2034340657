/*
 * Gives AbnormalOrder records, keyed by Long ids, a DAO that inherits all of its data access from
 * CommonBaseDaoImpl and declares no methods of its own.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.po.AbnormalOrder;

import java.sql.SQLException;

/**
 * 异常订单表拓展Dao实现
 */
public class MysqlAbnormalOrderDao extends CommonBaseDaoImpl<AbnormalOrder, Long> implements AbnormalOrderDao {
    /**
     * Both arguments go unchanged to the base constructor, and its SQLException reaches the
     * caller.
     */
    public MysqlAbnormalOrderDao(ConnectionSource connectionSource, Class<AbnormalOrder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
