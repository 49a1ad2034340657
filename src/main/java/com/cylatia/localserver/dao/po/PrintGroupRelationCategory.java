/*
 * Maps one row of tbl_print_group_relation_category, linking a print group, by its id and a name,
 * to a category id. ORMLite loads and saves it through the DAO class named in the annotation.
 * Lombok generates the accessors and both constructors. Print group id, category id and the delete
 * flag each have their own index, so filters on any one of them are served by the schema.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationCategoryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Every column is non-null with a default: 0 for ids, the flag and times, and the empty string for
 * the name and audit users. A row inserted without those columns still meets the constraints. The
 * all-arguments constructor follows declaration order from id to updateTime.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_print_group_relation_category",daoClass = PrintGroupRelationCategoryDao.class,comment = "", daoClassSelector = LocalServerDaoClassSelector.class)
public class PrintGroupRelationCategory  implements Serializable{

    /**
     * Keep this fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 394568116344398707L;

    /**
     * Assigned by the database on insert and copied back into the object by ORMLite.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 打印分组ID
     */
    @DatabaseField(columnName = "print_group_id", index = true,indexName = "idx_print_group_id", canBeNull = false, defaultValue = "0", comment = "打印分组id")
    private Long printGroupId;

    /**
     * 打印分组名称
     */
    @DatabaseField(columnName = "print_group_name", width = 255, canBeNull = false, defaultValue = "", comment = "打印分组名称")
    private String printGroupName;

    /**
     * 类目id
     */
    @DatabaseField(columnName = "category_id", index = true,indexName = "idx_category_id", canBeNull = false, defaultValue = "0", comment = "类目ID")
    private Long categoryId;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", index = true,indexName = "idx_is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
