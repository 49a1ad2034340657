/*
 * Data access for TableArea entities keyed by Long; the class adds no queries to those
 * CommonBaseDaoImpl provides.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.TableArea;

import java.sql.SQLException;

/**
 * @ClassName MysqlTableAreaDao
 */
public class MysqlTableAreaDao extends CommonBaseDaoImpl<TableArea, Long> implements TableAreaDao {
    /**
     * Delegates straight to the superclass constructor and lets any SQLException propagate.
     */
    public MysqlTableAreaDao(ConnectionSource dataSource, Class<TableArea> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
