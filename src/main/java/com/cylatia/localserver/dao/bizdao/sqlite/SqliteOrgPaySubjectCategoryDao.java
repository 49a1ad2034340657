package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectCategoryDao;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;

import java.sql.SQLException;

/**
 * 店铺支付科目表Dao对象实现
 */
public class SqliteOrgPaySubjectCategoryDao extends SyncCommonBaseDaoImpl<OrgPaySubjectCategory, Long> implements OrgPaySubjectCategoryDao {
    public SqliteOrgPaySubjectCategoryDao(ConnectionSource connectionSource, Class<OrgPaySubjectCategory> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
