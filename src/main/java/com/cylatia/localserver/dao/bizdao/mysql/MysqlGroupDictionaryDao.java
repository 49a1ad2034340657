/*
 * Gives GroupDictionary records, keyed by Long ids, a DAO whose data access comes entirely from
 * CommonBaseDaoImpl, with no methods declared here.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GroupDictionaryDao;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.sql.SQLException;

/**
 * Mysql 数据字典表
 */
public class MysqlGroupDictionaryDao extends CommonBaseDaoImpl<GroupDictionary, Long> implements GroupDictionaryDao {
    /**
     * Passes both arguments through to the base constructor; SQLException from it reaches the
     * caller.
     */
    public MysqlGroupDictionaryDao(ConnectionSource connectionSource, Class<GroupDictionary> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
