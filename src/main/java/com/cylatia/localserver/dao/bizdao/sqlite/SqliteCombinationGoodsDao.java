/*
 * Binds CombinationGoods entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies
 * every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.po.CombinationGoods;

import java.sql.SQLException;

public class SqliteCombinationGoodsDao  extends SyncCommonBaseDaoImpl<CombinationGoods, Long> implements CombinationGoodsDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteCombinationGoodsDao(ConnectionSource connectionSource, Class<CombinationGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
