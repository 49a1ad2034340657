package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionExcShareConfigDao;
import com.cylatia.localserver.dao.po.PromotionExcShareConfig;

import java.sql.SQLException;

/**
 * 促销规则共享互斥例外配置Dao对象实现
 */
public class MysqlPromotionExcShareConfigDao extends CommonBaseDaoImpl<PromotionExcShareConfig, Long> implements PromotionExcShareConfigDao {
    public MysqlPromotionExcShareConfigDao(ConnectionSource connectionSource, Class<PromotionExcShareConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
