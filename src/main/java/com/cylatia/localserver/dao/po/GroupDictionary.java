/*
 * Maps one row of the tbl_group_dictionary table to a Java object that ORMLite reads and writes
 * through GroupDictionaryDao, with LocalServerDaoClassSelector named as the selector for that DAO
 * class. Lombok generates the accessors, equals, hashCode and toString, plus a constructor taking
 * every field in declaration order and a no-argument one that ORMLite uses to build rows. Each
 * column except id is declared NOT NULL with a default, so a table generated from these
 * annotations fills omitted columns with 0, the empty string, or 1 for is_active. Fields are boxed
 * types and start as null in a new instance, and id is generated by the database.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GroupDictionaryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 数据字典表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_group_dictionary", comment = "数据字典表", daoClass = GroupDictionaryDao.class,daoClassSelector = LocalServerDaoClassSelector.class)
public class GroupDictionary implements Serializable {

    /**
     * Pins the serialized form's version, so instances serialized before a recompile still
     * deserialize; changing this number makes those older byte streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 438119188380304386L;
    /**
     * 主键
     */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", width = 20, comment = "集团id", canBeNull = false, defaultValue = "0")
    private Long groupId;

    /**
     * 字典表类型
     */
    @DatabaseField(columnName = "dictionary_type", width = 20, comment = "字典表类型", canBeNull = false, defaultValue = "0")
    private Long dictionaryType;

    /**
     * 字典类型编码
     */
    @DatabaseField(columnName = "dict_type_code", width = 100, comment = "字典类型编码", canBeNull = false, defaultValue = "")
    private String dictTypeCode;

    /**
     * 字典表类型名称
     */
    @DatabaseField(columnName = "dictionary_type_name", width = 50, comment = "字典表类型名称", canBeNull = false, defaultValue = "")
    private String dictionaryTypeName;

    /**
     * 名称
     */
    @DatabaseField(columnName = "dictionary_name", width = 50, comment = "名称", canBeNull = false, defaultValue = "")
    private String dictionaryName;

    /**
     * 编码
     */
    @DatabaseField(columnName = "dictionary_code", width = 50, comment = "编码", canBeNull = false, defaultValue = "")
    private String dictionaryCode;

    /**
     * 是否启用：0-禁用;1-启用
     */
    @DatabaseField(columnName = "is_active", width = 11, comment = "是否启用：0-禁用;1-启用", canBeNull = false, defaultValue = "1")
    private Integer isActive;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(columnName = "is_del", width = 11, comment = "是否逻辑删除 1-删除 0-启用", canBeNull = false, defaultValue = "0")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 100, comment = "创建人", canBeNull = false, defaultValue = "")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, comment = "创建时间", canBeNull = false, defaultValue = "0")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 100, comment = "更新人", canBeNull = false, defaultValue = "")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, comment = "更新时间", canBeNull = false, defaultValue = "0")
    private Long updateTime;
}
