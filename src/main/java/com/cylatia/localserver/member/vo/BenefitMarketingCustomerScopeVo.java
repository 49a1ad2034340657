/*
 * Describes one customer scope entry of a marketing rule as a value object: scope type, code,
 * status, id and name, parent level, customer name, phone, sex and two extension strings. Lombok's
 * @Data adds the getters and setters, and the hand-written equals, hashCode and toString stop
 * @Data from generating its own. equals and hashCode go over every field declared here, through
 * the getters and in the same order, so equal objects share a hash. BaseVo's fields are ignored by
 * all three methods.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * 消费者范围信息vo
 */
@Data
public class BenefitMarketingCustomerScopeVo extends BaseVo{

    /**
     * A subclass that overrides this can decline equality with this class. equals asks the other
     * object, which keeps the comparison symmetric across a subclass boundary.
     */
    protected boolean canEqual(Object other) {
		return other instanceof BenefitMarketingCustomerScopeVo;
	}

	/**
	 * Fields are compared one by one and tolerate null; it stops at the first mismatch. For
	 * example, two entries with customerScopeId 7 are still unequal if one has customerScopeStatus
	 * 0 and the other 1.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof BenefitMarketingCustomerScopeVo))
			return false;
		BenefitMarketingCustomerScopeVo other = (BenefitMarketingCustomerScopeVo) o;
		if (!other.canEqual(this))
			return false;
		// The Integer codes are compared by value through equals, not by reference.
		Object this$customerScopeType = getCustomerScopeType(), other$customerScopeType = other.getCustomerScopeType();
		if (this$customerScopeType == null ? other$customerScopeType != null
				: !this$customerScopeType.equals(other$customerScopeType))
			return false;
		Object this$customerScopeStatus = getCustomerScopeStatus(), other$customerScopeStatus = other
				.getCustomerScopeStatus();
		if (this$customerScopeStatus == null ? other$customerScopeStatus != null
				: !this$customerScopeStatus.equals(other$customerScopeStatus))
			return false;
		Object this$customerScopeId = getCustomerScopeId(), other$customerScopeId = other.getCustomerScopeId();
		if (this$customerScopeId == null ? other$customerScopeId != null
				: !this$customerScopeId.equals(other$customerScopeId))
			return false;
		Object this$customerParentId = getCustomerParentId(), other$customerParentId = other.getCustomerParentId();
		if (this$customerParentId == null ? other$customerParentId != null
				: !this$customerParentId.equals(other$customerParentId))
			return false;
		Object this$customerSex = getCustomerSex(), other$customerSex = other.getCustomerSex();
		if (this$customerSex == null ? other$customerSex != null : !this$customerSex.equals(other$customerSex))
			return false;
		Object this$customerScopeCode = getCustomerScopeCode(), other$customerScopeCode = other.getCustomerScopeCode();
		if (this$customerScopeCode == null ? other$customerScopeCode != null
				: !this$customerScopeCode.equals(other$customerScopeCode))
			return false;
		Object this$customerScopeName = getCustomerScopeName(), other$customerScopeName = other.getCustomerScopeName();
		if (this$customerScopeName == null ? other$customerScopeName != null
				: !this$customerScopeName.equals(other$customerScopeName))
			return false;
		Object this$customerParentName = getCustomerParentName(), other$customerParentName = other
				.getCustomerParentName();
		if (this$customerParentName == null ? other$customerParentName != null
				: !this$customerParentName.equals(other$customerParentName))
			return false;
		Object this$customerName = getCustomerName(), other$customerName = other.getCustomerName();
		if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
			return false;
		Object this$customerPhone = getCustomerPhone(), other$customerPhone = other.getCustomerPhone();
		if (this$customerPhone == null ? other$customerPhone != null
				: !this$customerPhone.equals(other$customerPhone))
			return false;
		// The extension strings must match exactly, including case.
		Object this$ext1 = getExt1(), other$ext1 = other.getExt1();
		if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1))
			return false;
		Object this$ext2 = getExt2(), other$ext2 = other.getExt2();
		return !(this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2));
	}

	/**
	 * Each field is folded in as result * 59 + fieldHash, with 43 for a null field.
	 * Integer.hashCode is the value itself, so a customerScopeType of 2 gives 1 * 59 + 2 = 61, and
	 * a null customerScopeStatus then gives 61 * 59 + 43 = 3642.
	 */
	public int hashCode() {
		int result = 1;
		Object $customerScopeType = getCustomerScopeType();
		result = result * 59 + ($customerScopeType == null ? 43 : $customerScopeType.hashCode());
		Object $customerScopeStatus = getCustomerScopeStatus();
		result = result * 59 + ($customerScopeStatus == null ? 43 : $customerScopeStatus.hashCode());
		Object $customerScopeId = getCustomerScopeId();
		result = result * 59 + ($customerScopeId == null ? 43 : $customerScopeId.hashCode());
		Object $customerParentId = getCustomerParentId();
		result = result * 59 + ($customerParentId == null ? 43 : $customerParentId.hashCode());
		Object $customerSex = getCustomerSex();
		result = result * 59 + ($customerSex == null ? 43 : $customerSex.hashCode());
		Object $customerScopeCode = getCustomerScopeCode();
		result = result * 59 + ($customerScopeCode == null ? 43 : $customerScopeCode.hashCode());
		Object $customerScopeName = getCustomerScopeName();
		result = result * 59 + ($customerScopeName == null ? 43 : $customerScopeName.hashCode());
		Object $customerParentName = getCustomerParentName();
		result = result * 59 + ($customerParentName == null ? 43 : $customerParentName.hashCode());
		Object $customerName = getCustomerName();
		result = result * 59 + ($customerName == null ? 43 : $customerName.hashCode());
		Object $customerPhone = getCustomerPhone();
		result = result * 59 + ($customerPhone == null ? 43 : $customerPhone.hashCode());
		Object $ext1 = getExt1();
		result = result * 59 + ($ext1 == null ? 43 : $ext1.hashCode());
		Object $ext2 = getExt2();
		// Any field added here must also be compared in equals, or two equal objects could hash to
		// different values.
		return result * 59 + ($ext2 == null ? 43 : $ext2.hashCode());
	}

