package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;

import java.sql.SQLException;

/**
 * PrintGroupRelationGoodsDao对象实现
 */
public class SqlitePrintGroupRelationGoodsDao extends SyncCommonBaseDaoImpl<PrintGroupRelationGoods, Long> implements PrintGroupRelationGoodsDao {
    public SqlitePrintGroupRelationGoodsDao(ConnectionSource connectionSource, Class<PrintGroupRelationGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
