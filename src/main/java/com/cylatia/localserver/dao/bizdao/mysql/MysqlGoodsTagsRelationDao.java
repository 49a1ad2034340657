/*
 * Gives GoodsTagsRelation records, keyed by Long ids, a DAO that inherits every data operation
 * from CommonBaseDaoImpl and declares nothing besides this constructor.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;

import java.sql.SQLException;

/**
 * 商品标签关联表Dao对象实现
 */
public class MysqlGoodsTagsRelationDao extends CommonBaseDaoImpl<GoodsTagsRelation, Long> implements GoodsTagsRelationDao {
    /**
     * Hands the ORMLite connection source and the GoodsTagsRelation class to the base constructor
     * unchanged, rethrowing any SQLException it raises.
     */
    public MysqlGoodsTagsRelationDao(ConnectionSource connectionSource, Class<GoodsTagsRelation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
