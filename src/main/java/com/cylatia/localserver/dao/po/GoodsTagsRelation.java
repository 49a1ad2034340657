/*
 * Maps one row of tbl_goods_tags_relation, which links a goods id to a tag id within a group, org
 * and book scope, to a Java object for ORMLite. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, and the two constructor annotations add a no-arg constructor and
 * one taking every field in declared order. The table annotation names GoodsTagsRelationDao as the
 * DAO class, together with LocalServerDaoClassSelector. Every column except id is declared
 * non-null with a schema default, and tag_id carries the index idx_tag_id, so lookups by tag can
 * use it.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 商品与标签关联关系表
 *
 */
@Data
@DatabaseTable(tableName = "tbl_goods_tags_relation", comment = "商品与标签关联关系表", daoClass = GoodsTagsRelationDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@NoArgsConstructor
@AllArgsConstructor
public class GoodsTagsRelation implements Serializable {

    /**
     * Fixes the serialization identity of the class. Adding or removing fields keeps it unchanged,
     * so older serialized copies still load; changing the number makes those copies fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -76214629951553451L;

    /**
     * The database assigns this key on insert because generatedId is true, and ORMLite writes the
     * new value back into the object after create. A boxed Long lets null mark an object that has
     * not been saved yet.
     */
    @DatabaseField(columnName = "id", comment = "主键ID", generatedId = true)
    private Long id;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", width = 20, defaultValue = "0", comment = "集团ID", canBeNull = false)
    private Long groupId;

    /**
     * 组织id
     */
    @DatabaseField(columnName = "org_id", width = 20, defaultValue = "0", comment = "组织id", canBeNull = false)
    private Long orgId;

    /**
     * 方案id
     */
    @DatabaseField(columnName = "book_id", width = 20, defaultValue = "0", comment = "方案id", canBeNull = false)
    private Long bookId;

    /**
     * 商品id
     */
    @DatabaseField(columnName = "goods_id", width = 20, defaultValue = "0", comment = "商品ID", canBeNull = false)
    private Long goodsId;

    /**
     * 标签id
     */
    @DatabaseField(columnName = "tag_id", width = 20, defaultValue = "0", comment = "标签ID", indexName = "idx_tag_id", index = true, canBeNull = false)
    private Long tagId;

    /**
     * 标签编码
     */
    @DatabaseField(columnName = "tag_code", width = 64, defaultValue = "", comment = "标签编码", canBeNull = false)
    private String tagCode;

    /**
     * 标签名称
     */
    @DatabaseField(columnName = "tag_name", width = 64, defaultValue = "", comment = "标签名称", canBeNull = false)
    private String tagName;

    /**
     * 标签类型;1商品角标，2描述标签，3点单标签，4查询标签，5赠送标签
     */
    @DatabaseField(columnName = "tag_type", width = 6, defaultValue = "0", comment = "标签类型;1商品角标，2描述标签，3点单标签，4查询标签，5赠送标签", canBeNull = false)
    private Integer tagType;

    /**
     * 关系id
     */
    @DatabaseField(columnName = "tag_rel_id", width = 20, defaultValue = "0", comment = "关系id", canBeNull = false)
    private Long tagRelId;

    /**
     * 排序
     */
    @DatabaseField(columnName = "sort_index", width = 11, defaultValue = "0", comment = "排序", canBeNull = false)
    private Integer sortIndex;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", width = 11, defaultValue = "0", comment = "乐观锁", canBeNull = false)
    private Integer revision;

    /**
     * 删除标识; 0表示没有删除;1表示删除
     */
    @DatabaseField(columnName = "is_del", width = 6, defaultValue = "0", comment = "是否逻辑删除 0-正常，1-删除", canBeNull = false)
    private Integer isDel;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, defaultValue = "", comment = "更新人", canBeNull = false)
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, defaultValue = "0", comment = "更新时间", canBeNull = false)
    private Long updateTime;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, defaultValue = "", comment = "创建人", canBeNull = false)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, defaultValue = "0", comment = "创建时间", canBeNull = false)
    private Long createTime;

}
