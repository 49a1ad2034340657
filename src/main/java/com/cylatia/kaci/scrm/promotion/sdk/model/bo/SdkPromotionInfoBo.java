/*
 * Holds one promotion's settings as a serializable bean with no logic of its own, so any rule on
 * these values lives with the code that reads or fills it. Lombok supplies getters, setters,
 * equals, hashCode and toString over every field. Times are boxed Long values, money amounts are
 * BigDecimal, and most switches are Integer codes whose meanings are given on the fields
 * themselves. Only engineType starts with a value (0, the old engine); every other field starts as
 * null until a caller sets it.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The generated equals and hashCode cover every field, including id, revision and the audit
 * fields, so two instances match only when all values match; changing a field after putting an
 * instance in a hash-based set or map breaks later lookups.
 */
@Data
public class SdkPromotionInfoBo implements Serializable {
    private Long id;

    private Long promotionId;

    /**
     * 组合营销会有分组信息
     */
    private Long groupId;

    private String promotionCode;

    private String promotionName;

    private String promotionShowName;

    private String promotionImg;

    /**
     * 营销插件类型
     */
    private Integer promotionType;

    /**
     * Kept separate from promotionType; nothing here keeps the code and its name in step, so a
     * caller that changes one must set the other.
     */
    private String promotionTypeName;

    private String promotionDesc;

    /**
     * 分类类目编码
     */
    private Integer promotionTypeCategoryCode;

    /**
     * 分类类目名称
     */
    private String promotionTypeCategoryName;

    private Long categoryId;

    /**
     * Like promotionTypeName, this name is stored apart from categoryId and is not checked against
     * it.
     */
    private String categoryName;

    /**
     * 状态（0:未生效；1:已生效；2:已失效;3:已结束）
     */
    private Integer promotionStatus;

    /**
     * A boxed Long that is null when unset, so a caller that compares start and end times must
     * check for null before unboxing, or a NullPointerException is thrown.
     */
    private Long promotionStartTime;

    private Long promotionEndTime;

    /**
     * 组织适用范围（0:全部；1:部分;）java代码中仅用做逻辑判断，查询业务机构由sdk_promotion_org_ref决定
     */
    private Integer orgScope;

    /**
     * 商品适用范围（0:全部；1:部分）
     */
    private Integer goodsScope;

    private Integer customerScope;

    /**
     * 会员人数上限
     */
    private Integer customerCount;

    /**
     * 是否自动最优（1:否；2:是）
     */
    private Integer optimalRule;

    /**
     * 是否自动执行（1:否；2:是）
     */
    private Integer autoExecute;

    /**
     * 发布的审批流状态（0:无需审批；ONGOING：审批中；SUCCESS：审核成功；FAILED：审核失败）
     */
    private Integer auditStatus;

    /**
     * 平台类型（0:支持适用所有平台；1:仅pos；2:仅线上）
     */
    private Integer platformType;

    /**
     * 透传viewtype
     */
    private Integer viewType;

    /**
     * 透传viewid
     */
    private Long viewId;

    private Integer sortIndex;

    private Integer revision;

    /**
     * Boxed like the other flags, so test it with equals against a constant rather than ==, which
     * on Integer compares object identity for values outside the small cached range.
     */
    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    /**
     * 最大满减优惠
     */
    private BigDecimal maxPromotion;

    /**
     * 最大打折优惠
     */
    private BigDecimal maxGoodsPromotion;

    /**
     * 配置的优惠门槛的策略
     */
    private Integer amountRule;

    private Integer orgCount;

    private Integer goodsCount;

    /**
     * Has no default, so a caller that reads it before it is set gets null, not 0.
     */
    private Integer testFlag;

    /**
     * 主体所有属性信息
     */
    private String promotionOtherParts;

    /**
     * 成立条件的所有属性信息
     */
    private String conditionOtherParts;

    /**
     * 适用机构说明
     */
    private String orgDesc;

    /**
     * 适用会员说明
     */
    private String customerDesc;

    /**
     * 适用渠道说明
     */
    private String channelDesc;

    /**
     * 适用场景说明
     */
    private String sceneDesc;

    /**
     * 优惠商品是否参加非优惠商品0=不参加，1=参加
     */
    private Integer unDiscountGoodsJoin;

    /**
     * 优惠补贴结构 0=其他，1=聚合券核销优惠,2=券核销优惠,3=其他单品优惠
     */
    private Integer subsidyType;

    /**
     * 优惠补贴值，补贴类
     */
    private BigDecimal subsidyValue;

    /**
     * 整体优惠最大共用次数。0=不限制
     */
    private Integer maxPartTimes;

    /**
     * 优惠最大共用周期类型，1=自然日，2=自然月，3=自然年
     */
    private Integer maxCycleType;

    /**
     * 优惠周期最大共用次数，0=不限制，不限制maxCycleType的周期条件
     */
    private Integer maxCyclePartTimes;

    /**
     * 每个人最大共用次数，0=不限制，不限制customerCycleType的周期条件
     */
    private Integer customerPartTimes;

    /**
     * 每个机构最大共用次数，0=不限制，不限制customerCycleType的周期条件
     */
    private Integer orgPartTimes;

    /**
     * 优惠会员周期类型，0=自然日，1=自然周，2=自然月
     */
    private Integer customerCycleType;

    /**
     * 优惠周期最大共用次数，0=不限制，不限制customerCycleType的周期条件
     */
    private Integer customerCyclePartTimes;

    /**
     * 1=不参与除余计算，2=参与
     */
    private Integer balanceLimitRule;

    /**
     * 1=不参与，2=参与
     */
    private Integer jardiniereJoinType;

    /**
     * 1=不参与，2=参与
     */
    private Integer packingJoinType;

    /**
     * 1=不参与，2=参与
     */
    private Integer distributionJointype;

    /**
     * 1=不参与，2=参与
     */
    private Integer serviceJoinType;

    /**
     * 1=不参与，2=参与
     */
    private Integer flavourJoinType;


    /**
     * 1=第一，2=第二
     */
    private Integer usableJointOrder;


    /**
     * 1=不参与，2=参与
     */
    private Integer cardLevelJoinType;

    /**
     * 余额不小于金额
     */
    private BigDecimal balanceLimitAmount;

    /**
     * 学生价0=否，1=是
     */
    private Integer isStudentBenefits;

    /**
     * 引擎版本 0=老引擎，1=新引擎
     */
    private Integer engineType = 0;
    /**
     * crm群权益0=不参与，1=参与
     */
    private Integer isCrmGroupBenefits;
    /**
     * crm好友权益0=不参与，1=参与
     */
    private Integer isCrmFriendBenefits;

    /**
     * 用于在pos营销列表中判断是否需要特殊展示
     */
    private String  guideCode;
}
