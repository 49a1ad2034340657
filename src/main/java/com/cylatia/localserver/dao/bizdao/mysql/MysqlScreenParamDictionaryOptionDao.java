/*
 * Data access for ScreenParamDictionaryOption entities keyed by Long, adding nothing beyond what
 * CommonBaseDaoImpl provides and ScreenParamDictionaryOptionDao requires.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryOptionDao;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;

import java.sql.SQLException;

public class MysqlScreenParamDictionaryOptionDao extends CommonBaseDaoImpl<ScreenParamDictionaryOption, Long> implements ScreenParamDictionaryOptionDao {
    /**
     * The caller supplies the connection source and entity class, and both go unchanged to the
     * superclass constructor, whose SQLException propagates.
     */
    public MysqlScreenParamDictionaryOptionDao(ConnectionSource dataSource, Class<ScreenParamDictionaryOption> clazz) throws SQLException {
        super(dataSource, clazz);
    }



}
