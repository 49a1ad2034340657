/*
 * Data access for ShortAccount entities keyed by Long, relying entirely on CommonBaseDaoImpl for
 * its behaviour.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;

import java.sql.SQLException;

public class MysqlShortAccountDao extends CommonBaseDaoImpl<ShortAccount, Long> implements ShortAccountDao {
    /**
     * Forwards the connection source and entity class unchanged; an SQLException from the
     * superclass propagates to the caller.
     */
    public MysqlShortAccountDao(ConnectionSource dataSource, Class<ShortAccount> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
