/*
 * Maps one invoice record onto the tbl_invoice table through ORMLite annotations, and Lombok
 * generates the accessors, equality and string form. Each column is declared not null with a
 * default, so a row inserted without a value gets zero, an empty string or 0.00 rather than NULL.
 * The table is reached through InvoiceDao, picked by LocalServerDaoClassSelector. The class adds
 * only columns to BasePO; it has no behaviour of its own.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.InvoiceDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * The three amount columns use an explicit columnDefinition of DECIMAL(16, 2), so the generated
 * DDL comes from that text rather than from canBeNull or width. That allows at most 14 integer
 * digits and 2 decimals, e.g. 12345678901234.56. Because callSuper is false, equals and hashCode
 * ignore fields inherited from BasePO, so two objects that differ only there compare equal. The
 * status column holds the codes 0 to 3 listed on its field, and revision starts at 1.
 */
@DatabaseTable(
	tableName = "tbl_invoice",
	comment = "发票",
	daoClass = InvoiceDao.class,
	daoClassSelector = LocalServerDaoClassSelector.class
)
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class Invoice extends BasePO {

    /**
     * This value is used by Java serialization only if BasePO makes the class Serializable, since
     * Invoice does not implement the interface itself. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID=1L;

    
    /**
     * 集团ID
     */
    @DatabaseField(canBeNull = false, columnName = "group_id", width = 20, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(canBeNull = false, columnName = "group_name", width = 255, defaultValue = "", comment = "集团名称")
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", width = 20, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(canBeNull = false, columnName = "org_name", width = 255, defaultValue = "", comment = "组织名称")
    private String orgName;

    /**
     * 组织编码
     */
    @DatabaseField(canBeNull = false, columnName = "org_code", width = 64, defaultValue = "", comment = "组织编码")
    private String orgCode;

    /**
     * 流水号
     */
    @DatabaseField(canBeNull = false, columnName = "serial_num", width = 64, defaultValue = "", index = true, indexName = "idx_serial_num", comment = "流水号")
    private String serialNum;

    /**
     * 营业日
     */
    @DatabaseField(canBeNull = false, columnName = "work_date", width = 20, defaultValue = "0", comment = "营业日")
    private Long workDate;

    /**
     * 电子发票
     */
    @DatabaseField(canBeNull = false, columnName = "tax_invoice_key", width = 20, defaultValue = "0", comment = "电子发票")
    private Long taxInvoiceKey;

    /**
     * 发票金额
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "invoice_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "发票金额", defaultValue = "0.00")
    private BigDecimal invoiceAmount;

    /**
     * 税额
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "tax_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "税额", defaultValue = "0.00")
    private BigDecimal taxAmount;

    /**
     * 不含税金额
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "no_tax_amount", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "不含税金额", defaultValue = "0.00")
    private BigDecimal noTaxAmount;

    /**
     * 渠道开票链接
     */
    @DatabaseField(canBeNull = false, columnName = "invoice_url", width = 512, defaultValue = "", comment = "渠道开票链接")
    private String invoiceUrl;

    /**
     * 开票状态 0-已提交（未开票）1-已开票 2-开票失败 3-授权失败
     */
    @DatabaseField(canBeNull = false, columnName = "invoice_status", width = 11, defaultValue = "0", comment = "开票状态 0-已提交（未开票）1-已开票 2-开票失败 3-授权失败")
    private Integer invoiceStatus;

    /**
     * 开票地址过期时间
     */
    @DatabaseField(canBeNull = false, columnName = "expire_time", width = 20, defaultValue = "0", comment = "开票地址过期时间")
    private Long expireTime;

    /**
     * 开票人ID
     */
    @DatabaseField(canBeNull = false, columnName = "operator_id", width = 20, defaultValue = "0", comment = "开票人ID")
    private Long operatorId;

    /**
     * 开票人名称
     */
    @DatabaseField(canBeNull = false, columnName = "operator_name", width = 64, defaultValue = "", comment = "开票人名称")
    private String operatorName;

    /**
     * 乐观锁
     */
    @DatabaseField(canBeNull = false, columnName = "revision", width = 11, defaultValue = "1", comment = "乐观锁")
    private Integer revision;


}
