/*
 * Maps one row of tbl_promotion_type_share_config to a Java object through ORMLite, bound to
 * PromotionTypeShareConfigDao via LocalServerDaoClassSelector. Each row pairs a source promotion
 * type with a target promotion type under a plan and group and records a relation code between
 * them, so a row describes that pair rather than a single type. Lombok supplies accessors, both
 * constructors, field-wide equality and toString.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionTypeShareConfigDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Generated equals and hashCode include id, revision and timestamps, so only rows matching in
 * every field compare equal; the all-args constructor follows field declaration order.
 */
@ToString
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@DatabaseTable(tableName = "tbl_promotion_type_share_config", comment = "促销规则共享互斥配置", daoClass = PromotionTypeShareConfigDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class PromotionTypeShareConfig implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized with the current one.
     */
    private static final long serialVersionUID = 617320218747416972L;

    @DatabaseField(columnName = "id", generatedId = true, comment = "自增主键")
    private Long id;

    @DatabaseField(columnName = "group_id",defaultValue = "0", width = 20, canBeNull = false, comment = "集团id")
    private Long groupId;

    @DatabaseField(columnName = "plan_id",defaultValue = "0", width = 20, canBeNull = false, comment = "方案id")
    private Long planId;

    @DatabaseField(columnName = "plan_name",defaultValue = "", width = 100, canBeNull = false, comment = "方案名称")
    private String planName;

    @DatabaseField(columnName = "promotion_type",defaultValue = "0", width = 11, canBeNull = false, comment = "活动类型")
    private Integer promotionType;

    @DatabaseField(columnName = "type_name", defaultValue = "", width = 11, canBeNull = false, comment = "类型名称")
    private String typeName;

    /**
     * Held as a bare Integer with no enum mapping or check in this class, so callers must keep to
     * the codes given in the column comment.
     */
    @DatabaseField(columnName = "relation", defaultValue = "0", width = 11, canBeNull = false, comment = "目标活动类型的关系,互斥=0,共享叠加=1,共享不叠加=2")
    private Integer relation;

    @DatabaseField(columnName = "target_promotion_type", defaultValue = "0", width = 11, canBeNull = false, comment = "目标的活动类型")
    private Integer targetPromotionType;

    @DatabaseField(columnName = "target_type_name",defaultValue = "", width = 11, canBeNull = false, comment = "目标类型名称")
    private String targetTypeName;

    /**
     * The column default of 1 applies when an insert omits the value; the field has no ORMLite
     * version flag, so ORMLite itself does not increment it on update.
     */
    @DatabaseField(columnName = "revision",defaultValue = "1", width = 11, canBeNull = false, comment = "乐观锁")
    private Integer revision;

    @DatabaseField(columnName = "is_del",defaultValue = "0", width = 11, canBeNull = false, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by",defaultValue = "", width = 64, canBeNull = false, comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time",defaultValue = "0",  width = 20, canBeNull = false, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by",defaultValue = "", width = 64, canBeNull = false, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time",defaultValue = "0",  width = 20, canBeNull = false, comment = "创建时间")
    private Long updateTime;
}
