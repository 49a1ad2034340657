/*
 * Maps one promotion row of tbl_promotion_info to a Java object through ORMLite annotations, with
 * the table's DAO class and its selector named on the table annotation. Lombok generates the
 * accessors, equals, hashCode, toString and both constructors, so every column can be read and set
 * as a plain property. Each column annotation carries the column name, width, nullability and a
 * default used in the table definition. Three money columns replace the generated type with an
 * explicit DECIMAL definition. Instances are Serializable, so they can also be passed around as
 * objects outside the database.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionInfoDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 促销活动主表
 * </p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_promotion_info", daoClass = PromotionInfoDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "促销活动主表")
public class PromotionInfo implements Serializable {

    /**
     * Fixed so that Java serialization of this class keeps matching across builds; changing it
     * makes bytes written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 103821094322874956L;

    /**
     * The database assigns this key on insert and ORMLite writes it back into the field after a
     * create, so a new object holds null here until then; the business key promotionId below is a
     * separate, non-generated column.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "id")
    private Long id;

    @DatabaseField(columnName = "promotion_id", width = 20, canBeNull = false, comment = "活动id", defaultValue = "0")
    private Long promotionId;

    @DatabaseField(columnName = "group_id",width = 20, canBeNull = false, comment = "集团ID", defaultValue = "0")
    private Long groupId;

    @DatabaseField(columnName = "promotion_code", width = 100, canBeNull = false, comment = "活动编码", defaultValue = "")
    private String promotionCode;

    @DatabaseField(columnName = "promotion_name", width = 128, canBeNull = false, comment = "活动名称", defaultValue = "")
    private String promotionName;

    @DatabaseField(columnName = "promotion_show_name", width = 100, canBeNull = false, comment = "展示名称", defaultValue = "")
    private String promotionShowName;

    @DatabaseField(columnName = "promotion_img", width = 255, canBeNull = false, comment = "活动图片", defaultValue = "")
    private String promotionImg;

    /**
     * Integer column of width 11; the type codes live only in the column comment and nothing in
     * this class checks them, so any integer is accepted.
     */
    @DatabaseField(columnName = "promotion_type", width = 11, canBeNull = false, comment = "活动类型 101 满减/每满减 103满折 104 满赠/每满赠 201 买减", defaultValue = "0")
    private Integer promotionType;

    @DatabaseField(columnName = "promotion_type_name", width = 64, canBeNull = false, comment = "活动类型名称", defaultValue = "")
    private String promotionTypeName;

    @DatabaseField(columnName = "promotion_desc", width = 1024, canBeNull = false, comment = "活动描述", defaultValue = "")
    private String promotionDesc;

    @DatabaseField(columnName = "promotion_type_category_code", width = 11, canBeNull = false, comment = "活动分类编码", defaultValue = "0")
    private Integer promotionTypeCategoryCode;

    @DatabaseField(columnName = "promotion_type_category_name", width = 64, canBeNull = false, comment = "活动类型分类名称", defaultValue = "")
    private String promotionTypeCategoryName;

    @DatabaseField(columnName = "category_id", width = 20, canBeNull = false, comment = "活动分类id", defaultValue = "0")
    private Long categoryId;

    @DatabaseField(columnName = "category_name", width = 128, canBeNull = false, comment = "活动分类名称", defaultValue = "")
    private String categoryName;

    /**
     * With a column default of 1, a row inserted without this column counts as enabled under the
     * code list in its comment.
     */
    @DatabaseField(columnName = "promotion_status", width = 6, canBeNull = false, comment = "活动状态 0未启用 1已启用 2已停止", defaultValue = "1")
    private Integer promotionStatus;

    /**
     * Start and end times are stored as numbers with default 0 rather than as date columns, and
     * this class does not check that the start comes before the end.
     */
    @DatabaseField(columnName = "promotion_start_time", width = 20, canBeNull = false, comment = "活动开始时间", defaultValue = "0")
    private Long promotionStartTime;

    @DatabaseField(columnName = "promotion_end_time", width = 20, canBeNull = false, comment = "活动结束时间", defaultValue = "0")
    private Long promotionEndTime;

    @DatabaseField(columnName = "org_count", width = 11, canBeNull = false, comment = "组织数量", defaultValue = "0")
    private Integer orgCount;

    /**
     * Both scope columns default to 1, so a row inserted without them means specified stores and
     * specified goods under the code lists, not all of them.
     */
    @DatabaseField(columnName = "org_scope", width = 11, canBeNull = false, comment = "店铺范围0全部 1店铺 2店铺排除 3 店铺分组 4分组排除 5指定区域 6 排除区域", defaultValue = "1")
    private Integer orgScope;

    @DatabaseField(columnName = "goods_scope", width = 11, canBeNull = false, comment = "商品范围 0全部1指定商品 2排除商品 3活动分类 4排除分类", defaultValue = "1")
    private Integer goodsScope;

    @DatabaseField(columnName = "goods_count", width = 11, canBeNull = false, comment = "商品数量", defaultValue = "0")
    private Integer goodsCount;

    @DatabaseField(columnName = "rule_type", width = 11, canBeNull = false, comment = "规则类型 1默认 2每满 3数量满 4 数量每满 5同一数量满 6同一数量每满", defaultValue = "1")
    private Integer ruleType;

    @DatabaseField(columnName = "customer_scope", width = 11, canBeNull = false, comment = "客户 类型0全部 1会员 2 非会员", defaultValue = "1")
    private Integer customerScope;

    @DatabaseField(columnName = "optimal_rule", width = 11, canBeNull = false, comment = "最优规则1最大 2最小 3优惠力度最大 4优惠力度最小 ", defaultValue = "1")
    private Integer optimalRule;

    /**
     * autoExecute and auditStatus both default to 1 in the column.
     */
    @DatabaseField(columnName = "auto_execute", width = 11, canBeNull = false, comment = "自动执行类型2手动执行 1自动执行", defaultValue = "1")
    private Integer autoExecute;

    @DatabaseField(columnName = "audit_status", width = 11, canBeNull = false, comment = "审核状态  0：待审核  1：审核未通过  2：审核通过  3：审核中", defaultValue = "1")
    private Integer auditStatus;

    /**
     * columnDefinition replaces the generated column type, so DECIMAL(10, 2) holds at most 8
     * integer digits and 2 decimals, e.g. 99999999.99. The ZERO initializer covers the no-argument
     * constructor, while the all-arguments constructor overwrites it with whatever is passed, null
     * included.
     */
    @DatabaseField(columnName = "max_promotion", comment = "最大促销金额", defaultValue = "0.00", columnDefinition = "DECIMAL(10, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal maxPromotion = BigDecimal.ZERO;

    /**
     * Same DECIMAL(10, 2) limits and initializer behaviour as maxPromotion.
     */
    @DatabaseField(columnName = "max_goods_promotion", comment = "最大单品优惠", defaultValue = "0.00", columnDefinition = "DECIMAL(10, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal maxGoodsPromotion = BigDecimal.ZERO;

    @DatabaseField(columnName = "amount_rule", width = 11, canBeNull = false, comment = "金额规则 1订单金额 2订单实收", defaultValue = "1")
    private Integer amountRule;

    @DatabaseField(columnName = "platform", width = 11, canBeNull = false, comment = "平台类型 1餐饮", defaultValue = "0")
    private Integer platform;

    @DatabaseField(columnName = "view_type", width = 11, canBeNull = false, comment = "活动视角 0集团维度 1门店维度 2品牌维度 3配送中心", defaultValue = "0")
    private Integer viewType;

    @DatabaseField(columnName = "view_id", width = 20, canBeNull = false, comment = "视角对应ID", defaultValue = "0")
    private Long viewId;

    /**
     * A plain integer column, distinct from revision below; nothing in this class changes it.
     */
    @DatabaseField(columnName = "version", width = 11, canBeNull = false, comment = "版本", defaultValue = "0")
    private Integer version;

    @DatabaseField(columnName = "sort_index", width = 11, canBeNull = false, comment = "活动排序", defaultValue = "0")
    private Integer sortIndex;

    @DatabaseField(columnName = "test_flag", width = 11, canBeNull = false, comment = "测试标记 1测试 0非测试", defaultValue = "0")
    private Integer testFlag;

    /**
     * Described as an optimistic lock, but the annotation does not set ORMLite's version
     * attribute, so the library neither increments nor compares this value on update.
     */
    @DatabaseField(columnName = "revision", width = 11, canBeNull = false, comment = "乐观锁", defaultValue = "1")
    private Integer revision;

    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, comment = "是否逻辑删除", defaultValue = "0")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, comment = "创建人", defaultValue = "")
    private String createBy;

    /**
     * Creation and update times use the same numeric storage as the promotion times, with default
     * 0.
     */
    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, comment = "创建时间", defaultValue = "0")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, comment = "更新人", defaultValue = "")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, comment = "更新时间", defaultValue = "0")
    private Long updateTime;

    /**
     * Both other-parts columns are width 50 strings that default to empty, kept as text rather
     * than as integer codes.
     */
    @DatabaseField(columnName = "promotion_other_parts", width = 50, canBeNull = false, comment = "优惠金额其他项是否参与分摊", defaultValue = "")
    private String promotionOtherParts;

    @DatabaseField(columnName = "condition_other_parts", width = 50, canBeNull = false, comment = "门槛条件其他参与项金额类有选择 3配菜 4打包费 5 配送费", defaultValue = "")
    private String conditionOtherParts;

    @DatabaseField(columnName = "customer_count", width = 11, canBeNull = false, comment = "会员数量", defaultValue = "0")
    private Integer customerCount;

    @DatabaseField(columnName = "un_discount_goods_join", width = 6, canBeNull = false, comment = "不打折商品是否参与  1参与 0 不参与 默认1", defaultValue = "1")
    private Integer unDiscountGoodsJoin;

    @DatabaseField(columnName = "subsidy_type", width = 6, canBeNull = false, comment = "补贴类型 1不限制 2 按比例3固定金额", defaultValue = "1")
    private Integer subsidyType;

    /**
     * DECIMAL(11, 2) allows one more integer digit than the other two money columns, up to
     * 999999999.99; its ZERO initializer behaves as described for maxPromotion.
     */
    @DatabaseField(columnName = "subsidy_value", comment = "补贴值", defaultValue = "0.00", columnDefinition = "DECIMAL(11, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal subsidyValue = BigDecimal.ZERO;

    /**
     * This and the other participation limits default to -1 in the column, unlike the 0 default of
     * the count columns such as goodsCount.
     */
    @DatabaseField(columnName = "max_part_times", width = 11, canBeNull = false, comment = "最大参与次数", defaultValue = "-1")
    private Integer maxPartTimes;

    @DatabaseField(columnName = "max_cycle_type", width = 6, canBeNull = false, comment = "最大参与次数周期  每日：1（默认）；每周：", defaultValue = "0")
    private Integer maxCycleType;

    @DatabaseField(columnName = "max_cycle_part_times", width = 11, canBeNull = false, comment = "周期内最大参与数限制", defaultValue = "-1")
    private Integer maxCyclePartTimes;

    @DatabaseField(columnName = "customer_part_times", width = 11, canBeNull = false, comment = "同一会员最大参与次数", defaultValue = "-1")
    private Integer customerPartTimes;

    @DatabaseField(columnName = "customer_cycle_type", width = 6, canBeNull = false, comment = "同一会员活动使用周期，每日：1（默认）；每周：2；每月：3", defaultValue = "0")
    private Integer customerCycleType;

    @DatabaseField(columnName = "customer_cycle_part_times", width = 11, canBeNull = false, comment = "同一会员周期最多参与次数", defaultValue = "-1")
    private Integer customerCyclePartTimes;

    @DatabaseField(columnName = "balance_limit_rule", width = 6, canBeNull = false, comment = "积分不足限制规则：1订单金额 2不限制", defaultValue = "2")
    private Integer balanceLimitRule;

    /**
     * isBenefit and cardSchemeId use width 4 columns, narrower than the other integer fields.
     */
    @DatabaseField(columnName = "is_benefit", width = 4, canBeNull = false, comment = "是否会员权益创建 0 不是 1是", defaultValue = "0")
    private Integer isBenefit;

    @DatabaseField(columnName = "card_scheme_id", width = 4, canBeNull = false, comment = "关联的权益方案id", defaultValue = "0")
    private Integer cardSchemeId;

    /**
     * Default -1, like the other participation limits above.
     */
    @DatabaseField(columnName = "org_part_times", width = 11, canBeNull = false, comment = "同一门店最大参与次数", defaultValue = "-1")
    private Integer orgPartTimes;
}
