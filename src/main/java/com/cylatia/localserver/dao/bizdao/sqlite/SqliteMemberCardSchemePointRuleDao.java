package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.MemberCardSchemePointRuleDao;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;

import java.sql.SQLException;

/**
 * 卡方案积分规则配置表Dao对象实现
 */
public class SqliteMemberCardSchemePointRuleDao extends SyncCommonBaseDaoImpl<MemberCardSchemePointRule, Long> implements MemberCardSchemePointRuleDao {
    public SqliteMemberCardSchemePointRuleDao(ConnectionSource connectionSource, Class<MemberCardSchemePointRule> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
