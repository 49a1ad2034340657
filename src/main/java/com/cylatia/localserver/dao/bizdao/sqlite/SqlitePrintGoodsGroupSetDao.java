package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupSetDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;

import java.sql.SQLException;

/**
 * 厨打分组设置表Dao对象实现
 */
public class SqlitePrintGoodsGroupSetDao extends SyncCommonBaseDaoImpl<PrintGoodsGroupSet, Long> implements PrintGoodsGroupSetDao {
    public SqlitePrintGoodsGroupSetDao(ConnectionSource connectionSource, Class<PrintGoodsGroupSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
