package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.po.ScreenMake;

import java.sql.SQLException;

/**
 * ScreenMakeDao对象实现
 */
public class MysqlScreenMakeDao extends CommonBaseDaoImpl<ScreenMake, Long> implements ScreenMakeDao {
    public MysqlScreenMakeDao(ConnectionSource connectionSource, Class<ScreenMake> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
