/*
 * Data access for TableDishes entities keyed by Long, with all operations inherited from
 * CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableDishesDao;
import com.cylatia.localserver.dao.po.TableDishes;

import java.sql.SQLException;

/**
 * Suppresses every compiler warning for this class, including any unchecked-generics warnings it
 * would otherwise raise.
 */
@SuppressWarnings("all")
public class MysqlTableDishesDao extends CommonBaseDaoImpl<TableDishes, Long> implements TableDishesDao {
    /**
     * Forwards both arguments to the superclass, and any SQLException from it reaches the caller.
     */
    public MysqlTableDishesDao(ConnectionSource dataSource, Class<TableDishes> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
