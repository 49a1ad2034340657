/*
 * Maps one row of tbl_goods_practice. Each row ties a goods item, within a group, brand, book and
 * org, to a practice group with its name, selection-count settings, detail text, sort order and
 * audit fields. ORMLite reads the annotations to bind rows to these fields and uses
 * GoodsPracticeDao as the DAO class, as picked through LocalServerDaoClassSelector. The database
 * generates id on insert, so a new object's id is null until it is created. Every other column
 * except sons is non-null with a column default, such as 0, an empty string, or 999999 for
 * sortIndex; sons is stored as LONG_STRING, so its detail text has no fixed width. Lombok
 * generates accessors, equals, hashCode, toString and both constructors, so the all-args
 * constructor follows field declaration order and its arguments shift if fields are reordered.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GoodsPracticeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @description: 组织菜品口味做法表
 */
@DatabaseTable(tableName = "tbl_goods_practice", daoClass = GoodsPracticeDao.class, comment = "组织菜品口味做法表",
        daoClassSelector = LocalServerDaoClassSelector.class)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GoodsPractice implements Serializable {

    /**
     * Fixes the serialization version so that instances serialized earlier stay readable after
     * recompiling; changing it makes Java serialization reject streams written with the old value
     * with an InvalidClassException. Being static, it is not mapped to a column, and Lombok leaves
     * it out of the generated accessors, equals and hashCode.
     */
    private static final long serialVersionUID = -89786085347410663L;

    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, width = 20, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 品牌id
     */
    @DatabaseField(columnName = "brand_id", canBeNull = false, width = 20, defaultValue = "0", comment = "品牌id")
    private Long brandId;

    /**
     * 方案id
     */
    @DatabaseField(columnName = "book_id", canBeNull = false, width = 20, defaultValue = "0", comment = "方案id")
    private Long bookId;

    /**
     * 组织id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, width = 20, defaultValue = "0", comment = "组织id")
    private Long orgId;

    /**
     * 商品ID
     */
    @DatabaseField(columnName = "goods_id", canBeNull = false, width = 20, defaultValue = "0", comment = "商品ID")
    private Long goodsId;

    /**
     * 做法组id
     */
    @DatabaseField(columnName = "practice_id", canBeNull = false, width = 20, defaultValue = "0", comment = "做法组id")
    private Long practiceId;

    /**
     * 分组名称
     */
    @DatabaseField(columnName = "practice_name", canBeNull = false, width = 255, defaultValue = "", comment = "分组名称")
    private String practiceName;

    /**
     * 可选数量类型; 1.不限制 2.限制X个 3.区间
     */
    @DatabaseField(columnName = "limit_num_type", canBeNull = false, width = 11, defaultValue = "0", comment = "可选数量类型;1不限制 2限制X个 3区间")
    private Integer limitNumType;

    /**
     * 限制数量
     */
    @DatabaseField(columnName = "limit_num", canBeNull = false, width = 11, defaultValue = "0", comment = "限制数量")
    private Integer limitNum;

    /**
     * 起始数量
     */
    @DatabaseField(columnName = "limit_num_start", canBeNull = false, width = 11, defaultValue = "0", comment = "起始数量")
    private Integer limitNumStart;

    /**
     * 结束数量
     */
    @DatabaseField(columnName = "limit_num_end", canBeNull = false, width = 11, defaultValue = "0", comment = "结束数量")
    private Integer limitNumEnd;

    /**
     * 口味做法明细
     */
    @DatabaseField(columnName = "sons", dataType = DataType.LONG_STRING, comment = "口味做法明细")
    private String sons;

    /**
     * 菜品默认排序值
     */
    @DatabaseField(columnName = "sort_index", canBeNull = false, width = 11, defaultValue = "999999",
            comment = "菜品默认排序值")
    private Integer sortIndex;

    /**
     * 备注
     */
    @DatabaseField(columnName = "remark", canBeNull = false, width = 255, defaultValue = "", comment = "备注")
    private String remark;

    /**
     * 是否逻辑删除;1-删除 0-启用
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, width = 11, defaultValue = "0",
            comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, width = 20, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, width = 20, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
