/*
 * Binds CombinationDetailGoods entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which
 * supplies every data operation this class offers.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.CombinationDetailGoodsDao;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;

import java.sql.SQLException;

public class SqliteCombinationDetailGoodsDao extends SyncCommonBaseDaoImpl<CombinationDetailGoods, Long> implements CombinationDetailGoodsDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; any SQLException from
     * the base constructor propagates.
     */
    public SqliteCombinationDetailGoodsDao(ConnectionSource connectionSource, Class<CombinationDetailGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
