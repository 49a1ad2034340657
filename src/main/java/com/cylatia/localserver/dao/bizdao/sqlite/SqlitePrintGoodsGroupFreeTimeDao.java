package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupFreeTimeDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;

import java.sql.SQLException;

/**
 * 厨打分组设置闲时表Dao对象实现
 */
public class SqlitePrintGoodsGroupFreeTimeDao extends SyncCommonBaseDaoImpl<PrintGoodsGroupFreeTime, Long> implements PrintGoodsGroupFreeTimeDao {
    public SqlitePrintGoodsGroupFreeTimeDao(ConnectionSource connectionSource, Class<PrintGoodsGroupFreeTime> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
