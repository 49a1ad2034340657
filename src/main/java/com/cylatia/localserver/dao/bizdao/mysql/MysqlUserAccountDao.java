/*
 * Data access for UserAccount entities keyed by Long, implementing UserAccountDao solely through
 * behaviour inherited from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;

/**
 * @ClassName MysqlUserAccountDao
 */
public class MysqlUserAccountDao extends CommonBaseDaoImpl<UserAccount, Long> implements UserAccountDao {
    /**
     * Delegates to the superclass constructor; an SQLException there stops creation of this DAO
     * and reaches the caller.
     */
    public MysqlUserAccountDao(ConnectionSource dataSource, Class<UserAccount> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
