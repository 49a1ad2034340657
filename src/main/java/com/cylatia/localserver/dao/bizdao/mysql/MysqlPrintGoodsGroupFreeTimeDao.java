package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupFreeTimeDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;

import java.sql.SQLException;

/**
 * 厨打分组设置闲时表Dao对象实现
 */
public class MysqlPrintGoodsGroupFreeTimeDao extends CommonBaseDaoImpl<PrintGoodsGroupFreeTime, Long> implements PrintGoodsGroupFreeTimeDao {
    public MysqlPrintGoodsGroupFreeTimeDao(ConnectionSource connectionSource, Class<PrintGoodsGroupFreeTime> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
