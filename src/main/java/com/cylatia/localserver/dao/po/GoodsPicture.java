/*
 * Maps one picture of a dish to a row of tbl_goods_picture through ORMLite, while Lombok generates
 * the getters, setters, builder and both constructors. ORMLite builds its DAO from
 * GoodsPictureDao, with LocalServerDaoClassSelector taking part in that choice. Every column
 * except the id is declared non-null and has a database default, so rows inserted without a value
 * get 0 or an empty string. Rows are soft-deleted through the is_del flag rather than removed, and
 * create and update times are stored as Long numbers.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GoodsPictureDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 菜品图片
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_goods_picture", comment = "门店菜品图片",
        daoClass = GoodsPictureDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class GoodsPicture implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes data
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 7293023235016620420L;
    /**
     * With generatedId the database assigns the key on insert and ORMLite writes it back into this
     * field, so a new object leaves id null before create. That is why this column, unlike the
     * others, allows null.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true, comment = "主键ID")
    private Long id;

    //集团ID
    @DatabaseField(canBeNull = false, width = 20, columnName = "group_id", comment = "集团ID", defaultValue = "0")
    private Long groupId;

    //组织ID
    @DatabaseField(canBeNull = false, width = 20, columnName = "org_id", comment = "组织ID", defaultValue = "0")
    private Long orgId;

    //菜品ID
    @DatabaseField(canBeNull = false, width = 20, columnName = "goods_id", comment = "菜品ID", defaultValue = "0")
    private Long goodsId;

    //是否主图:0-否 1-是
    @DatabaseField(canBeNull = false, width = 6, columnName = "is_master", comment = "是否主图:0-否 1-是", defaultValue = "0")
    private Integer isMaster;

    //图片分组
    @DatabaseField(canBeNull = false, width = 11, columnName = "pic_group", comment = "图片分组", defaultValue = "0")
    private Integer picGroup;

    //图片尺寸 0-原图 ; 1-16:9;2-4:3；3-1:1
    @DatabaseField(canBeNull = false, width = 6, columnName = "pic_type", comment = "图片尺寸:0-原图 ; 1-16:9;2-4:3；3-1:1", defaultValue = "0")
    private Integer picType;

    //排序号
    @DatabaseField(canBeNull = false, width = 6, columnName = "sort_index", comment = "排序号", defaultValue = "0")
    private Integer sortIndex;

    //图片地址
    @DatabaseField(canBeNull = false, width = 255, columnName = "pic_url", comment = "图片地址", defaultValue = "")
    private String picUrl;

    //是否逻辑删除 1-删除 0-启用
    @DatabaseField(canBeNull = false, width = 11, columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", defaultValue = "0")
    private Integer isDel;

    //日志操作人
    @DatabaseField(canBeNull = false, width = 100, columnName = "create_by", comment = "日志操作人", defaultValue = "")
    private String createBy;

    //记录创建时间
    @DatabaseField(canBeNull = false, width = 20, columnName = "create_time", comment = "记录创建时间", defaultValue = "0")
    private Long createTime;

    //日志操作人
    @DatabaseField(canBeNull = false, width = 100, columnName = "update_by", comment = "日志操作人", defaultValue = "")
    private String updateBy;

    //记录修改时间
    @DatabaseField(canBeNull = false, width = 20, columnName = "update_time", comment = "记录修改时间", defaultValue = "0")
    private Long updateTime;
}
