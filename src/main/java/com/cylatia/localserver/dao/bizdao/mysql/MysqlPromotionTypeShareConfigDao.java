package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.PromotionTypeShareConfigDao;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;

import java.sql.SQLException;

/**
 * 促销规则共享互斥配置Dao对象实现
 */
public class MysqlPromotionTypeShareConfigDao extends CommonBaseDaoImpl<PromotionTypeShareConfig, Long> implements PromotionTypeShareConfigDao {
    public MysqlPromotionTypeShareConfigDao(ConnectionSource connectionSource, Class<PromotionTypeShareConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
