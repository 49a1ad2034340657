/*
 * Plain data holder: seven lists sharing one row type, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString; no list has a default, so each stays null until set.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberBenefitCardStatisticPrintResponse {

	private List<BenefitCardDetail> incomePaySubjectBenefitSellList;
	private List<BenefitCardDetail> refundPaySubjectBenefitSellList;
	private List<BenefitCardDetail> summeryPaySubjectBenefitCardList;
	private List<BenefitCardDetail> incomeCardSchemeBenefitSellList;
	private List<BenefitCardDetail> refundCardSchemeBenefitSellList;
	private List<BenefitCardDetail> incomeStallsDetailList;
	private List<BenefitCardDetail> refundStallsDetailList;

	@Data
	public static class BenefitCardDetail {

		private String nameCode;
		private String name;
		private String stallsName;
		/**
		 * Boxed count and BigDecimal amount stay null, not zero, until set.
		 */
		private Integer saleCount;
		private BigDecimal saleAmount;

	}
}
