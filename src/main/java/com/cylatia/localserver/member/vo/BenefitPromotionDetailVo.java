/*
 * Full promotion detail: it inherits the promotion info fields and adds child lists for rules,
 * scopes, advanced dates, parameters, goods ranges and controls. Lombok @Data generates the
 * accessors, and each list stays null until a setter fills it.
 */
package com.cylatia.localserver.member.vo;

import java.util.List;
import lombok.Data;

/*
 ***************************************
 * Class Description: 活动详情
 ***************************************
 */
@Data
public class BenefitPromotionDetailVo extends BenefitPromotionInfoVo {

    private List<BenefitPromotionRuleVo> rules;

    private List<BenefitPromotionOrgScopeVo> orgs;

    private List<BenefitPromotionCustomerScopeVo> customers;

    private List<BenefitPromotionOtherScopeVo> others;

    /**
     * The three goods lists below share one element type and differ only by the field that holds
     * them.
     */
    private List<BenefitPromotionAdvancedDateVo> advancedDates;

    private List<BenefitPromotionParamsVo> params;

    //商品范围
    private List<BenefitPromotionGoodsScopeVo> goods;

    //消费要求商品范围
    private List<BenefitPromotionGoodsScopeVo> requireGoods;

    //优惠商品范围
    private List<BenefitPromotionGoodsScopeVo> discountGoods;

    /**
     * Each control entry also carries its own promotionId and groupId.
     */
    private List<BenefitPromotionControlVo> controls;

}
