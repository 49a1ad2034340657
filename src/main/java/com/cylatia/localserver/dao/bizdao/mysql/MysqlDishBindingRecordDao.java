/*
 * Gives DishBindingRecord entries, keyed by Long ids, a DAO that inherits every operation from
 * CommonBaseDaoImpl and declares only this constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.DishBindingRecordDao;
import com.cylatia.localserver.dao.po.DishBindingRecord;

import java.sql.SQLException;

/**
 * 菜品绑定记录表扩展Dao实现
 */
public class MysqlDishBindingRecordDao extends CommonBaseDaoImpl<DishBindingRecord, Long> implements DishBindingRecordDao {
    /**
     * Passes the ORMLite connection source and the DishBindingRecord class through unchanged, and
     * rethrows any SQLException from the base.
     */
    public MysqlDishBindingRecordDao(ConnectionSource connectionSource, Class<DishBindingRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
