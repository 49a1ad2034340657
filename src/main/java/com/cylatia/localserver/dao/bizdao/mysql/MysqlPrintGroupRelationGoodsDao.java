package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;

import java.sql.SQLException;

/**
 * PrintGroupRelationGoodsDao对象实现
 */
public class MysqlPrintGroupRelationGoodsDao extends CommonBaseDaoImpl<PrintGroupRelationGoods, Long> implements PrintGroupRelationGoodsDao {
    public MysqlPrintGroupRelationGoodsDao(ConnectionSource connectionSource, Class<PrintGroupRelationGoods> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
