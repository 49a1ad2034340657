package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryDao;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;

import java.sql.SQLException;

/**
 * KDS参数字典表Dao对象实现
 */
public class SqliteScreenParamDictionaryDao extends SyncCommonBaseDaoImpl<ScreenParamDictionary, Long> implements ScreenParamDictionaryDao {
    public SqliteScreenParamDictionaryDao(ConnectionSource connectionSource, Class<ScreenParamDictionary> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
