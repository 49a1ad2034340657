/*
 * Maps each row of tbl_abnormal_order to an ORMLite entity. Its DAO is chosen through
 * LocalServerDaoClassSelector, so AbnormalOrderDao is swapped for a mysql or sqlite variant when
 * the DAO is created. Lombok generates the accessors, equals, hashCode and toString, plus an
 * all-args and a no-args constructor; ORMLite builds query results through the no-args one.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @FileName: AbnormalOrder
 * @Description:        异常账单实体类
 */
@DatabaseTable(daoClassSelector = LocalServerDaoClassSelector.class, daoClass = AbnormalOrderDao.class, tableName = "tbl_abnormal_order", comment = "异常账单表")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AbnormalOrder {

    /**
     * generatedId lets the database assign the key, so id stays null on a new object until
     * ORMLite's create writes the generated value back.
     */
    @DatabaseField(generatedId = true,
            columnName = "id",
            comment = "主键id")
    private Long id;

    /**
     * Not null with a column default of 0, so a row inserted without a type gets 0 rather than
     * either listed type.
     */
    @DatabaseField(canBeNull = false,
            columnName = "type",
            width = 11,
            defaultValue = "0",
            comment = "异常账单类型 1、反结账 2、挂单")
    private Integer type;

    /**
     * bill_no is the only column here with an index, named idx_bill_no, so lookups by bill number
     * use the index while order_no has none.
     */
    @DatabaseField(canBeNull = false,
            columnName = "bill_no",
            index = true,
            width = 64,
            defaultValue = "",
            indexName = "idx_bill_no",
            comment = "账单编号")
    private String billNo;

    @DatabaseField(columnName = "order_no",
            defaultValue = "",
            canBeNull = false,
            width = 64,
            comment = "订单号")
    private String orderNo;

    /**
     * The business date is kept as a Long with width 20, not a date column, and reads back as 0
     * when not set.
     */
    @DatabaseField(columnName = "work_date",
            defaultValue = "0",
            canBeNull = false,
            width = 20,
            comment = "订单营业日")
    private Long workDate;

    /**
     * columnDefinition gives the full SQL type, so width and canBeNull are not set here.
     * DECIMAL(16, 2) allows 14 digits before the point and 2 after. BIG_DECIMAL_NUMERIC stores the
     * value as a numeric column rather than as a string.
     */
    @DatabaseField(columnName = "order_total_amount",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.00",
            comment = "订单金额"
    )
    private BigDecimal orderTotalAmount;

    @DatabaseField(columnName = "biz_type",
            defaultValue = "0",
            canBeNull = false,
            width = 11,
            comment = "业态类型")
    private Integer bizType;

    @DatabaseField(canBeNull = false,
            columnName = "device_id",
            width = 20,
            defaultValue = "0",
            comment = "设备id"
            )
    private Long deviceId;

    @DatabaseField(columnName = "device_name",
            defaultValue = "",
            canBeNull = false,
            width = 50,
            comment = "设备名称")
    private String deviceName;

    @DatabaseField(columnName = "is_del",
            defaultValue = "0",
            canBeNull = false,
            width = 11,
            comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by",
            width = 64,
            defaultValue = "",
            canBeNull = false,
            comment = "创建人")
    private String createBy;

    /**
     * Both time columns are Long with default 0, so timestamps are stored as numbers and an unset
     * time reads as 0.
     */
    @DatabaseField(columnName = "create_time",
            defaultValue = "0",
            width = 20,
            canBeNull = false,
            comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by",
            defaultValue = "",
            width = 64,
            canBeNull = false,
            comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time",
            defaultValue = "0",
            canBeNull = false,
            width = 20,
            comment = "更新时间")
    private Long updateTime;

}
