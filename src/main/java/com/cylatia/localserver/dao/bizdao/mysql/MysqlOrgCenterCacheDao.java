package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.sql.SQLException;

/**
 * 商户中心数据缓存表Dao对象实现
 */
public class MysqlOrgCenterCacheDao extends CommonBaseDaoImpl<OrgCenterCache, Long> implements OrgCenterCacheDao {
    public MysqlOrgCenterCacheDao(ConnectionSource connectionSource, Class<OrgCenterCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
