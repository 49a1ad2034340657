/*
 * Replaces and reads ticket templates in tbl_org_template_ticket, where rows are grouped by
 * template_version. Replacement deletes one version plus version 0 and batch-inserts the new
 * tickets in a single execTransaction call. Lookups need an exact type, size and version.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrgTemplateTicket;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tbl_org_template_ticket 票据模板表.
 *
 */
public interface OrgTemplateTicketDao extends CommonBaseDao<OrgTemplateTicket, Long> {

    Logger log = LoggerFactory.getLogger(OrgTemplateTicketDao.class);

    /**
     * 获取OrgTemplateTicketDao实例化对象
     *
     * @return OrgTemplateTicketDao
     */
    static OrgTemplateTicketDao getInstance() {
        return DaoFactory.getInstance(OrgTemplateTicket.class);
    }


    default void deletedAndCreate(List<OrgTemplateTicket> tickets, Integer templateVersion) {
        LocalServerTransactionManager.execTransaction(() -> {
            // A null or empty list deletes nothing. Otherwise, with templateVersion 3, rows of
            // version 3 and version 0 are removed while versions 1 and 2 stay, and then the new
            // tickets are inserted.
            if (CollectionUtils.isNotEmpty(tickets)) {
                DeleteBuilder<OrgTemplateTicket, Long> deleteBuilder = deleteBuilder();
                deleteBuilder.where().eq("template_version", templateVersion)
                        .or().eq("template_version", 0);
                deleteBuilder.delete();
                batchInsert(tickets);
            }
            return null;
        });
    }

    default OrgTemplateTicket getTemplateTicket(Integer templateType, Long ticketSize, Integer version) throws SQLException {
        // Returns the first row matching all three values, or null. A version 0 row is found only
        // when version 0 is asked for.
        return queryBuilder().where().eq("template_type", templateType)
                .and().eq("ticket_size", ticketSize)
                .and().eq("template_version", version)
                .queryForFirst();
    }
}
