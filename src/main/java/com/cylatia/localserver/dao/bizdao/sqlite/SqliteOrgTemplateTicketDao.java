package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.OrgTemplateTicketDao;
import com.cylatia.localserver.dao.po.OrgTemplateTicket;

import java.sql.SQLException;

/**
 * OrgTemplateTicketDao对象实现
 */
public class SqliteOrgTemplateTicketDao extends SyncCommonBaseDaoImpl<OrgTemplateTicket, Long> implements OrgTemplateTicketDao {
    public SqliteOrgTemplateTicketDao(ConnectionSource connectionSource, Class<OrgTemplateTicket> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
