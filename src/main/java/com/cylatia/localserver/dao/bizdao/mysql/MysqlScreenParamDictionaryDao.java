/*
 * Data access for ScreenParamDictionary entities keyed by Long. It declares no methods of its own,
 * so all of its behaviour comes from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryDao;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;

import java.sql.SQLException;

public class MysqlScreenParamDictionaryDao extends CommonBaseDaoImpl<ScreenParamDictionary, Long> implements ScreenParamDictionaryDao {
    /**
     * Passes both arguments straight to the superclass constructor; any SQLException raised there
     * escapes, and no instance is created.
     */
    public MysqlScreenParamDictionaryDao(ConnectionSource dataSource, Class<ScreenParamDictionary> clazz) throws SQLException {
        super(dataSource, clazz);
    }



}
