/*
 * Data access for UserAuth entities keyed by Long, adding nothing of its own to CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.UserAuthDao;
import com.cylatia.localserver.dao.po.UserAuth;

import java.sql.SQLException;

public class MysqlUserAuthDao  extends CommonBaseDaoImpl<UserAuth,Long> implements UserAuthDao {
    /**
     * Passes both arguments to the superclass and lets its SQLException propagate.
     */
    public MysqlUserAuthDao(ConnectionSource dataSource, Class<UserAuth> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
