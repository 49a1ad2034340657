/*
 * Maps one row of tbl_group_param, a per-group parameter keyed by code and holding a name, a value
 * and free-form extension text, for ORMLite access through GroupParamDao, with
 * LocalServerDaoClassSelector named as its selector. Lombok supplies accessors, equality,
 * toString, an all-fields constructor in declaration order and the no-argument constructor ORMLite
 * needs. The table shape is defined only by the annotations. Every column except id and ext_json
 * is NOT NULL with a default, and ext_json uses DataType.LONG_STRING with no default, so it alone
 * may hold null. Code fields are 64 wide while name and value are 255.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 集团参数表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_group_param", comment = "集团参数表", daoClass = GroupParamDao.class , daoClassSelector = LocalServerDaoClassSelector.class)
public class GroupParam implements Serializable {

    /**
     * Keeps serialization compatible across recompiles; altering it makes previously serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -30284019445812314L;
    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", comment = "主键ID", generatedId = true)
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", width = 20, comment = "集团ID", canBeNull = false, defaultValue = "0")
    private Long groupId;

    /**
     * 参数编码
     */
    @DatabaseField(columnName = "param_code", width = 64, comment = "参数编码", canBeNull = false, defaultValue = "")
    private String paramCode;

    /**
     * 参数名称
     */
    @DatabaseField(columnName = "param_name", width = 255, comment = "参数名称", canBeNull = false, defaultValue = "")
    private String paramName;

    /**
     * 参数值
     */
    @DatabaseField(columnName = "param_value", width = 255, comment = "参数值", canBeNull = false, defaultValue = "")
    private String paramValue;

    /**
     * 扩展值
     */
    @DatabaseField(columnName = "ext_json", dataType = DataType.LONG_STRING, comment = "扩展值")
    private String extJson;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", width = 6, comment = "是否逻辑删除", canBeNull = false, defaultValue = "0")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, comment = "创建人", canBeNull = false, defaultValue = "")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, comment = "创建时间", canBeNull = false, defaultValue = "0")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, comment = "更新人", canBeNull = false, defaultValue = "")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, comment = "更新时间", canBeNull = false, defaultValue = "0")
    private Long updateTime;
}
