/*
 * Binds GoodsTagsRelation entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;

import java.sql.SQLException;

public class SqliteGoodsTagsRelationDao  extends SyncCommonBaseDaoImpl<GoodsTagsRelation, Long> implements GoodsTagsRelationDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteGoodsTagsRelationDao(ConnectionSource connectionSource, Class<GoodsTagsRelation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
