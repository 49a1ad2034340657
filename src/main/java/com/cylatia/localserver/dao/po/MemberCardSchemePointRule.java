/*
 * Maps one row of the card-scheme point rule table to a Java object through ORMLite annotations,
 * while Lombok generates accessors, equals, hashCode, toString and both constructors. Each
 * annotated field becomes a column whose name, width, nullability and default are declared beside
 * it, and the decimal fields give their full SQL type through columnDefinition. The class holds no
 * logic: rows move in and out through the DAO class named in the table annotation, and the integer
 * switch fields carry codes whose meanings sit in the column comments. The all-arguments
 * constructor takes every instance field in declaration order, so adding or moving a field changes
 * its parameter list.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.MemberCardSchemePointRuleDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* <p>
* 卡方案积分规则配置表
* </p>
*
*/
@Data
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_member_card_scheme_point_rule",comment = "卡方案积分规则配置表",
daoClassSelector = LocalServerDaoClassSelector.class,daoClass = MemberCardSchemePointRuleDao.class)
public class MemberCardSchemePointRule implements Serializable {

    /**
     * Pinned so Java serialization does not derive a new identifier when fields change; changing
     * it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 163479246057331258L;

    /**
     * With generatedId the database assigns the key on insert and ORMLite writes it back here
     * after create, so a new object's id is null until then.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    @DatabaseField(columnName = "group_id", width = 20, defaultValue = "0", canBeNull = false, comment = "集团id")
    private Long groupId;

    @DatabaseField(columnName = "card_scheme_id", width = 20, defaultValue = "0", canBeNull = false, comment = "关联卡方案id")
    private Long cardSchemeId;

    /**
     * A business id kept apart from the generated key id, so joins to rule data use this value
     * rather than id.
     */
    @DatabaseField(columnName = "point_rule_id", width = 20, defaultValue = "0", canBeNull = false, comment = "卡方案积分规则配置业务id，做关联用")
    private Long pointRuleId;

    /**
     * Unlike most columns this one allows null, so readers must handle a missing value;
     * LONG_STRING maps to a long text column with no width limit.
     */
    @DatabaseField(columnName = "point_rule_overwrite_content", dataType = DataType.LONG_STRING, comment = "自定义积分规则说明内容")
    private String pointRuleOverwriteContent;

    @DatabaseField(columnName = "active_status", width = 11, defaultValue = "1", canBeNull = false, comment = "是否启用，0-否，1-是，默认1")
    private Integer activeStatus;

    @DatabaseField(columnName = "point_rule_overwrite_status", width = 11, defaultValue = "0", canBeNull = false, comment = "是否使用自定义积分规则,0-否，1-是")
    private Integer pointRuleOverwriteStatus;

    @DatabaseField(columnName = "point_get_status", width = 11, defaultValue = "0", canBeNull = false, comment = "积分获取开关，0-关闭 1-开启，默认0")
    private Integer pointGetStatus;

    @DatabaseField(columnName = "point_deduction_status", width = 11, defaultValue = "1", canBeNull = false, comment = "积分抵现开关。0-关闭 1-开启，默认1")
    private Integer pointDeductionStatus;

    @DatabaseField(columnName = "point_clear_status", width = 11, defaultValue = "1", canBeNull = false, comment = "积分清零开关。0-关闭 1-开启，默认1")
    private Integer pointClearStatus;

