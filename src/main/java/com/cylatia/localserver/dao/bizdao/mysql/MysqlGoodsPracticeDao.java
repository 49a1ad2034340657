/*
 * Gives GoodsPractice records, keyed by Long ids, a DAO whose behaviour is entirely inherited from
 * CommonBaseDaoImpl, with only a constructor declared.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsPracticeDao;
import com.cylatia.localserver.dao.po.GoodsPractice;

import java.sql.SQLException;

/**
 * 商品做法表Dao对象实现
 */
public class MysqlGoodsPracticeDao extends CommonBaseDaoImpl<GoodsPractice, Long> implements GoodsPracticeDao {
    /**
     * Both arguments go to the base constructor unchanged, and a failure there surfaces as
     * SQLException.
     */
    public MysqlGoodsPracticeDao(ConnectionSource connectionSource, Class<GoodsPractice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
