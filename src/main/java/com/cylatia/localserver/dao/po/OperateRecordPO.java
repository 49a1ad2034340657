/*
 * Maps one row of the tbl_operate_log table to a Java object through ORMLite annotations, each
 * field bound to a named column. The table annotation names OperateRecordDao as the DAO class and
 * LocalServerDaoClassSelector as the selector for it. Lombok generates the accessors, equals,
 * hashCode, toString and both constructors. The no-argument constructor lets ORMLite create an
 * empty instance before filling its fields from a result row.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OperateRecordDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 操作日志表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_operate_log",
        daoClass = OperateRecordDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "操作日志表")
public class OperateRecordPO implements Serializable {

    /**
     * generatedId makes the database assign this key on insert, so a new record leaves it null.
     * After ORMLite creates the row, the assigned key is written back into this field.
     */
    @DatabaseField(columnName = "id",
            generatedId = true,
            comment = "主键ID")
    private Long id;

    /**
     * Each column from here on is declared NOT NULL and has a table-creation default: "0" for
     * numeric columns and an empty string for text columns.
     */
    @DatabaseField(columnName = "group_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "group_name",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "集团名称")
    private String groupName;

    @DatabaseField(columnName = "org_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "组织ID")
    private Long orgId;

    @DatabaseField(columnName = "org_name",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "组织名称")
    private String orgName;

    @DatabaseField(columnName = "org_code",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "组织编码")
    private String orgCode;

    @DatabaseField(columnName = "type1",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "一级分类编码")
    private String type1;

    @DatabaseField(columnName = "type1_name",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "一级分类名称")
    private String type1Name;

    @DatabaseField(columnName = "type2",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "二级分类编码")
    private String type2;

    @DatabaseField(columnName = "type2_name",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "二级分类名称")
    private String type2Name;

    @DatabaseField(columnName = "keyword",
            canBeNull = false,
            width = 128,
            defaultValue = "",
            comment = "关键字")
    private String keyword;

    /**
     * At 512 characters this is the widest text column, four times keyword's 128 and eight times
     * the common 64, so operation text longer than 512 characters exceeds the declared width.
     */
    @DatabaseField(columnName = "content",
            canBeNull = false,
            width = 512,
            defaultValue = "",
            comment = "操作内容")
    private String content;

    @DatabaseField(columnName = "pos_version",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "POS版本")
    private String posVersion;

    @DatabaseField(columnName = "device_code",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "设备编码")
    private String deviceCode;

    @DatabaseField(columnName = "device_name",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "设备名称")
    private String deviceName;

    @DatabaseField(columnName = "device_ip",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "设备IP")
    private String deviceIp;

    @DatabaseField(columnName = "device_type",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "设备类型")
    private String deviceType;

    /**
     * An Integer rather than a boolean. Rows default to 0, and the table comment marks this column
     * as the logical-delete flag, so deleted records stay in the table.
     */
    @DatabaseField(columnName = "is_del",
            canBeNull = false,
            width = 6,
            defaultValue = "0",
            comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "创建人")
    private String createBy;

    /**
     * A NOT NULL numeric column defaulting to 0; this mapping sets no time unit, which is left to
     * the code that fills it.
     */
    @DatabaseField(columnName = "create_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "更新人")
    private String updateBy;

    /**
     * Has the same type and default as createTime; together with updateBy it records the latest
     * change separately from the original insert.
     */
    @DatabaseField(columnName = "update_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "更新时间")
    private Long updateTime;
}
