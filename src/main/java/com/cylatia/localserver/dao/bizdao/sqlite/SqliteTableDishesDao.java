package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.TableDishesDao;
import com.cylatia.localserver.dao.po.TableDishes;

import java.sql.SQLException;

/**
 * 开台必点菜品表Dao对象实现
 */
public class SqliteTableDishesDao extends SyncCommonBaseDaoImpl<TableDishes, Long> implements TableDishesDao {
    public SqliteTableDishesDao(ConnectionSource connectionSource, Class<TableDishes> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
