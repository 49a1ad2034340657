package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.ShortAccount;

import java.sql.SQLException;

/**
 * 短账号表Dao对象实现
 */
public class SqliteShortAccountDao extends SyncCommonBaseDaoImpl<ShortAccount, Long> implements ShortAccountDao {
    public SqliteShortAccountDao(ConnectionSource connectionSource, Class<ShortAccount> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
