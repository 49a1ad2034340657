/*
 * ORMLite entity for one production order row in tbl_screen_make, with ScreenMakeDao bound as its
 * DAO through LocalServerDaoClassSelector. Lombok generates the accessors, both constructors,
 * toString, equals and hashCode. Every column except id is declared non-null with a default of 0
 * or an empty string. Times and dates are held as Long values, and status-like fields as Integer
 * codes.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 制作单
 */
@DatabaseTable(tableName = "tbl_screen_make", comment = "", daoClass = ScreenMakeDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class ScreenMake implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 135435546024513242L;

    /**
     * The database assigns this key on insert, so it stays null until the row is created. The
     * Lombok equals and hashCode include it, so the same entity compares unequal before and after
     * insert.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键")
    private Long id;

    /**
     * Indexed separately from the generated id so rows can be found by production order id.
     */
    @DatabaseField(columnName = "make_id", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_make_id", comment = "制作单id")
    private Long makeId;

    /**
     * groupId and orgId share the index name idx_group_id_org_id, so ORMLite builds one composite
     * index over group_id and org_id rather than two.
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_group_id_org_id", comment = "集团id")
    private Long groupId;

    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_group_id_org_id", comment = "门店id")
    private Long orgId;

    /**
     * The width sets the column length to 64 characters; other string columns use their own
     * widths, from 32 for pickup_code up to 1024 for remark.
     */
    @DatabaseField(columnName = "org_name", canBeNull = false, defaultValue = "", width = 64, comment = "门店名称")
    private String orgName;

    @DatabaseField(columnName = "order_no", canBeNull = false, defaultValue = "", width = 64, index = true, indexName = "idx_order_no", comment = "订单号")
    private String orderNo;

    @DatabaseField(columnName = "order_source", canBeNull = false, defaultValue = "", width = 64, comment = "订单来源")
    private String orderSource;

    @DatabaseField(columnName = "order_type", canBeNull = false, defaultValue = "0", comment = "订单类型")
    private Integer orderType;

    @DatabaseField(columnName = "business_type", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_business_type", comment = "业务类型")
    private Integer businessType;

    @DatabaseField(columnName = "platform_type", canBeNull = false, defaultValue = "0", comment = "平台类型")
    private Integer platformType;

    @DatabaseField(columnName = "pickup_code", canBeNull = false, defaultValue = "", width = 32, index = true, indexName = "idx_pickup_code", comment = "取餐码")
    private String pickupCode;

    @DatabaseField(columnName = "table_brand", canBeNull = false, defaultValue = "", width = 255, comment = "桌台号")
    private String tableBrand;

    @DatabaseField(columnName = "serial_no", canBeNull = false, defaultValue = "", width = 255, comment = "流水号")
    private String serialNo;

    /**
     * The order creation time and work date are indexed separately, so either can drive range
     * queries.
     */
    @DatabaseField(columnName = "order_create_time", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_order_create_time", comment = "制单时间")
    private Long orderCreateTime;

    @DatabaseField(columnName = "work_date", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_work_date", comment = "订单日期")
    private Long workDate;

    @DatabaseField(columnName = "make_start_time", canBeNull = false, defaultValue = "0", comment = "制作开始时间")
    private Long makeStartTime;

    @DatabaseField(columnName = "make_finish_time", canBeNull = false, defaultValue = "0", comment = "制作完成时间")
    private Long makeFinishTime;

    /**
     * Code values follow the column comment: 0 not started, 1 in progress, 2 finished. A new row
     * defaults to 0.
     */
    @DatabaseField(columnName = "make_status", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_make_status", comment = "状态 0:未开始，1:进行中，2:已完成")
    private Integer makeStatus;

    @DatabaseField(columnName = "expect_delivery_time", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_expect_delivery_time", comment = "期望配送时间")
    private Long expectDeliveryTime;

    /**
     * 0 marks an immediate order and 1 a reservation.
     */
    @DatabaseField(columnName = "book_type", canBeNull = false, defaultValue = "0", comment = "预定类型，0-及时单，1-预订单")
    private Integer bookType;

    @DatabaseField(columnName = "remark", canBeNull = false, defaultValue = "", width = 1024, comment = "订单备注")
    private String remark;

    /**
     * The annotation sets no ORMLite version flag, so the library does not change this value
     * itself; any increment or check is up to callers.
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * Logical delete flag: a deleted row stays in the table with a non-zero value, defaulting to
     * 0.
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_create_time", comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", index = true, indexName = "idx_update_time", comment = "更新时间")
    private Long updateTime;

}
