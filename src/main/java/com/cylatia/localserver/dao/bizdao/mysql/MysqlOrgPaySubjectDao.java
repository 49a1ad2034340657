package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.po.OrgPaySubject;

import java.sql.SQLException;

/**
 * 支付方式表Dao对象实现
 */
public class MysqlOrgPaySubjectDao extends CommonBaseDaoImpl<OrgPaySubject, Long> implements OrgPaySubjectDao {
    public MysqlOrgPaySubjectDao(ConnectionSource connectionSource, Class<OrgPaySubject> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
