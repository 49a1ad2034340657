package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.po.OrgParam;

import java.sql.SQLException;

/**
 * 门店参数表Dao对象实现
 */
public class MysqlOrgParamDao extends CommonBaseDaoImpl<OrgParam, Long> implements OrgParamDao {
    public MysqlOrgParamDao(ConnectionSource connectionSource, Class<OrgParam> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
