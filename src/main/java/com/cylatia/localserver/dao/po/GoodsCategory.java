/*
 * Maps one row of the goods category table to a plain Java object through ORMLite annotations,
 * with Lombok generating the accessors and constructors. ORMLite builds the table and column
 * definitions from the annotations and hands queries to GoodsCategoryDao, picked through
 * LocalServerDaoClassSelector. Every column except id is non-null with a default, so reads never
 * yield null for those fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The no-argument constructor is needed because ORMLite creates instances by reflection before
 * filling the fields. The generated equals and hashCode use every field, including id, so one
 * entity compares unequal to itself once an insert sets its id.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_goods_category", daoClass = GoodsCategoryDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "菜品分类表")
public class GoodsCategory implements Serializable {

    /**
     * Pinning the serial version keeps serialized instances readable after fields are added, as
     * long as the value stays the same.
     */
    private static final long serialVersionUID = -36221623382257330L;

    /**
     * Left null on new objects; ORMLite fills it from the database-generated key when the row is
     * created, so do not set it by hand before an insert.
     */
    @DatabaseField(columnName = "id", comment = "主键ID", generatedId = true)
    private Long id;

    /**
     * The ownership IDs default to 0, which the schema stores as an ordinary value, so callers
     * cannot tell "unset" from a real ID of 0 by the column alone.
     */
    @DatabaseField(columnName = "org_id", comment = "店铺ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long orgId;

    @DatabaseField(columnName = "group_id", comment = "集团ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long groupId;

    @DatabaseField(columnName = "brand_id", comment = "发布任务对应的品牌", width = 20, defaultValue = "0", canBeNull = false)
    private Long brandId;

    @DatabaseField(columnName = "book_id", comment = "菜谱ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long bookId;

    @DatabaseField(columnName = "category_id", comment = "菜类ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long categoryId;

    @DatabaseField(columnName = "category_code", comment = "分类编号", width = 50, defaultValue = "", canBeNull = false)
    private String categoryCode;

    @DatabaseField(columnName = "category_name", comment = "分类名称", width = 80, defaultValue = "", canBeNull = false)
    private String categoryName;

    /**
     * Codes follow the column comment: 1 for a menu-book category, 2 for a store category; the
     * default 0 matches neither.
     */
    @DatabaseField(columnName = "category_source", comment = "组织分类归属: 1-菜谱分类 2-门店分类", width = 11, defaultValue = "0", canBeNull = false)
    private Integer categorySource;

    @DatabaseField(columnName = "category_mnemonic_code", comment = "菜品分类助记码", width = 300, defaultValue = "", canBeNull = false)
    private String categoryMnemonicCode;

    /**
     * Values are 0 to 3 as listed in the column comment, with 0 also being the default.
     */
    @DatabaseField(columnName = "category_type", comment = "分类类型;0 公用分类  1-B端分类 2-C端分类分类  3-供应链分类", width = 11, defaultValue = "0", canBeNull = false)
    private Integer categoryType;

    @DatabaseField(columnName = "category_level", comment = "类目层级", width = 11, defaultValue = "0", canBeNull = false)
    private Integer categoryLevel;

    @DatabaseField(columnName = "category_picture_url", comment = "类目图片地址", width = 255, defaultValue = "", canBeNull = false)
    private String categoryPictureUrl;

    /**
     * Parent and grandparent ID, code and name are stored on the row itself, so a category can be
     * shown with its two ancestors without a join.
     */
    @DatabaseField(columnName = "parent_id", comment = "父类目ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long parentId;

    @DatabaseField(columnName = "parent_code", comment = "父类编码", width = 255, defaultValue = "", canBeNull = false)
    private String parentCode;

    @DatabaseField(columnName = "parent_name", comment = "父分类名称", width = 80, defaultValue = "", canBeNull = false)
    private String parentName;

    @DatabaseField(columnName = "grand_parent_id", comment = "上上级ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long grandParentId;

    @DatabaseField(columnName = "grand_parent_code", comment = "父父类编码", width = 255, defaultValue = "", canBeNull = false)
    private String grandParentCode;

    @DatabaseField(columnName = "grand_parent_name", comment = "父父分类名称", width = 80, defaultValue = "", canBeNull = false)
    private String grandParentName;

    @DatabaseField(columnName = "cost_department_id", comment = "出品部门", width = 64, defaultValue = "0", canBeNull = false)
    private Long costDepartmentId;

    @DatabaseField(columnName = "cost_department_name", comment = "出品部门", width = 255, defaultValue = "", canBeNull = false)
    private String costDepartmentName;

    /**
     * Unlike the other IDs this one is a string, defaulting to empty rather than 0.
     */
    @DatabaseField(columnName = "income_subject_id", comment = "收入科目ID,关联Subject表", width = 50, defaultValue = "", canBeNull = false)
    private String incomeSubjectId;

    @DatabaseField(columnName = "income_subject_name", comment = "收入科目名称", width = 255, defaultValue = "", canBeNull = false)
    private String incomeSubjectName;

    @DatabaseField(columnName = "sort_index", comment = "排序", width = 20, defaultValue = "0", canBeNull = false)
    private Long sortIndex;

    @DatabaseField(columnName = "print_index", comment = "打印排序", width = 20, defaultValue = "0", canBeNull = false)
    private Long printIndex;

    /**
     * Stored as an integer flag defaulting to 1, so new rows are enabled unless set otherwise.
     */
    @DatabaseField(columnName = "is_active", comment = "是否启用", width = 11, defaultValue = "1", canBeNull = false)
    private Integer isActive;

    @DatabaseField(columnName = "remark", comment = "备注", width = 255, defaultValue = "", canBeNull = false)
    private String remark;

    /**
     * Soft-delete flag: 1 marks the row deleted, 0 keeps it live; queries that should skip deleted
     * categories must filter on it.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", width = 11, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "update_by", comment = "日志操作人", width = 100, defaultValue = "", canBeNull = false)
    private String updateBy;

    /**
     * Times are kept as numbers defaulting to 0, so a 0 means the time was never set.
     */
    @DatabaseField(columnName = "update_time", comment = "记录修改时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

    @DatabaseField(columnName = "create_by", comment = "日志操作人", width = 100, defaultValue = "", canBeNull = false)
    private String createBy;

    @DatabaseField(columnName = "create_time", comment = "记录创建时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long createTime;
}
