/*
 * Data access for TableInfo entities keyed by Long. The body holds only a constructor, so every
 * operation comes from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;

/**
 * Suppresses all compiler warnings across this class.
 */
@SuppressWarnings("all")
public class MysqlTableInfoDao  extends CommonBaseDaoImpl<TableInfo, Long> implements TableInfoDao {
    /**
     * Hands the connection source and entity class to the superclass unchanged, propagating any
     * SQLException.
     */
    public MysqlTableInfoDao(ConnectionSource dataSource, Class<TableInfo> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
