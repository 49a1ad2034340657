/*
 * Gives CombinationGoods records, keyed by Long ids, a DAO that inherits all of its operations
 * from CommonBaseDaoImpl and declares no methods of its own.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.po.CombinationGoods;

import java.sql.SQLException;

/**
 * 套餐商品表Dao对象实现
 */
public class MysqlCombinationGoodsDao extends CommonBaseDaoImpl<CombinationGoods, Long> implements CombinationGoodsDao {
    /**
     * Both arguments go straight to CommonBaseDaoImpl, and any SQLException from it propagates.
     */
    public MysqlCombinationGoodsDao(ConnectionSource connectionSource, Class<CombinationGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