	/**
	 * 消费者范围类型（0：等级，1：标签，2：群）
	 */
	private Integer customerScopeType;

	/**
	 * 消费者范围代码
	 */
	private String customerScopeCode;
	/**
	 * 消费者状态
	 */
	private Integer customerScopeStatus;
	/**
	 * 消费者范围id
	 */
	private Long customerScopeId;
	/**
	 * 消费者范围名称
	 */
	private String customerScopeName;
	/**
	 * 父级等级ID
	 */
	private Long customerParentId;
	/**
	 * 父级等级名称
	 */
	private String customerParentName;
	/**
	 * 消费者昵称
	 */
	private String customerName;
	/**
	 * 消费者手机号
	 */
	private String customerPhone;

	/**
	 * 性别
	 */
	private Integer customerSex;
	/**
	 * 扩展字段1
	 */
	private String ext1;
	/**
	 * 扩展字段2
	 */
	private String ext2;

	/**
	 * Fields are printed in declaration order. customerName and customerPhone appear in plain
	 * text, so logging this object writes them out in full.
	 */
	@Override
	public String toString() {
		return "BenefitMarketingCustomerScopeVo(customerScopeType=" + this.getCustomerScopeType()
				+ ", customerScopeCode=" + this.getCustomerScopeCode() + ", customerScopeStatus="
				+ this.getCustomerScopeStatus() + ", customerScopeId=" + this.getCustomerScopeId()
				+ ", customerScopeName=" + this.getCustomerScopeName() + ", customerParentId="
				+ this.getCustomerParentId() + ", customerParentName=" + this.getCustomerParentName()
				+ ", customerName=" + this.getCustomerName() + ", customerPhone=" + this.getCustomerPhone()
				+ ", customerSex=" + this.getCustomerSex() + ", ext1=" + this.getExt1() + ", ext2=" + this.getExt2()
				+ ")";
	}
}
