package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;

import java.sql.SQLException;

/**
 * 沽清设置表Dao对象实现
 */
public class SqliteSoldOutSettingDao extends SyncCommonBaseDaoImpl<SoldOutSetting, Long> implements SoldOutSettingDao {
    public SqliteSoldOutSettingDao(ConnectionSource connectionSource, Class<SoldOutSetting> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