    /**
     * DECIMAL(11, 2) holds up to 999,999,999.99; because 0 means no cap, a limit check must treat
     * 0 as unlimited rather than as a ceiling of zero.
     */
    @DatabaseField(columnName = "point_get_limit", columnDefinition = "DECIMAL(11, 2) default 0.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "单笔积分获取上限，0-不限制，默认0")
    private BigDecimal pointGetLimit;

    @DatabaseField(columnName = "multiple_status", width = 11, defaultValue = "0", canBeNull = false, comment = "积分获取中是否开启多倍积分,0-不开启，1-开启，默认0")
    private Integer multipleStatus;

    @DatabaseField(columnName = "multiple_birthday", width = 11, defaultValue = "0", canBeNull = false, comment = "多倍积分按生日配置是否开启，0-不开启，1-开启，默认0")
    private Integer multipleBirthday;

    @DatabaseField(columnName = "multiple_birthday_type", width = 11, defaultValue = "1", canBeNull = false, comment = "多倍积分按生日类型，1-生日当天，2-生日当周，3-生日当月")
    private Integer multipleBirthdayType;

    @DatabaseField(columnName = "multiple_birthday_value", columnDefinition = "DECIMAL(11, 2) default -1.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "多倍积分按生日的倍数")
    private BigDecimal multipleBirthdayValue;

    @DatabaseField(columnName = "multiple_member", width = 11, defaultValue = "0", canBeNull = false, comment = "多倍积分按会员日是否开启，0-不开启，1-开启，默认0")
    private Integer multipleMember;

    @DatabaseField(columnName = "multiple_member_type", width = 11, defaultValue = "1", canBeNull = false, comment = "多倍积分按会员日，日期类型，1-每周，2-每月")
    private Integer multipleMemberType;

    /**
     * Read together with multipleMemberType: type 1 with "1,3" means Monday and Wednesday, type 2
     * with "1,15" means the 1st and 15th of each month; the 50-character width bounds how many
     * days fit.
     */
    @DatabaseField(columnName = "multiple_member_day", width = 50, defaultValue = "", canBeNull = false, comment = "多倍积分按会员日，具体的日期值，当按周时，1-7代表周一至周日，当按月时，1-31代表每月的日期，多个用逗号隔开")
    private String multipleMemberDay;

    @DatabaseField(columnName = "multiple_member_value", columnDefinition = "DECIMAL(11, 2) default -1.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "多倍积分按会员日的倍数")
    private BigDecimal multipleMemberValue;

    @DatabaseField(columnName = "point_lazy_limit", width = 11, defaultValue = "0", canBeNull = false, comment = "延迟返积分限制，0-立即返，1-一天后返，2-两天后返，3-三天后返，默认0")
    private Integer pointLazyLimit;

    @DatabaseField(columnName = "point_get_rounding_rule", width = 6, defaultValue = "1", canBeNull = false, comment = "积分获取取整规则 1取整 0不取整")
    private Integer pointGetRoundingRule;

    @DatabaseField(columnName = "point_get_type", width = 6, defaultValue = "0", canBeNull = false, comment = "积分获取类型 0 按支付方式实收积分 1按商品实收积分")
    private Integer pointGetType;

    @DatabaseField(columnName = "goods_scope", width = 6, defaultValue = "0", canBeNull = false, comment = "商品范围 0全部1指定商品 2指定商品不参与")
    private Integer goodsScope;

    /**
     * For example, a value of 10 means 100 points offset 10 yuan; DECIMAL(10, 2) caps it at
     * 99,999,999.99.
     */
    @DatabaseField(columnName = "point_deduction_percent", columnDefinition = "DECIMAL(10, 2) default 1.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "积分抵现比例，多少积分抵1元，如配置为1，则1积分抵1元，默认1")
    private BigDecimal pointDeductionPercent;

    @DatabaseField(columnName = "point_deduction_start_limit_rule", width = 11, defaultValue = "0", canBeNull = false, comment = "起扣积分限制类型 1限制 0不限制")
    private Integer pointDeductionStartLimitRule;

    /**
     * Paired with pointDeductionStartLimitRule, which says whether this minimum applies at all.
     */
    @DatabaseField(columnName = "point_deduction_start_limit", columnDefinition = "DECIMAL(11, 2) default 0.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "起扣积分，当抵现规则为1-自定义抵现时有效，0-不限制")
    private BigDecimal pointDeductionStartLimit;

    @DatabaseField(columnName = "point_deduction_top_limit_rule", width = 11, defaultValue = "0", canBeNull = false, comment = "抵扣积分上限配置规则，当抵现规则为1-自定义抵现时有效，0-不限制,1-固定积分，2-账单比例")
    private Integer pointDeductionTopLimitRule;

    /**
     * Interpreted through pointDeductionTopLimitRule: under rule 1 a value of 500 caps a deduction
     * at 500 points, under rule 2 a value of 30.00 on a 200 yuan bill allows deducting up to 30
     * percent of the bill, i.e. 60 yuan.
     */
    @DatabaseField(columnName = "point_deduction_top_limit", columnDefinition = "DECIMAL(10, 2) default 0.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "抵扣积分上限配置值，当抵现规则为1-自定义抵现时有效，根据point_deduction_top_limit_rule配置规则，可能是具体积分，也可能是账单百分比")
    private BigDecimal pointDeductionTopLimit;

    @DatabaseField(columnName = "point_deduction_rule", width = 11, defaultValue = "1", canBeNull = false, comment = "积分抵现规则，0-未定义(积分抵现开关未开启),1-自定义抵现规则,2-按倍数抵现")
    private Integer pointDeductionRule;

    /**
     * Carries no DatabaseField annotation, so ORMLite neither creates a column for it nor reads or
     * writes it; it stays null on objects loaded from the table and lives only on the in-memory
     * object and in its serialized form.
     */
    private String onlineDeductionAvailableScenes;

    @DatabaseField(columnName = "point_deduction_duration_rule", width = 11, defaultValue = "0", canBeNull = false, comment = "抵扣时段规则，0-不限制，1-每日，2-每周几，3-每月几号")
    private Integer pointDeductionDurationRule;

    /**
     * Parsed according to pointDeductionDurationRule, for example rule 2 with "6,7" meaning
     * Saturday and Sunday; the 512 width bounds the list.
     */
    @DatabaseField(columnName = "point_deduction_duration_detail", width = 512, defaultValue = "", canBeNull = false, comment = "抵扣时段具体值，当规则为每周时，这里是1-7，对应周一至周日，当规则为每月时，这里是具体的日期，多个逗号隔开")
    private String pointDeductionDurationDetail;

    /**
     * Each of the three start/end pairs is free text up to 64 characters; the column does not
     * constrain the time format, so writers and readers must agree on it.
     */
    @DatabaseField(columnName = "point_deduction_duration_time1_start", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣开始时间，第一组")
    private String pointDeductionDurationTime1Start;

    @DatabaseField(columnName = "point_deduction_duration_time1_end", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣结束时间，第一组")
    private String pointDeductionDurationTime1End;

    @DatabaseField(columnName = "point_deduction_duration_time2_start", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣开始时间，第二组")
    private String pointDeductionDurationTime2Start;

    @DatabaseField(columnName = "point_deduction_duration_time2_end", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣结束时间，第二组")
    private String pointDeductionDurationTime2End;

    @DatabaseField(columnName = "point_deduction_duration_time3_start", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣开始时间，第三组")
    private String pointDeductionDurationTime3Start;

    @DatabaseField(columnName = "point_deduction_duration_time3_end", width = 64, defaultValue = "", canBeNull = false, comment = "积分抵扣结束时间，第三组")
    private String pointDeductionDurationTime3End;

    /**
     * Only filled when pointDeductionRule is 2, so code handling rule 1 should not rely on it.
     */
    @DatabaseField(columnName = "point_base", columnDefinition = "DECIMAL(11, 2) default 0.00", canBeNull = false, dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "积分抵现的基数。point_deduction_rule = 2 有值")
    private BigDecimal pointBase;

    /**
     * Applies to the deducted money amount, separate from pointGetRoundingRule, which governs
     * points earned.
     */
    @DatabaseField(columnName = "point_deduction_rounding_rule", width = 6, defaultValue = "1", canBeNull = false, comment = "积分抵扣金额取整规则 1取整 0不取整")
    private Integer pointDeductionRoundingRule;

    /**
     * The three JSON columns are stored as raw text; this class does not parse them, and each may
     * be null.
     */
    @DatabaseField(columnName = "level_json", dataType = DataType.LONG_STRING, comment = "等级配置")
    private String levelJson;

    @DatabaseField(columnName = "goods_json", dataType = DataType.LONG_STRING, comment = "商品列表")
    private String goodsJson;

    @DatabaseField(columnName = "crm_exclusive", width = 11, defaultValue = "1", canBeNull = false, comment = "是否企微专享 开启：-1否 0企微好友或者群 1企微好友，2企微群 3企微好友并且是企微群")
    private Integer crmExclusive;

    @DatabaseField(columnName = "other_json", dataType = DataType.LONG_STRING, comment = "其他配置")
    private String otherJson;

    /**
     * The annotation does not set version, so ORMLite itself neither increments nor compares this
     * value on update; any optimistic locking on it must be done by the caller or DAO.
     */
    @DatabaseField(columnName = "revision", width = 11, defaultValue = "1", canBeNull = false, comment = "版本号（乐观锁）")
    private Integer revision;

    /**
     * Deletion is recorded by setting this to 1, per its column comment, so the row stays in the
     * table.
     */
    @DatabaseField(columnName = "is_del", width = 11, defaultValue = "0", canBeNull = false, comment = "是否逻辑删除，0-否，1-是")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, defaultValue = "", canBeNull = false, comment = "创建人")
    private String createBy;

    /**
     * Stored as a Long with default 0 and NOT NULL, matching updateTime below.
     */
    @DatabaseField(columnName = "create_time", width = 20, defaultValue = "0", canBeNull = false, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, defaultValue = "", canBeNull = false, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, defaultValue = "0", canBeNull = false, comment = "更新时间")
    private Long updateTime;
}
