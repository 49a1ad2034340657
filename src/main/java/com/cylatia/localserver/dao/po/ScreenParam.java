/*
 * Maps one row of tbl_screen_param through ORMLite and Lombok, holding a parameter's code, name
 * and value with its scope ids and audit fields. The groupId, orgId, allotId and dictionaryId
 * columns share one composite index, and detailId has its own index. ORMLite builds the table and
 * resolves the DAO from the annotations below, and Lombok supplies the accessors and constructors.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok's all-args constructor takes every field in declaration order, from id through
 * updateTime, so reordering or adding fields changes its signature for every caller. The no-args
 * constructor is what ORMLite needs to create an instance before filling it from a row. The id
 * column is nullable and generated, so an insert with a null id gets its key from the database.
 * Every other column except extJson is non-null with a declared database default. The string
 * columns are limited to 64 or 255 characters, and extJson uses LONG_STRING so its length is not
 * bounded that way.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_screen_param",comment = "KDS门店出餐口参数表",
        daoClass= ScreenParamDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class)
public class ScreenParam implements Serializable {

    /**
     * The fixed value keeps the serialized form compatible across recompiles. Without it, Java
     * would derive an id from the class shape, and any field change would make earlier serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 786542646944646300L;

    /**
     * 主键ID
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(canBeNull = false, columnName = "group_id", index = true, indexName = "idx_group_id_org_id_allot_id", defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 组织ID
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", index = true, indexName = "idx_group_id_org_id_allot_id", defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * 出餐口ID
     */
    @DatabaseField(canBeNull = false, columnName = "allot_id", index = true, indexName = "idx_group_id_org_id_allot_id", defaultValue = "0", comment = "出餐口ID")
    private Long allotId;

    /**
     * 参数字典ID
     */
    @DatabaseField(canBeNull = false, columnName = "dictionary_id", index = true, indexName = "idx_group_id_org_id_allot_id", defaultValue = "0", comment = "参数字典ID")
    private Long dictionaryId;

    /**
     * 关联屏幕ID
     */
    @DatabaseField(canBeNull = false, columnName = "detail_id", index = true, indexName = "idx_detail_id", defaultValue = "0", comment = "关联屏幕ID")
    private Long detailId;

    /**
     * 参数编码
     */
    @DatabaseField(canBeNull = false, columnName = "param_code", width = 64, defaultValue = "", comment = "参数编码")
    private String paramCode;

    /**
     * 参数名称
     */
    @DatabaseField(canBeNull = false, columnName = "param_name", width = 255, defaultValue = "", comment = "参数名称")
    private String paramName;

    /**
     * 参数值
     */
    @DatabaseField(canBeNull = false, columnName = "param_value", width = 255, defaultValue = "", comment = "参数值")
    private String paramValue;

    /**
     * 扩展值
     */
    @DatabaseField(canBeNull = true, columnName = "ext_json", dataType = DataType.LONG_STRING, comment = "扩展值")
    private String extJson;

    /**
     * 乐观锁
     */
    @DatabaseField(canBeNull = false, columnName = "revision", defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
