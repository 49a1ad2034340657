package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgTemplateTicketDao;
import com.cylatia.localserver.dao.po.OrgTemplateTicket;

import java.sql.SQLException;

/**
 * OrgTemplateTicketDao对象实现
 */
public class MysqlOrgTemplateTicketDao extends CommonBaseDaoImpl<OrgTemplateTicket, Long> implements OrgTemplateTicketDao {
    public MysqlOrgTemplateTicketDao(ConnectionSource connectionSource, Class<OrgTemplateTicket> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
