package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;

/**
 * 用户账户表Dao对象实现
 */
public class SqliteUserAccountDao extends SyncCommonBaseDaoImpl<UserAccount, Long> implements UserAccountDao {
    public SqliteUserAccountDao(ConnectionSource connectionSource, Class<UserAccount> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
