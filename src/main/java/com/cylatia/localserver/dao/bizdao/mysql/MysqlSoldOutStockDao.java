/*
 * Data access for SoldOutStock entities keyed by Long. The class only supplies the entity type and
 * the Long key type to CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;

import java.sql.SQLException;

/**
 * @ClassName MysqlSoldOutStockDao
 */
public class MysqlSoldOutStockDao extends CommonBaseDaoImpl<SoldOutStock, Long> implements SoldOutStockDao {
    /**
     * Both arguments pass through unchanged, and a failing superclass constructor surfaces here as
     * an SQLException.
     */
    public MysqlSoldOutStockDao(ConnectionSource dataSource, Class<SoldOutStock> clazz) throws SQLException {
        super(dataSource, clazz);
    }
}
