package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.UserAuthDao;
import com.cylatia.localserver.dao.po.UserAuth;

import java.sql.SQLException;

/**
 * 账号权限表Dao对象实现
 */
public class SqliteUserAuthDao extends SyncCommonBaseDaoImpl<UserAuth, Long> implements UserAuthDao {
    public SqliteUserAuthDao(ConnectionSource connectionSource, Class<UserAuth> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
