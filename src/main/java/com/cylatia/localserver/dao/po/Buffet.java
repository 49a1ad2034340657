/*
 * Maps one row of the tbl_buffet table to a Lombok bean, which ORMLite fills and persists. Data
 * access for this entity goes through BuffetDao, with LocalServerDaoClassSelector named as the
 * selector for that DAO class. Every column except the generated key is declared NOT NULL with a
 * default, so the generated schema never stores nulls in them. The entity implements Serializable,
 * so instances can be passed wherever Java serialization is used.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.BuffetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString from all fields declared
 * here.
 */
@Data
@DatabaseTable(tableName = "tbl_buffet", comment = "自助餐分组表",daoClass = BuffetDao.class,daoClassSelector = LocalServerDaoClassSelector.class)
public class Buffet implements Serializable {

    /**
     * ORMLite lets the database assign this key on insert and writes it back into the field, so it
     * is left unset when creating a row.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * This value is separate from the generated key id and falls back to 0 when not given.
     */
    @DatabaseField(columnName = "buffet_id", canBeNull = false, defaultValue = "0", width = 20, comment = "分组id")
    private Long buffetId;

    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "组织ID")
    private Long orgId;

    @DatabaseField(columnName = "brand_id", canBeNull = false, defaultValue = "0", width = 20, comment = "品牌ID")
    private Long brandId;

    @DatabaseField(columnName = "book_id", canBeNull = false, defaultValue = "0", width = 20, comment = "方案ID")
    private Long bookId;

    @DatabaseField(columnName = "goods_id", canBeNull = false, defaultValue = "0", width = 20, comment = "菜品ID")
    private Long goodsId;

    /**
     * Declared as a non-null column 128 characters wide with an empty-string default.
     */
    @DatabaseField(columnName = "buffet_name", canBeNull = false, defaultValue = "", width = 128, comment = "分组名称")
    private String buffetName;

    @DatabaseField(columnName = "detail_goods_count", canBeNull = false, defaultValue = "0", width = 11, comment = "明细菜品数量")
    private Integer detailGoodsCount;

  @DatabaseField(columnName = "detail_goods_limit_count", canBeNull = false, defaultValue = "0", width = 11, comment = "明细菜品限制数量")
    private Integer detailGoodsLimitCount;

    @DatabaseField(columnName = "sort_index", canBeNull = false, defaultValue = "0", width = 11, comment = "排序")
    private Integer sortIndex;

    @DatabaseField(columnName = "remark", canBeNull = false, defaultValue = "", width = 255, comment = "备注")
    private String remark;

    /**
     * Integer flag whose column default is 0.
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * The time is held as a Long with a numeric default of 0, not as a date type.
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;

}
