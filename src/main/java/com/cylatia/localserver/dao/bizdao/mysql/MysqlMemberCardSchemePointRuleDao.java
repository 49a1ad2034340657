/*
 * Gives MemberCardSchemePointRule records, keyed by Long ids, a DAO whose data access is inherited
 * whole from CommonBaseDaoImpl, with no methods added.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.MemberCardSchemePointRuleDao;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;

import java.sql.SQLException;

public class MysqlMemberCardSchemePointRuleDao extends CommonBaseDaoImpl<MemberCardSchemePointRule, Long> implements MemberCardSchemePointRuleDao {
    /**
     * Passes the ORMLite connection source and the MemberCardSchemePointRule class unchanged to
     * the base constructor, rethrowing any SQLException.
     */
    public MysqlMemberCardSchemePointRuleDao(ConnectionSource connectionSource, Class<MemberCardSchemePointRule> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
