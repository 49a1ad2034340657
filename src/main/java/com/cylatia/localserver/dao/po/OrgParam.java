/*
 * Maps one row of the store parameter table to a Java object through ORMLite. Each row pairs a
 * parameter code and name with a string value and an optional extension string for one group and
 * org. Lombok generates accessors, equals, hashCode, toString and both constructors. OrgParamDao,
 * which LocalServerDaoClassSelector selects, does the reads and writes.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Reading rows needs the no-args constructor. The all-args constructor follows field declaration
 * order, so reordering fields changes its parameter list.
 */
@DatabaseTable(tableName = "tbl_org_param", daoClass = OrgParamDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "门店参数表")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgParam implements Serializable {

    private static final long serialVersionUID = 148427001510285167L;

    /**
     * Null before insert; after create it holds the key the database generated.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0",
            comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0",
            comment = "组织ID")
    private Long orgId;

    /**
     * Declared width is 64, narrower than the 255 allowed for name and value.
     */
    @DatabaseField(columnName = "param_code", width = 64, canBeNull = false, defaultValue = "",
            comment = "参数编码")
    private String paramCode;

    @DatabaseField(columnName = "param_name", width = 255, canBeNull = false, defaultValue = "",
            comment = "参数名称")
    private String paramName;

    @DatabaseField(columnName = "param_value", width = 255, canBeNull = false, defaultValue = "",
            comment = "参数值")
    private String paramValue;

    /**
     * Stored as a long text column, so extension data is not held to the 255 width of param_value.
     */
    @DatabaseField(columnName = "ext_json", dataType = DataType.LONG_STRING, comment = "扩展值")
    private String extJson;

    /**
     * Logical delete flag: 1 marks the row deleted, and the default 0 keeps it active.
     */
    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, defaultValue = "0",
            comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "",
            comment = "日志操作人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, defaultValue = "0",
            comment = "记录修改时间")
    private Long updateTime;

    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "",
            comment = "日志操作人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, defaultValue = "0",
            comment = "记录创建时间")
    private Long createTime;
}
