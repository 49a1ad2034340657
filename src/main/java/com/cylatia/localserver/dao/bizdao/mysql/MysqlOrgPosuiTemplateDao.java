package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPosuiTemplateDao;
import com.cylatia.localserver.dao.po.OrgPosuiTemplate;

import java.sql.SQLException;

/**
 * POS场景布局Dao对象实现
 */
public class MysqlOrgPosuiTemplateDao extends CommonBaseDaoImpl<OrgPosuiTemplate, Long> implements OrgPosuiTemplateDao {
    public MysqlOrgPosuiTemplateDao(ConnectionSource connectionSource, Class<OrgPosuiTemplate> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
