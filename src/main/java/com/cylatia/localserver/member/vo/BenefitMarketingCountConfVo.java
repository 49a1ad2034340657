/*
 * Holds one consumption-count rule of a marketing activity as a value object: identifiers, give
 * and cycle settings, limits, the rule condition, audit columns, and the store and goods scope
 * lists. Lombok's @Data supplies the getters and setters. Because equals, hashCode and toString
 * are written out here, @Data does not generate its own versions of them. equals and hashCode read
 * every field declared in this class through its getter, so equal objects hash alike. Fields
 * inherited from BaseVo take no part in any of the three methods.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 消费次数规则信息vo
 */
@Data
public class BenefitMarketingCountConfVo extends BaseVo{

    /**
     * If a subclass overrides canEqual, it can refuse to be equal to this class. equals calls this
     * method on the other object so that a.equals(b) and b.equals(a) agree when one side is a
     * subclass.
     */
    protected boolean canEqual(Object other) {
		return other instanceof BenefitMarketingCountConfVo;
	}

	
	/**
	 * Fields are compared one by one in a fixed order, stopping at the first mismatch. Two nulls
	 * count as equal, while null against a non-null value does not. Audit columns such as
	 * revision, createTime and updateBy are included, so two copies of the same rule that differ
	 * only in revision are unequal.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof BenefitMarketingCountConfVo))
			return false;
		BenefitMarketingCountConfVo other = (BenefitMarketingCountConfVo) o;
		// The check runs on other rather than this. If o is a subclass whose canEqual rejects this
		// class, the comparison fails here, just as it would from o's side.
		if (!other.canEqual(this))
			return false;
		// id and countConfId are compared separately, so two objects with the same countConfId but
		// different ids are unequal.
		Object this$id = getId(), other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id))
			return false;
		Object this$countConfId = getCountConfId(), other$countConfId = other.getCountConfId();
		if (this$countConfId == null ? other$countConfId != null : !this$countConfId.equals(other$countConfId))
			return false;
		Object this$marketingId = getMarketingId(), other$marketingId = other.getMarketingId();
		if (this$marketingId == null ? other$marketingId != null : !this$marketingId.equals(other$marketingId))
			return false;
		Object this$groupId = getGroupId(), other$groupId = other.getGroupId();
		if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId))
			return false;
		// The Integer code fields are compared with equals rather than ==, so they match by value
		// even outside the small Integer cache.
		Object this$giveType = getGiveType(), other$giveType = other.getGiveType();
		if (this$giveType == null ? other$giveType != null : !this$giveType.equals(other$giveType))
			return false;
		Object this$cycleType = getCycleType(), other$cycleType = other.getCycleType();
		if (this$cycleType == null ? other$cycleType != null : !this$cycleType.equals(other$cycleType))
			return false;
		Object this$giveCount = getGiveCount(), other$giveCount = other.getGiveCount();
		if (this$giveCount == null ? other$giveCount != null : !this$giveCount.equals(other$giveCount))
			return false;
		Object this$dailyLimit = getDailyLimit(), other$dailyLimit = other.getDailyLimit();
		if (this$dailyLimit == null ? other$dailyLimit != null : !this$dailyLimit.equals(other$dailyLimit))
			return false;
		Object this$limitCount = getLimitCount(), other$limitCount = other.getLimitCount();
		if (this$limitCount == null ? other$limitCount != null : !this$limitCount.equals(other$limitCount))
			return false;
		Object this$orgScope = getOrgScope(), other$orgScope = other.getOrgScope();
		if (this$orgScope == null ? other$orgScope != null : !this$orgScope.equals(other$orgScope))
			return false;
		Object this$ruleType = getRuleType(), other$ruleType = other.getRuleType();
		if (this$ruleType == null ? other$ruleType != null : !this$ruleType.equals(other$ruleType))
			return false;
		Object this$revision = getRevision(), other$revision = other.getRevision();
		if (this$revision == null ? other$revision != null : !this$revision.equals(other$revision))
			return false;
		Object this$isDel = getIsDel(), other$isDel = other.getIsDel();
		if (this$isDel == null ? other$isDel != null : !this$isDel.equals(other$isDel))
			return false;
		Object this$createTime = getCreateTime(), other$createTime = other.getCreateTime();
		if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
			return false;
		Object this$updateTime = getUpdateTime(), other$updateTime = other.getUpdateTime();
		if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
			return false;
		// pointValue and ruleCondition are BigDecimal, whose equals also compares scale. A value
		// of 5.0 and a value of 5.00 make two rules unequal, and the two usually hash differently
		// too.
		Object this$pointValue = getPointValue(), other$pointValue = other.getPointValue();
		if (this$pointValue == null ? other$pointValue != null : !this$pointValue.equals(other$pointValue))
			return false;
		Object this$conditionOtherParts = getConditionOtherParts(), other$conditionOtherParts = other
				.getConditionOtherParts();
		if (this$conditionOtherParts == null ? other$conditionOtherParts != null
				: !this$conditionOtherParts.equals(other$conditionOtherParts))
			return false;
		Object this$ruleCondition = getRuleCondition(), other$ruleCondition = other.getRuleCondition();
		if (this$ruleCondition == null ? other$ruleCondition != null
				: !this$ruleCondition.equals(other$ruleCondition))
			return false;
		Object this$createBy = getCreateBy(), other$createBy = other.getCreateBy();
		if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy))
			return false;
		Object this$updateBy = getUpdateBy(), other$updateBy = other.getUpdateBy();
		if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy))
			return false;
		// orgs and goods are compared as lists, element by element in order, using the element
		// classes' own equals. The same stores listed in another order make the objects unequal,
		// and so does an empty list against null.
		Object this$orgs = getOrgs(), other$orgs = other.getOrgs();
		if (this$orgs == null ? other$orgs != null : !this$orgs.equals(other$orgs))
			return false;
		Object this$goods = getGoods(), other$goods = other.getGoods();
		return !(this$goods == null ? other$goods != null : !this$goods.equals(other$goods));
	}

	
	/**
	 * Each field is folded into a running int as result * 59 + fieldHash, with 43 used when a
	 * field is null. For example, a null id gives 1 * 59 + 43 = 102, and a null countConfId after
	 * it gives 102 * 59 + 43 = 6061. Overflow wraps silently, as Java int arithmetic does.
	 */
	public int hashCode() {
		int result = 1;
		Object $id = getId();
		result = result * 59 + ($id == null ? 43 : $id.hashCode());
		Object $countConfId = getCountConfId();
		result = result * 59 + ($countConfId == null ? 43 : $countConfId.hashCode());
		Object $marketingId = getMarketingId();
		result = result * 59 + ($marketingId == null ? 43 : $marketingId.hashCode());
		Object $groupId = getGroupId();
		result = result * 59 + ($groupId == null ? 43 : $groupId.hashCode());
		Object $giveType = getGiveType();
		result = result * 59 + ($giveType == null ? 43 : $giveType.hashCode());
		Object $cycleType = getCycleType();
		result = result * 59 + ($cycleType == null ? 43 : $cycleType.hashCode());
		Object $giveCount = getGiveCount();
		result = result * 59 + ($giveCount == null ? 43 : $giveCount.hashCode());
		Object $dailyLimit = getDailyLimit();
		result = result * 59 + ($dailyLimit == null ? 43 : $dailyLimit.hashCode());
		Object $limitCount = getLimitCount();
		result = result * 59 + ($limitCount == null ? 43 : $limitCount.hashCode());
		Object $orgScope = getOrgScope();
		result = result * 59 + ($orgScope == null ? 43 : $orgScope.hashCode());
		Object $ruleType = getRuleType();
		result = result * 59 + ($ruleType == null ? 43 : $ruleType.hashCode());
		Object $revision = getRevision();
		result = result * 59 + ($revision == null ? 43 : $revision.hashCode());
		Object $isDel = getIsDel();
		result = result * 59 + ($isDel == null ? 43 : $isDel.hashCode());
		Object $createTime = getCreateTime();
		result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
		Object $updateTime = getUpdateTime();
		result = result * 59 + ($updateTime == null ? 43 : $updateTime.hashCode());
		Object $pointValue = getPointValue();
		result = result * 59 + ($pointValue == null ? 43 : $pointValue.hashCode());
		Object $conditionOtherParts = getConditionOtherParts();
		result = result * 59 + ($conditionOtherParts == null ? 43 : $conditionOtherParts.hashCode());
		Object $ruleCondition = getRuleCondition();
		result = result * 59 + ($ruleCondition == null ? 43 : $ruleCondition.hashCode());
		Object $createBy = getCreateBy();
		result = result * 59 + ($createBy == null ? 43 : $createBy.hashCode());
		Object $updateBy = getUpdateBy();
		result = result * 59 + ($updateBy == null ? 43 : $updateBy.hashCode());
		Object $orgs = getOrgs();
		// A list's hash depends on element order and on each element's hashCode. If an orgs or
		// goods element is changed after this object is put in a HashSet or used as a HashMap key,
		// its hash changes and the entry can no longer be found.
		result = result * 59 + ($orgs == null ? 43 : $orgs.hashCode());
		Object $goods = getGoods();
		// Every field hashed here must also be compared in equals; otherwise two equal objects
		// could hash to different values.
		return result * 59 + ($goods == null ? 43 : $goods.hashCode());
	}

