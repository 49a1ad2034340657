/*
 * Plain data holder: five lists of BenefitSellDetail rows, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString; each list stays null until set.
 */
package com.cylatia.localserver.print.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberBenefitSellPrintResponse {

	private List<BenefitSellDetail> incomePaySubjectBenefitSellList;
	private List<BenefitSellDetail> refundPaySubjectBenefitSellList;
	private List<BenefitSellDetail> summeryPaySubjectBenefitSellList;
	private List<BenefitSellDetail> incomeMarketNameBenefitSellList;
	private List<BenefitSellDetail> refundMarketNameBenefitSellList;

	@Data
	public static class BenefitSellDetail {

		private String nameCode;
		private String name;
		/**
		 * Boxed, so null rather than zero until set.
		 */
		private Integer saleCount;
		private BigDecimal saleAmount;

	}
}
