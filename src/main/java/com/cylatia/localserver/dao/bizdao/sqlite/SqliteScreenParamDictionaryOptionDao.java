package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryOptionDao;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;

import java.sql.SQLException;

/**
 * KDS参数字典选项表Dao对象实现
 */
public class SqliteScreenParamDictionaryOptionDao extends SyncCommonBaseDaoImpl<ScreenParamDictionaryOption, Long> implements ScreenParamDictionaryOptionDao {
    public SqliteScreenParamDictionaryOptionDao(ConnectionSource connectionSource, Class<ScreenParamDictionaryOption> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
