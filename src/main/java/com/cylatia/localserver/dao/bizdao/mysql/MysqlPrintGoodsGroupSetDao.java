package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupSetDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;

import java.sql.SQLException;

/**
 * 厨打分组设置表Dao对象实现
 */
public class MysqlPrintGoodsGroupSetDao extends CommonBaseDaoImpl<PrintGoodsGroupSet, Long> implements PrintGoodsGroupSetDao {
    public MysqlPrintGoodsGroupSetDao(ConnectionSource connectionSource, Class<PrintGoodsGroupSet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
