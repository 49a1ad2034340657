/*
 * Gives AccountRight records, keyed by Long ids, a DAO whose only behaviour is the data access it
 * inherits from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.AccountRightDao;
import com.cylatia.localserver.dao.po.AccountRight;

import java.sql.SQLException;

/**
 * 会员帐号表扩展Dao实现
 */
public class MysqlAccountRightDao extends CommonBaseDaoImpl<AccountRight, Long> implements AccountRightDao {
    /**
     * Forwards the ORMLite connection source and the entity class to CommonBaseDaoImpl, and
     * rethrows any SQLException from it.
     */
    public MysqlAccountRightDao(ConnectionSource connectionSource, Class<AccountRight> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
