package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.po.OrgParam;

import java.sql.SQLException;

/**
 * 门店参数表Dao对象实现
 */
public class SqliteOrgParamDao extends SyncCommonBaseDaoImpl<OrgParam, Long> implements OrgParamDao {
    public SqliteOrgParamDao(ConnectionSource connectionSource, Class<OrgParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
