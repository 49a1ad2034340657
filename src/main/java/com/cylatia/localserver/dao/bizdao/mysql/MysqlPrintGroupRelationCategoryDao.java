package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationCategoryDao;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;

import java.sql.SQLException;

/**
 * PrintGroupRelationCategoryDao对象实现
 */
public class MysqlPrintGroupRelationCategoryDao extends CommonBaseDaoImpl<PrintGroupRelationCategory, Long> implements PrintGroupRelationCategoryDao {
    public MysqlPrintGroupRelationCategoryDao(ConnectionSource connectionSource, Class<PrintGroupRelationCategory> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
