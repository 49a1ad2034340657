package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.po.OrgPaySubject;

import java.sql.SQLException;

/**
 * 支付方式表Dao对象实现
 */
public class SqliteOrgPaySubjectDao extends SyncCommonBaseDaoImpl<OrgPaySubject, Long> implements OrgPaySubjectDao {
    public SqliteOrgPaySubjectDao(ConnectionSource connectionSource, Class<OrgPaySubject> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
