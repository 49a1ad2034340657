/*
 * Maps one row of tbl_promotion_exc_share_config, a rule that relates a source promotion to a
 * target promotion, gift or type within a group's plan. ORMLite reads the annotations to build the
 * table and to pick the DAO class through the named selector. Lombok generates the accessors,
 * equality and both constructors, so the class itself holds only field declarations. The relation
 * column holds 0 for mutual exclusion, 1 for sharing with stacking and 2 for sharing without
 * stacking. Every column except id is declared non-null with a database default, so rows written
 * without a value still get 0 or an empty string.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionExcShareConfigDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok's all-args constructor takes the fields in declaration order, from id through updateTime,
 * so reordering or inserting a field changes its parameter list and breaks positional callers. The
 * no-args constructor is needed because ORMLite creates instances by reflection before filling in
 * fields.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(daoClass = PromotionExcShareConfigDao.class,
    daoClassSelector = LocalServerDaoClassSelector.class,
    tableName = "tbl_promotion_exc_share_config", comment = "促销规则共享互斥例外配置")
public class PromotionExcShareConfig implements Serializable {

    /**
     * Keeping this value fixed lets serialized instances stay readable after compatible field
     * changes. Changing it makes previously serialized objects fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -28127833142685491L;

    /**
     * With generatedId the database assigns the key on insert and ORMLite writes it back into this
     * field after create, so it stays null on new objects until then. The Long wrapper type is
     * what allows that null state.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "${column.comment}")
    private Long id;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, width = 20, defaultValue = "0", comment = "集团id")
    private Long groupId;

    /**
     * 方案id
     */
    @DatabaseField(columnName = "plan_id", canBeNull = false, width = 20, defaultValue = "0", comment = "方案id")
    private Long planId;

    /**
     * 方案名称
     */
    @DatabaseField(canBeNull = false, columnName = "plan_name", width = 100, defaultValue = "", comment = "方案名称")
    private String planName;

    /**
     * 活动ID
     */
    @DatabaseField(canBeNull = false, columnName = "promotion_id", width = 20, defaultValue = "0", comment = "活动ID")
    private Long promotionId;

    /**
     * 活动编码
     */
    @DatabaseField(canBeNull = false, columnName = "promotion_code", width = 100, defaultValue = "", comment = "活动编码")
    private String promotionCode;

    /**
     * 活动名称
     */
    @DatabaseField(canBeNull = false, columnName = "promotion_name", width = 100, defaultValue = "", comment = "活动名称")
    private String promotionName;

    /**
     * 目标类型1活动 2 礼品 3类型
     */
    @DatabaseField(canBeNull = false, columnName = "source_type", width = 6, defaultValue = "0", comment = "目标类型1活动 2 礼品 3类型")
    private Integer sourceType;

    /**
     * 活动类型
     */
    @DatabaseField(canBeNull = false, columnName = "promotion_type", width = 1, defaultValue = "0", comment = "活动类型")
    private Integer promotionType;

    /**
     * 目标活动类型 的关系,互斥=0,共享叠加=1,共享不叠加=2
     */
    @DatabaseField(canBeNull = false, columnName = "relation", width = 11, defaultValue = "0", comment = "目标活动类型的关系,互斥=0,共享叠加=1,共享不叠加=2")
    private Integer relation;

    /**
     * 目标类型1活动 2 礼品 3类型
     */
    @DatabaseField(canBeNull = false, columnName = "target_type", width = 6, defaultValue = "0", comment = "目标类型1活动 2 礼品 3类型")
    private Integer targetType;

    /**
     * 目标的活动ID
     */
    @DatabaseField(canBeNull = false, columnName = "target_promotion_id", width = 20, defaultValue = "0", comment = "目标的活动ID")
    private Long targetPromotionId;

    /**
     * 目标活动编码
     */
    @DatabaseField(canBeNull = false, columnName = "target_promotion_code", width = 100, defaultValue = "", comment = "目标活动编码")
    private String targetPromotionCode;

    /**
     * 目标类型名称
     */
    @DatabaseField(canBeNull = false, columnName = "target_promotion_name", width = 100, defaultValue = "", comment = "目标类型名称")
    private String targetPromotionName;

    /**
     * 目标活动类型
     */
    @DatabaseField(canBeNull = false, columnName = "target_promotion_type", width = 11, defaultValue = "0", comment = "目标活动类型")
    private Integer targetPromotionType;

    /**
     * 乐观锁
     */
    @DatabaseField(canBeNull = false, columnName = "revision", width = 11, defaultValue = "1", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", width = 11, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", width = 20, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", width = 20, defaultValue = "0", comment = "创建时间")
    private Long updateTime;

}
