package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPosuiTemplateDao;
import com.cylatia.localserver.dao.po.OrgPosuiTemplate;

import java.sql.SQLException;

/**
 * POS场景布局Dao对象实现
 */
public class SqliteOrgPosuiTemplateDao extends SyncCommonBaseDaoImpl<OrgPosuiTemplate, Long> implements OrgPosuiTemplateDao {
    public SqliteOrgPosuiTemplateDao(ConnectionSource connectionSource, Class<OrgPosuiTemplate> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
