/*
 * Maps one promotion limit plan to a row of tbl_promotion_limit_plan through ORMLite, which reads
 * the DatabaseField annotations for column names, widths, defaults and nullability. Lombok
 * supplies the accessors, equals/hashCode, a builder and both constructors, so the class body
 * holds only fields. ORMLite is told to use PromotionLimitPlanDao as the DAO class, with
 * LocalServerDaoClassSelector involved in selecting it.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionLimitPlanDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 促销限制方案
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_promotion_limit_plan", daoClass = PromotionLimitPlanDao.class, daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "促销限制方案表")
public class PromotionLimitPlan implements Serializable {

    /**
     * Keeps Java serialization of instances compatible; changing it makes objects serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 171602846554427057L;

    /** 主键 */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;

    /**
     * Like most columns here, declared NOT NULL with a database default of 0, or an empty string
     * for text columns.
     */
    @DatabaseField(columnName = "group_id", comment = "集团id", width = 20, defaultValue = "0", canBeNull = false)
    private Long groupId;

    @DatabaseField(columnName = "org_id", comment = "组织Id", width = 20, defaultValue = "0", canBeNull = false)
    private Long orgId;

    @DatabaseField(columnName = "org_name", comment = "组织名称", width = 100, defaultValue = "", canBeNull = false)
    private String orgName;

    /**
     * Business plan identifier, kept separate from the generated primary key id.
     */
    @DatabaseField(columnName = "plan_id", comment = "方案Id", width = 20, defaultValue = "0", canBeNull = false)
    private Long planId;

    @DatabaseField(columnName = "plan_name", comment = "执行顺序方案名称", width = 100, defaultValue = "", canBeNull = false)
    private String planName;

    /**
     * Status codes 0, 1 and 2 mean not enabled, enabled and stopped.
     */
    @DatabaseField(columnName = "plan_status", comment = "0 未启用 1 启用 2 停用", width = 11, defaultValue = "0", canBeNull = false)
    private Integer planStatus;

    @DatabaseField(columnName = "is_default", comment = "是否是默认方案 0否 1是", width = 6, defaultValue = "0", canBeNull = false)
    private Integer isDefault;

    @DatabaseField(columnName = "org_scope", comment = "0 不限 1店铺 2区域", width = 11, defaultValue = "0", canBeNull = false)
    private Integer orgScope;

    @DatabaseField(columnName = "brand_scope", comment = "品牌范围 0 全部 1 指定品牌", width = 11, defaultValue = "0", canBeNull = false)
    private Integer brandScope;

    /**
     * A value of -1 means no limit, which is different from the default of 0.
     */
    @DatabaseField(columnName = "order_limit_count", comment = "订单限制数量-1不限制", width = 11, defaultValue = "0", canBeNull = false)
    private Integer orderLimitCount;

    @DatabaseField(columnName = "customer_limit_count", comment = "会员限制数量-1不限制", width = 11, defaultValue = "0", canBeNull = false)
    private Integer customerLimitCount;

    /**
     * Encoded as hours times 100 plus minutes, so 245 splits into 245 / 100 = 2 hours and 245 %
     * 100 = 45 minutes.
     */
    @DatabaseField(columnName = "customer_limit_interval_time", comment = "会员限制间隔 后两位是分，前面是小时 如130 限制1个半小时", width = 11, defaultValue = "0", canBeNull = false)
    private Integer customerLimitIntervalTime;

    @DatabaseField(columnName = "table_limit_count", comment = "桌台限制数量 -1不限制", width = 11, defaultValue = "0", canBeNull = false)
    private Integer tableLimitCount;

    /**
     * Uses the same hours-and-minutes encoding as customerLimitIntervalTime.
     */
    @DatabaseField(columnName = "table_limit_interval_time", comment = "桌台限制间隔 后两位是分，前面是小时 如130 限制1个半小时", width = 11, defaultValue = "0", canBeNull = false)
    private Integer tableLimitIntervalTime;

    /**
     * Unlike the other columns, this one is nullable and has no default, and LONG_STRING maps it
     * to a long text column rather than a width-bounded one.
     */
    @DatabaseField(columnName = "gift_info", comment = "适用礼品信息", dataType = DataType.LONG_STRING)
    private String giftInfo;

    /** 说明 */
    @DatabaseField(columnName = "remark", comment = "说明", width = 256, defaultValue = "", canBeNull = false)
    private String remark;

    /**
     * Logical-delete flag, so rows are marked here rather than removed.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除", width = 11, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", width = 64, defaultValue = "", canBeNull = false)
    private String createBy;

    /**
     * Stored as a number in a 20-wide column, and 0 when not set.
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", width = 64, defaultValue = "", canBeNull = false)
    private String updateBy;

    @DatabaseField(columnName = "update_time", comment = "更新时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

}
