/*
 * Carries one full benefit marketing record: the fields inherited from the base info object plus
 * one list for each kind of attached setting, such as gift configurations, organisation, goods and
 * customer scopes, rules, promotions and levels.
 */
package com.cylatia.localserver.member.vo;

import java.util.List;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only these list fields, not the inherited ones.
 */
@Data
public class BenefitMarketingDetailVo extends BenefitMarketingInfoVo {
    private List<BenefitMarketingGiftConfVo> giftConfs;
    private List<BenefitMarketingOrgScopeVo> orgs;
    private List<BenefitMarketingGoodsScopeVo> goods;
    private List<BenefitMarketingCustomerScopeVo> customers;
    private List<BenefitMarketingOtherScopeVo> others;
    private List<BenefitMarketingAdvancedDateVo> advancedDates;
    private List<BenefitMarketingParamsVo> params;
    private List<BenefitMarketingPromotionVo> promotions;
    private List<BenefitMarketingRuleVo> rules;
    private List<BenefitMarketingPopularizeVo> popularizes;
    private List<BenefitMarketingCountConfVo> countConfs;
    private List<BenefitMarketingLevelVo> levelList;
    private List<BenefitMarketingAppletScopeVo> appletScopes;
}
