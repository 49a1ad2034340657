package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationCategoryDao;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;

import java.sql.SQLException;

/**
 * PrintGroupRelationCategoryDao对象实现
 */
public class SqlitePrintGroupRelationCategoryDao extends SyncCommonBaseDaoImpl<PrintGroupRelationCategory, Long> implements PrintGroupRelationCategoryDao {
    public SqlitePrintGroupRelationCategoryDao(ConnectionSource connectionSource, Class<PrintGroupRelationCategory> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
