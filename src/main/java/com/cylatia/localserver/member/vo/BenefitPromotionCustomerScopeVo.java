/*
 * Lombok @Data holder for one customer scope of a promotion: a scope type with its ID, code and
 * name, a parent ID and name, two free extension strings, and a status.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/*
 ***************************************
 * Class Description: 会员范围
 ***************************************
 */
@Data
public class BenefitPromotionCustomerScopeVo extends BaseVo {

    private Integer customerScopeType;

    private Long customerScopeId;

    private String customerScopeCode;

    private String customerScopeName;

    private Long customerParentId;

    private String customerParentName;

    private String ext1;

    private String ext2;

    private Integer customerScopeStatus;

    /**
     * Goods-related integer settings are stored on each customer scope entry.
     */
    private Integer goodsScope;

    private Integer unDiscountGoodsJoin;

}
