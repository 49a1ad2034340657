package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupSettingDao;
import com.cylatia.localserver.dao.po.PrintGroupSetting;

import java.sql.SQLException;

/**
 * 厨房打印分组信息Dao对象实现
 */
public class MysqlPrintGroupSettingDao extends CommonBaseDaoImpl<PrintGroupSetting, Long> implements PrintGroupSettingDao {
    public MysqlPrintGroupSettingDao(ConnectionSource connectionSource, Class<PrintGroupSetting> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
