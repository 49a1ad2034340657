/*
 * Maps one row of tbl_screen_param_dictionary_option through ORMLite, with each row being one
 * selectable option tied to a parameter dictionary entry by the indexed dictionaryId column.
 * ORMLite builds the table and queries through ScreenParamDictionaryOptionDao, picked by
 * LocalServerDaoClassSelector. Lombok generates the accessors, equals, hashCode, toString and both
 * constructors. The all-args constructor takes the fields in declaration order, so reordering
 * fields changes its signature. Every column except the generated id is non-null with a default.
 * Times are stored as Long and default to 0. Revision is not marked as an ORMLite version field.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryOptionDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * KDS参数字典选项表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(daoClass = ScreenParamDictionaryOptionDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_screen_param_dictionary_option", comment = "KDS参数字典选项表")
public class ScreenParamDictionaryOption implements Serializable {

    /**
     * Fixed so that serialized instances still deserialize after compatible edits to the class;
     * changing it makes previously serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -73205413340197505L;

    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 参数字典ID
     */
    @DatabaseField(columnName = "dictionary_id", indexName = "idx_dicId", index = true, canBeNull = false, defaultValue = "0", comment = "参数字典ID")
    private Long dictionaryId;

    /**
     * 参数编码
     */
    @DatabaseField(columnName = "param_code", canBeNull = false, defaultValue = "", width = 64, comment = "参数编码")
    private String paramCode;

    /**
     * 参数选项值，0-否，1-是
     */
    @DatabaseField(columnName = "param_option_key", canBeNull = false, defaultValue = "0", comment = "参数选项值，0-否，1-是")
    private Integer paramOptionKey;

    /**
     * 参数选项名称
     */
    @DatabaseField(columnName = "param_option_name", canBeNull = false, defaultValue = "", width = 100, comment = "参数选项名称")
    private String paramOptionName;

    /**
     * 参数选项说明
     */
    @DatabaseField(columnName = "param_option_desc", canBeNull = false, defaultValue = "", width = 255, comment = "参数选项说明")
    private String paramOptionDesc;

    /**
     * 排序
     */
    @DatabaseField(columnName = "sort_index", canBeNull = false, defaultValue = "0", comment = "排序")
    private Integer sortIndex;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
