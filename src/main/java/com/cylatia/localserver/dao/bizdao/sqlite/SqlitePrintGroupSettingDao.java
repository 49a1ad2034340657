package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupSettingDao;
import com.cylatia.localserver.dao.po.PrintGroupSetting;

import java.sql.SQLException;

/**
 * 厨房打印分组信息Dao对象实现
 */
public class SqlitePrintGroupSettingDao extends SyncCommonBaseDaoImpl<PrintGroupSetting, Long> implements PrintGroupSettingDao {
    public SqlitePrintGroupSettingDao(ConnectionSource connectionSource, Class<PrintGroupSetting> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
