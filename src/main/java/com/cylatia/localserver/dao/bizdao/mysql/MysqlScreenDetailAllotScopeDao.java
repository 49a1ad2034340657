package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;

import java.sql.SQLException;

/**
 * 屏幕明细关联档口表Dao对象实现
 */
public class MysqlScreenDetailAllotScopeDao extends CommonBaseDaoImpl<ScreenDetailAllotScope, Long> implements ScreenDetailAllotScopeDao {
    public MysqlScreenDetailAllotScopeDao(ConnectionSource connectionSource, Class<ScreenDetailAllotScope> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
