/*
 * Maps one row of tbl_org_template_ticket, which holds ticket print templates, to an ORMLite
 * entity whose DAO is OrgTemplateTicketDao, chosen through LocalServerDaoClassSelector. Lombok
 * supplies the accessors, equals/hashCode, toString and no-arg and all-args constructors, and the
 * all-args parameters follow field order. Separate single-column indexes on org_id, ticket_size
 * and template_type support lookups on those columns. Unlike the POS layout template, templateType
 * here is an Integer and the entity carries an integer templateVersion. Every column except the
 * generated id is NOT NULL with a default of 0 or empty text, and create and update times are
 * stored as Long values.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgTemplateTicketDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 票据模板
 */
@DatabaseTable(tableName = "tbl_org_template_ticket", daoClass = OrgTemplateTicketDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "")
@NoArgsConstructor
@AllArgsConstructor
@Data
public class OrgTemplateTicket  implements Serializable {

    /**
     * A fixed serial version lets serialized instances survive recompilation while fields stay
     * compatible. Changing this number makes older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 534734409938134160L;

    // "主键"
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    // "组织ID"
    @DatabaseField(columnName = "org_id", defaultValue = "0",
            canBeNull = false, comment = "组织ID", width = 20,
    index = true, indexName = "idx_org_id")
    private Long orgId;

    // "纸张大小"
    @DatabaseField(columnName = "ticket_size", defaultValue = "0",
            canBeNull = false, comment = "纸张大小", width = 20,
    index = true, indexName = "idx_ticket_size")
    private Long ticketSize;

    // "票据类型"
    @DatabaseField(columnName = "template_type", defaultValue = "0",
            canBeNull = false, comment = "票据类型", width = 11,
    index = true, indexName = "idx_template_type")
    private Integer templateType;

    // "模板下载地址"
    @DatabaseField(columnName = "template_url", defaultValue = "",
            canBeNull = false, comment = "模板下载地址", width = 255)
    private String templateUrl;

    // "模板本地文件地址"
    @DatabaseField(columnName = "template_filepath", defaultValue = "",
            canBeNull = false, comment = "模板本地文件地址", width = 500)
    private String templateFilepath;

    // "模板版本"
    @DatabaseField(columnName = "template_version", defaultValue = "0",
            canBeNull = false, comment = "模板版本", width = 11)
    private Integer templateVersion;

    // "是否逻辑删除"
    @DatabaseField(columnName = "is_del", defaultValue = "0",
            canBeNull = false, comment = "是否逻辑删除", width = 11)
    private Integer isDel;

    // "创建人"
    @DatabaseField(columnName = "create_by", defaultValue = "",
            canBeNull = false, comment = "创建人", width = 64)
    private String createBy;

    // "创建时间"
    @DatabaseField(columnName = "create_time", defaultValue = "0",
            canBeNull = false, comment = "创建时间", width = 20)
    private Long createTime;

    // "更新人"
    @DatabaseField(columnName = "update_by", defaultValue = "",
            canBeNull = false, comment = "更新人", width = 64)
    private String updateBy;

    // "更新时间"
    @DatabaseField(columnName = "update_time", defaultValue = "0",
            canBeNull = false, comment = "更新时间", width = 20)
    private Long updateTime;

}
