/*
 * Gives CombinationDetailGoods records, keyed by Long ids, a DAO whose data access is inherited
 * whole from CommonBaseDaoImpl, with nothing added here.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CombinationDetailGoodsDao;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;

import java.sql.SQLException;

/**
 * 套餐明细商品表Dao对象实现
 */
public class MysqlCombinationDetailGoodsDao extends CommonBaseDaoImpl<CombinationDetailGoods, Long> implements CombinationDetailGoodsDao {
    /**
     * Forwards the ORMLite connection source and the CombinationDetailGoods class to the base
     * constructor, which may throw SQLException.
     */
    public MysqlCombinationDetailGoodsDao(ConnectionSource connectionSource, Class<CombinationDetailGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
