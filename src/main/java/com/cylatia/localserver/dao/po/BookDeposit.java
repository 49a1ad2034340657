/*
 * Defines the ORMLite row for the deposit table: one record per deposit payment, keyed by a
 * business depositId and tied to an order number, a group and an organization. It declares its own
 * generated id and audit columns (is_del, create_by, create_time, update_by, update_time) with the
 * same definitions as BasePO instead of extending it. Almost every column is NOT NULL with a
 * database default of 0 or an empty string. orderNo is indexed as idx_order_no, which serves
 * lookups of every deposit row belonging to one order number.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.BookDepositDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@DatabaseTable(daoClass = BookDepositDao.class,
        tableName = "tbl_book_deposit", comment = "定金表", daoClassSelector = LocalServerDaoClassSelector.class)
public class BookDeposit implements Serializable {

   /**
    * The fixed serialVersionUID keeps serialized BookDeposit instances readable across builds as
    * long as field changes stay compatible. Changing this value makes previously serialized
    * instances fail to deserialize with InvalidClassException.
    */
   private static final long serialVersionUID = -24211591159034126L;
   /**
     * 主键ID
     *
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 业务主键ID
     *
     */
    @DatabaseField(canBeNull = false, columnName = "deposit_id", comment = "业务主键ID", width = 20,
            defaultValue = "0")
    private Long depositId;

    /**
     * 集团ID
     *
     */
    @DatabaseField(canBeNull = false, columnName = "group_id", comment = "集团ID", width = 20,
            defaultValue = "0")
    private Long groupId;

    /**
     * 集团名称
     *
     */
    @DatabaseField(canBeNull = false, columnName = "group_name", comment = "集团名称", width = 64,
            defaultValue = "")
    private String groupName;

    /**
     * 组织ID
     *
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", comment = "组织ID", width = 20,
            defaultValue = "0")
    private Long orgId;

    /**
     * 组织名称
     *
     */
    @DatabaseField(canBeNull = false, columnName = "org_name", comment = "组织名称", width = 64,
            defaultValue = "")
    private String orgName;

    /**
     * 组织编码
     *
     */
    @DatabaseField(canBeNull = false, columnName = "org_code", comment = "组织编码", width = 64,
            defaultValue = "")
    private String orgCode;

    /**
     * 订单号
     *
     */
    @DatabaseField(canBeNull = false, columnName = "order_no", comment = "订单号", width = 64,
            defaultValue = "", index = true, indexName = "idx_order_no")
    private String orderNo;

    /**
     * 支付序号
     *
     */
    @DatabaseField(canBeNull = false, columnName = "pay_index", comment = "支付序号", width = 11,
            defaultValue = "0")
    private Integer payIndex;

    /**
     * 支付时间
     *
     */
    @DatabaseField(canBeNull = false, columnName = "pay_time", comment = "支付时间", width = 20,
            defaultValue = "0")
    private Long payTime;

    /**
     * 定金金额
     *
     */
    @DatabaseField(columnName = "pay_amount", comment = "定金金额", dataType = DataType.BIG_DECIMAL_NUMERIC,
            columnDefinition = "DECIMAL(16, 2) default 0.000 not null", defaultValue = "0.000")
    private BigDecimal payAmount;

    /**
     * 定金类型
     *
     */
    @DatabaseField(canBeNull = false, columnName = "deposit_type", comment = "定金类型", width = 11,
            defaultValue = "0")
    private Integer depositType;

    /**
     * 支付类型
     *
     */
    @DatabaseField(canBeNull = false, columnName = "pay_type", comment = "支付类型", width = 11,
            defaultValue = "0")
    private Integer payType;

    /**
     * 收据单号
     *
     */
    @DatabaseField(canBeNull = false, columnName = "receipt_no", comment = "收据单号", width = 64,
            defaultValue = "")
    private String receiptNo;

    /**
     * 乐观锁
     *
     */
    @DatabaseField(canBeNull = false, columnName = "revision", comment = "乐观锁", width = 11,
            defaultValue = "0")
    private Integer revision;

    /**
     * 是否逻辑删除
     *
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", comment = "是否逻辑删除", width = 11,
            defaultValue = "0")
    private Integer isDel;

    /**
     * 创建人
     *
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", comment = "创建人", width = 64,
            defaultValue = "")
    private String createBy;

    /**
     * 创建时间
     *
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", comment = "创建时间", width = 20,
            defaultValue = "0")
    private Long createTime;

    /**
     * 更新人
     *
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", comment = "更新人", width = 64,
            defaultValue = "")
    private String updateBy;

    /**
     * 更新时间
     *
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", comment = "更新时间", width = 20,
            defaultValue = "0")
    private Long updateTime;
}
