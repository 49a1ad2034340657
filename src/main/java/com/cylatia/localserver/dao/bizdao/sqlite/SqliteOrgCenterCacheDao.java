package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.sql.SQLException;

/**
 * 商户中心数据缓存表Dao对象实现
 */
public class SqliteOrgCenterCacheDao extends SyncCommonBaseDaoImpl<OrgCenterCache, Long> implements OrgCenterCacheDao {
    public SqliteOrgCenterCacheDao(ConnectionSource connectionSource, Class<OrgCenterCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
