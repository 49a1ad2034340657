/*
 * Gives GoodsCategory records, keyed by Long ids, a DAO with no methods beyond those it inherits
 * from CommonBaseDaoImpl.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.po.GoodsCategory;

import java.sql.SQLException;

/**
 * 商品分类表Dao对象实现
 */
public class MysqlGoodsCategoryDao extends CommonBaseDaoImpl<GoodsCategory, Long> implements GoodsCategoryDao {
    /**
     * Forwards the ORMLite connection source and GoodsCategory class unchanged; SQLException from
     * the base propagates.
     */
    public MysqlGoodsCategoryDao(ConnectionSource connectionSource, Class<GoodsCategory> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
