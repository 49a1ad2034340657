/*
 * Maps one shift-handover record to the tbl_shift_master table through ORMLite annotations. Lombok
 * generates the accessors, equals, hashCode, toString and both constructors. ORMLite relies on the
 * no-args constructor and the field annotations to build instances from rows. Every column except
 * the generated id and the cash amount is declared non-null with a default value, so new rows fall
 * back to 0 or an empty string. Times and the business date are held as Long values.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The daoClassSelector and daoClass attributes together determine which DAO implementation serves
 * this entity, with ShiftMasterDao named as the DAO class.
 */
@DatabaseTable(daoClassSelector = LocalServerDaoClassSelector.class,
        daoClass = ShiftMasterDao.class, tableName = "tbl_shift_master", comment = "交结班日志记录表")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ShiftMaster implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -25001425692934861L;

    /**
     * Leave this null for a new row, because ORMLite fills it from the database-generated key
     * after the insert.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;
    @DatabaseField(columnName = "group_id", width = 20, defaultValue = "0", canBeNull = false,
            comment = "所属集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", width = 20, defaultValue = "0", canBeNull = false,
            comment = "店铺ID")
    private Long orgId;

    /**
     * Indexed as idx_business_date so that queries filtering by business date can use the index.
     * Rows saved without a date get 0.
     */
    @DatabaseField(columnName = "business_date", width = 20, defaultValue = "0", canBeNull = false,
            comment = "营业日期", index = true, indexName = "idx_business_date")
    private Long businessDate;

    @DatabaseField(columnName = "shift_name", width = 20, defaultValue = "", canBeNull = false,
            comment = "班次名称")
    private String shiftName;

    @DatabaseField(columnName = "shift_start_time", width = 20, defaultValue = "0", canBeNull = false,
            comment = "班次开始时间")
    private Long shiftStartTime;

    @DatabaseField(columnName = "shift_end_time", width = 20, defaultValue = "0", canBeNull = false,
            comment = "班次结束时间")
    private Long shiftEndTime;

    @DatabaseField(columnName = "shift_key", width = 50, defaultValue = "", canBeNull = false,
            comment = "交结班Key")
    private String shiftKey;

    @DatabaseField(columnName = "checkout_by", width = 100, defaultValue = "", canBeNull = false,
            comment = "交班人员")
    private String checkoutBy;

    /**
     * columnDefinition replaces the generated DDL and fixes the column at two decimal places with
     * at most eight digits before the point, e.g. 12345678.99. BIG_DECIMAL_NUMERIC stores the
     * value as a number rather than as text.
     */
    @DatabaseField(columnName = "in_spare_cash_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00",
            columnDefinition = "DECIMAL(10, 2) default 0.00 not null", comment = "交班后应上交的现金，营业现金收入+储值现金收入-营业现金退款-储值现金退款+备用金")
    private BigDecimal inSpareCashAmount;

    @DatabaseField(columnName = "shift_remark", width = 500, defaultValue = "", canBeNull = false,
            comment = "备注")
    private String shiftRemark;

    @DatabaseField(columnName = "device_id", width = 20, defaultValue = "0", canBeNull = false,
            comment = "设备Id")
    private Long deviceId;

    @DatabaseField(columnName = "device_code", width = 100, defaultValue = "", canBeNull = false,
            comment = "设备Code")
    private String deviceCode;

    @DatabaseField(columnName = "device_name", width = 100, defaultValue = "", canBeNull = false,
            comment = "设备名称")
    private String deviceName;

    @DatabaseField(columnName = "device_type", width = 11, defaultValue = "0", canBeNull = false,
            comment = "设备类型")
    private Integer deviceType;

    @DatabaseField(columnName = "is_service", width = 11, defaultValue = "0", canBeNull = false,
            comment = "是否是服务端开启的班次")
    private Integer isService;

    /**
     * Deletion is only a flag here, so readers that want active shifts must filter on is_del = 0.
     * The default keeps new rows active.
     */
    @DatabaseField(columnName = "is_del", width = 11, defaultValue = "0", canBeNull = false,
            comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, defaultValue = "", canBeNull = false,
            comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, defaultValue = "0", canBeNull = false,
            comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, defaultValue = "", canBeNull = false,
            comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, defaultValue = "0", canBeNull = false,
            comment = "更新时间")
    private Long updateTime;

}
