/*
 * Maps one row of tbl_screen_make_detail_tag to an object through ORMLite annotations: a tag that
 * points at a make detail record, its make record, group, org and order number, plus audit fields.
 * Lombok generates getters, setters, equals, hashCode, toString, a no-argument constructor and an
 * all-arguments constructor whose parameter order follows the field order below.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The daoClass attribute makes ORMLite's DaoManager build ScreenMakeDetailTagDao for this entity
 * rather than a generic DAO.
 */
@DatabaseTable(tableName = "tbl_screen_make_detail_tag",
        comment = "",
        daoClass = ScreenMakeDetailTagDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScreenMakeDetailTag implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the class changes; altering it makes older
     * serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -58703859809898216L;

    /**
     * With generatedId the database assigns the key on insert and ORMLite writes it back into this
     * field, so it stays null until the row is created.
     */
    @DatabaseField(columnName = "id",
            generatedId = true,
            comment = "主键")
    private Long id;

    //标签ID
    @DatabaseField(columnName = "tag_id",
            defaultValue = "0",
            canBeNull = false,
            comment = "标签ID")
    private Long tagId;

    //制作单详情id
    @DatabaseField(columnName = "make_detail_id",
            defaultValue = "0",
            index = true,
            indexName = "idx_make_detail_id",
            canBeNull = false,
            comment = "制作单详情id")
    private Long makeDetailId;

    //叫号单id
    @DatabaseField(columnName = "make_id",
            defaultValue = "0",
            index = true,
            indexName = "idx_make_id",
            canBeNull = false,
            comment = "叫号单id")
    private Long makeId;

    //集团id
    @DatabaseField(columnName = "group_id",
            defaultValue = "0",
            canBeNull = false,
            comment = "集团id")
    private Long groupId;

    //门店id
    @DatabaseField(columnName = "org_id",
            defaultValue = "0",
            canBeNull = false,
            comment = "门店id")
    private Long orgId;

    //门店名称
    @DatabaseField(columnName = "org_name",
            defaultValue = "",
            width = 64,
            canBeNull = false,
            comment = "门店名称")
    private String orgName;

    //订单号
    @DatabaseField(columnName = "order_no",
            defaultValue = "",
            width = 64,
            index = true,
            indexName = "idx_order_no",
            canBeNull = false,
            comment = "订单号")
    private String orderNo;

    //标签类型，1-加菜，2-等，3-起，4-催，5-包，6-赠，7-退
    @DatabaseField(columnName = "tag_type",
            defaultValue = "1",
            canBeNull = false,
            comment = "标签类型，1-加菜，2-等，3-起，4-催，5-包，6-赠，7-退")
    private Integer tagType;

    //标签名称
    @DatabaseField(columnName = "tag_name",
            defaultValue = "",
            width = 64,
            canBeNull = false,
            comment = "标签名称")
    private String tagName;

    //乐观锁
    @DatabaseField(columnName = "revision",
            defaultValue = "0",
            canBeNull = false,
            comment = "乐观锁")
    private Integer revision;

    //是否逻辑删除
    @DatabaseField(columnName = "is_del",
            defaultValue = "0",
            canBeNull = false,
            comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * Width 64 sizes the string column; the empty-string default and canBeNull false go into the
     * generated table definition.
     */
    @DatabaseField(columnName = "create_by",
            defaultValue = "",
            width = 64,
            canBeNull = false,
            comment = "创建人")
    private String createBy;

    /**
     * Stored as a plain number, not a date column; the default of 0 is written into the table
     * definition.
     */
    @DatabaseField(columnName = "create_time",
            defaultValue = "0",
            canBeNull = false,
            comment = "创建时间")
    private Long createTime;

    /**
     * Declared like createBy: a 64-character column, non-null, defaulting to the empty string.
     */
    @DatabaseField(columnName = "update_by",
            defaultValue = "",
            width = 64,
            canBeNull = false,
            comment = "更新人")
    private String updateBy;

    /**
     * Declared like createTime: a non-null numeric column defaulting to 0.
     */
    @DatabaseField(columnName = "update_time",
            defaultValue = "0",
            canBeNull = false,
            comment = "更新时间")
    private Long updateTime;
}