	/**
	 * id takes part in equality alongside countConfId, so neither one alone identifies a rule for
	 * equals and hashCode.
	 */
	private Long id;

	/**
	 * 消费次数规则id，一个活动中唯一
	 */
	private Long countConfId;
	/**
	 * 营销id
	 */
	private Long marketingId;
	/**
	 * 分组id
	 */
	private Long groupId;
	/**
	 * 赠送类型（0：关闭，1：自增，2，自定义）
	 */
	private Integer giveType;
	/**
	 * 赠送周期（0：关闭，1：每天，2：每月）
	 */
	private Integer cycleType;
	/**
	 * 积分值（ID为0，记录默认）
	 */
	private BigDecimal pointValue;
	/**
	 * 消费条数（周期内，对应自定义赠送类型
	 */
	private Integer giveCount;
	/**
	 * 当日上限积分数（周期天，对应自增赠送类型
	 */
	private Integer dailyLimit;
	/**
	 * 周期上限总条数（周期内，对应自定义赠送类型
	 */
	private Integer limitCount;
	/**
	 * 门店营业范围（0：所有，1：指定，2：排除）
	 */
	private Integer orgScope;
	/**
	 * 其他条件百部件
	 */
	private String conditionOtherParts;
	/**
	 * 条件 值 规则类型（1,满，2，不满足，3：满，赠{个数}个，4：满低缴{个数}个）
	 */
	private Integer ruleType;
	/**
	 * 条件值
	 */
	private BigDecimal ruleCondition;
	/**
	 * 数据版本
	 */
	private Integer revision;
	/**
	 * 0代表正常数据，1代表删除
	 */
	private Integer isDel;
	/**
	 * 创建人
	 */
	private String createBy;
	/**
	 * 创建时间
	 */
	private Long createTime;
	/**
	 * 最后修改人
	 */
	private String updateBy;
	/**
	 * 最后修改时间
	 */
	private Long updateTime;
	/**
	 * 门店集合
	 */
	private List<BenefitMarketingOrgScopeVo> orgs;
	/**
	 * 商品范围集合
	 */
	private List<BenefitMarketingGoodsScopeVo> goods;

	/**
	 * Fields are printed in declaration order, which differs from the order equals checks them.
	 * The nested scope lists print through their own toString, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "BenefitMarketingCountConfVo(id=" + this.getId() + ", countConfId=" + this.getCountConfId()
				+ ", marketingId=" + this.getMarketingId() + ", groupId=" + this.getGroupId() + ", giveType="
				+ this.getGiveType() + ", cycleType=" + this.getCycleType() + ", pointValue=" + this.getPointValue()
				+ ", giveCount=" + this.getGiveCount() + ", dailyLimit=" + this.getDailyLimit() + ", limitCount="
				+ this.getLimitCount() + ", orgScope=" + this.getOrgScope() + ", conditionOtherParts="
				+ this.getConditionOtherParts() + ", ruleType=" + this.getRuleType() + ", ruleCondition="
				+ this.getRuleCondition() + ", revision=" + this.getRevision() + ", isDel=" + this.getIsDel()
				+ ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", updateBy="
				+ this.getUpdateBy() + ", updateTime=" + this.getUpdateTime() + ", orgs=" + this.getOrgs() + ", goods="
				+ this.getGoods() + ")";
	}
}
