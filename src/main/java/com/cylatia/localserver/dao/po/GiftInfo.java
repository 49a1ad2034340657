/*
 * Maps one row of the tbl_gift_info table to a plain Java object through ORMLite annotations, with
 * Lombok generating the accessors, equals, hashCode, toString and both constructors. ORMLite reads
 * each DatabaseField annotation (column name, width, default and nullability) when it creates the
 * table and when it reads or writes rows. Money fields are BigDecimal with explicit DECIMAL
 * definitions, flags, statuses and type codes are Integer, and multi-choice settings are
 * comma-separated Strings. The class checks nothing itself, so rules that tie fields together,
 * such as issued counts against the total, are not enforced here.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.GiftInfoDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok's equals and hashCode cover every field, including the generated id and the counters, so
 * an object placed in a HashSet and then saved or changed can no longer be found under its old
 * hash. ORMLite needs the no-args constructor to build an empty object for each row before setting
 * its fields.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_gift_info", daoClass = GiftInfoDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment="礼品基础信息表")
public class GiftInfo implements Serializable {

    /**
     * A fixed serial version lets serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -35367141779529907L;


    /**
     * With generatedId the database assigns the key on insert, and ORMLite's create writes the new
     * key back into this field.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键id")
    private Long id;

    @DatabaseField(columnName = "gift_id", comment = "礼品ID", width=20, defaultValue = "0", canBeNull = false)
    private Long giftId;

    @DatabaseField(columnName = "group_id", comment = "集团id", width=20, defaultValue = "0", canBeNull = false)
    private Long groupId;

    @DatabaseField(columnName = "category_id", comment = "关联礼品分类id", width=20, defaultValue = "0", canBeNull = false)
    private Long categoryId;

    @DatabaseField(columnName = "gift_type", comment = "礼品类型2002-代金券，2001折扣券2004兑换券,2003特价券", width=11, defaultValue = "10", canBeNull = false)
    private Integer giftType;

    /**
     * For String columns the width becomes the VARCHAR length, so names longer than 100 characters
     * exceed the column and the database decides whether to reject or cut them.
     */
    @DatabaseField(columnName = "gift_name", comment = "礼品名称", width=100, defaultValue = "", canBeNull = false)
    private String  giftName;

    @DatabaseField(columnName = "gift_code", comment = "礼品编码", width=100, defaultValue = "", canBeNull = false)
    private String  giftCode;

    @DatabaseField(columnName = "value_currency_type", comment = "礼品价值货币类型", width=10, defaultValue = "", canBeNull = false)
    private String  valueCurrencyType;

    /**
     * columnDefinition replaces the SQL type ORMLite would build, so no width is used here;
     * DECIMAL(12, 2) keeps two decimal places and ten integer digits, giving a largest value of
     * 9999999999.99.
     */
    @DatabaseField(columnName = "gift_face_value", comment = "礼品面值", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition="DECIMAL(12, 2) default 0.00 not null")
    private BigDecimal giftFaceValue;

    @DatabaseField(columnName = "gift_real_value", comment = "礼品记录实际值", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition="DECIMAL(12, 2) default 0.00 not null")
    private BigDecimal giftRealValue;

    @DatabaseField(columnName = "active_status", comment = "是否启用，0-否，1-是", width=11, defaultValue = "1", canBeNull = false)
    private Integer activeStatus;

    @DatabaseField(columnName = "gift_status", comment = "礼品状态 0 未启用  1已启用  2停用", width=11, defaultValue = "0", canBeNull = false)
    private Integer giftStatus;

    @DatabaseField(columnName = "gift_remark", comment = "礼品说明备注", width=512, defaultValue = "", canBeNull = false)
    private String giftRemark;

    @DatabaseField(columnName = "gift_img", comment = "礼品图片", width=250, defaultValue = "", canBeNull = false)
    private String giftImg;

    @DatabaseField(columnName = "audit_status", comment = "审核状态  0：待审核  1：审核未通过  2：审核通过  3：审核中", width=11, defaultValue = "0", canBeNull = false)
    private Integer auditStatus;

    @DatabaseField(columnName = "audit_advice", comment = "审核意见", width=500, defaultValue = "", canBeNull = false)
    private String auditAdvice;

    @DatabaseField(columnName = "audit_time", comment = "审核时间", width=20, defaultValue = "0", canBeNull = false)
    private Long auditTime;

    @DatabaseField(columnName = "active_grant", comment = "是否支持活动发放，0-不支持，1-支持", width=11, defaultValue = "0", canBeNull = false)
    private Integer activeGrant;

    @DatabaseField(columnName = "coupons_grant", comment = "是否支持券包发放，0-不支持，1-支持", width=11, defaultValue = "0", canBeNull = false)
    private Integer couponsGrant;

    @DatabaseField(columnName = "manual_grant", comment = "是否支持手动发放，0-不支持，1-支持", width=11, defaultValue = "0", canBeNull = false)
    private Integer manualGrant;

    @DatabaseField(columnName = "channel_grant", comment = "是否支持渠道投放，0-不支持，1-支持", width=11, defaultValue = "0", canBeNull = false)
    private Integer channelGrant;

    @DatabaseField(columnName = "transfer_limit_type", comment = "是否允许转增，0-不允许，1-允许", width=11, defaultValue = "0", canBeNull = false)
    private Integer transferLimitType;

    @DatabaseField(columnName = "total_count", comment = "礼品发放总数", width=11, defaultValue = "0", canBeNull = false)
    private Integer totalCount;

    @DatabaseField(columnName = "send_total_count", comment = "礼品已发放总数", width=11, defaultValue = "0", canBeNull = false)
    private Integer sendTotalCount;

    @DatabaseField(columnName = "used_total_count", comment = "礼品已使用总数", width=11, defaultValue = "0", canBeNull = false)
    private Integer usedTotalCount;

    /**
     * Several scene codes share one string, for example "1,2", so code that reads it must split on
     * commas, and the 100-character width caps how many codes fit.
     */
    @DatabaseField(columnName = "usable_scene", comment = "适用场景，可多选，逗号隔开,1-堂食，2-外卖，3-自提，4-商城", width=100, defaultValue = "", canBeNull = false)
    private String usableScene;

    @DatabaseField(columnName = "usable_channel", comment = "适用渠道 1门店pos 2微信小程序 3支付宝小程序 4 抖音小程序 5 云闪付小程序, 多个逗号隔开", width=100, defaultValue = "", canBeNull = false)
    private String usableChannel;

    @DatabaseField(columnName = "usable_product_type", comment = "适用产品类型，1-按分类，2-按产品", width=11, defaultValue = "0", canBeNull = false)
    private Integer usableProductType;

    @DatabaseField(columnName = "usable_customer_type", comment = "适用客户类型，1-会员，2-非会员", width=11, defaultValue = "0", canBeNull = false)
    private Integer usableCustomerType;

    @DatabaseField(columnName = "org_scope", comment = "店铺范围0全部 1店铺 2店铺排除 3 店铺分组 4分组排除", width=11, defaultValue = "0", canBeNull = false)
    private Integer orgScope;

    @DatabaseField(columnName = "goods_scope", comment = "商品范围 0全部1指定商品 2排除商品 3活动分类 4排除分类", width=11, defaultValue = "0", canBeNull = false)
    private Integer goodsScope;

    @DatabaseField(columnName = "optimal_rule", comment = "最优规则 1最大 2最小", width=11, defaultValue = "0", canBeNull = false)
    private Integer optimalRule;

    /**
     * DECIMAL(10, 2) is narrower than the value columns above: the largest amount it holds is
     * 99999999.99, with eight integer digits.
     */
    @DatabaseField(columnName = "max_promotion", comment = "最大优惠金额", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition="DECIMAL(10, 2) default 0.00 not null")
    private BigDecimal maxPromotion;

    @DatabaseField(columnName = "cycle_type", comment = "使用时段限制，1-按日；2-按周；3-按月", width=11, defaultValue = "1", canBeNull = false)
    private Integer cycleType;

    /**
     * Like the scene and channel columns this is a comma-separated list, and each entry only has
     * meaning together with cycleType.
     */
    @DatabaseField(columnName = "cycle_value", comment = "使用时段限制选择的值，比如值为1，cycleType为每周，则表示每周一，如果cycleType为每月，则表示每月1日,多个值用逗号分隔", width=100, defaultValue = "", canBeNull = false)
    private String cycleValue;

    @DatabaseField(columnName = "cash_limit_type", comment = "金额限制类型，1-消费满XX元可使用1张，2-消费每满XX元可使用1张", width=11, defaultValue = "1", canBeNull = false)
    private Integer cashLimitType;

    /**
     * Read together with cashLimitType: with type 2 and a value of 50.00, a 120.00 bill reaches
     * two full steps of 50.00 and so allows two coupons, while type 1 allows one once the bill
     * reaches 50.00.
     */
    @DatabaseField(columnName = "cash_limit_value", comment = "金额限制值", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition="DECIMAL(10, 2) default 0.00 not null")
    private BigDecimal cashLimitValue;

    /**
     * The default of -1 is a sentinel, not a count, so any check such as used < limit must test
     * for -1 first; otherwise no count of zero or more is ever below it and every use would be
     * refused.
     */
    @DatabaseField(columnName = "usable_bill_count_limit", comment = "每单最多可使用X张限制，-1为不限制", width=11, defaultValue = "-1", canBeNull = false)
    private Integer usableBillCountLimit;

    @DatabaseField(columnName = "usable_day_count_limit", comment = "每日最多可使用X张限制，-1为不限制", width=11, defaultValue = "-1", canBeNull = false)
    private Integer usableDayCountLimit;

    @DatabaseField(columnName = "sort_index", comment = "排序值", width=11, defaultValue = "0", canBeNull = false)
    private Integer sortIndex;

    @DatabaseField(columnName = "source_type", comment = "来源", width=11, defaultValue = "0", canBeNull = false)
    private Integer sourceType;

    /**
     * The annotation does not set version = true, so ORMLite neither increments this value nor
     * adds it to an update's WHERE clause; the lock only works if the callers do both.
     */
    @DatabaseField(columnName = "revision", comment = "乐观锁", width=11, defaultValue = "1", canBeNull = false)
    private Integer revision;

    /**
     * Logical deletion leaves the row in the table, and ORMLite's queryForAll and queryForId still
     * return it, so each query has to filter on is_del itself.
     */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除", width=11, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", width=64, defaultValue = "", canBeNull = false)
    private String createBy;

    /**
     * Times are stored as Long with a default of 0, so a row inserted without a value reads back
     * as 0 rather than null.
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", width=20, defaultValue = "0", canBeNull = false)
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", width=64, defaultValue = "", canBeNull = false)
    private String updateBy;

    @DatabaseField(columnName = "update_time", comment = "更新时间", width=20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

    @DatabaseField(columnName = "org_count", comment = "组织数量", width=11, defaultValue = "0", canBeNull = false)
    private Integer orgCount;

    @DatabaseField(columnName = "gen_rule_status", comment = "生成规则状态，0 失败，1成功", width=11, defaultValue = "0", canBeNull = false)
    private Integer genRuleStatus;

    @DatabaseField(columnName = "usable_time_type", comment = "0不限制  1限制时段", width=11, defaultValue = "0", canBeNull = false)
    private Integer usableTimeType;


    /**
     * Stored as a string of at most 50 characters, so any list of part codes kept here is bounded
     * by that width, just like conditionOtherParts below.
     */
    @DatabaseField(columnName = "promotion_other_parts", comment = "优惠金额其他项是否参与分摊", width=50, defaultValue = "", canBeNull = false)
    private String promotionOtherParts;

    @DatabaseField(columnName = "condition_other_parts", comment = "门槛条件其他参与项金额类有选择 3配菜 4打包费 5 配送费", width=50, defaultValue = "", canBeNull = false)
    private String conditionOtherParts;

    @DatabaseField(columnName = "un_discount_goods_join", comment = "不打折商品是否参与  1参与 0 不参与 默认1", width=6, defaultValue = "1", canBeNull = false)
    private Integer unDiscountGoodsJoin;


    @DatabaseField(columnName = "subsidy_type", comment = "补贴类型 1不限制 2 按比例3固定金额", width=6, defaultValue = "1", canBeNull = false)
    private Integer subsidyType;

    /**
     * DECIMAL(11, 2) allows up to 999999999.99, and because the same column holds either a
     * proportion or a fixed amount depending on subsidyType, any proportion kept here is also
     * limited to two decimal places.
     */
    @DatabaseField(columnName = "subsidy_value", comment = "补贴值", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition="DECIMAL(11, 2) default 0.00 not null")
    private BigDecimal subsidyValue;

    @DatabaseField(columnName = "join_goods_calr_type", comment = "参与计算类型 1全部参与 2部分商品参与 ", width=6, defaultValue = "1", canBeNull = false)
    private Integer joinGoodsCalrType;

    /**
     * The default of 1 keeps this a valid positive count even for rows whose joinGoodsCalrType is
     * 1, where the count is not used.
     */
    @DatabaseField(columnName = "join_goods_calr_count", comment = "当参与类型为2 时 设置的参与商品数量", width=11, defaultValue = "1", canBeNull = false)
    private Integer joinGoodsCalrCount;

    @DatabaseField(columnName = "amount_rule", comment = "金额规则 1订单金额 2订单实收", width=6, defaultValue = "2", canBeNull = false)
    private Integer amountRule;


    /**
     * The default of 1 makes the database mark rows inserted without this column as automatically
     * executed.
     */
    @DatabaseField(columnName = "auto_execute", comment = "自动执行类型2手动执行 1自动执行", width=11, defaultValue = "1", canBeNull = false)
    private Integer autoExecute;

}
