/*
 * Gives CashPledge records, keyed by Long ids, a DAO with no methods of its own beyond those
 * inherited from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.po.CashPledge;

import java.sql.SQLException;

/**
 * 押金信息表拓展Dao实现
 */
public class MysqlCashPledgeDao extends CommonBaseDaoImpl<CashPledge, Long> implements CashPledgeDao {
    /**
     * Delegates to the base constructor with the given source and class, letting SQLException
     * propagate.
     */
    public MysqlCashPledgeDao(ConnectionSource source, Class<CashPledge> dataClass) throws SQLException {
        super(source, dataClass);
    }
}
