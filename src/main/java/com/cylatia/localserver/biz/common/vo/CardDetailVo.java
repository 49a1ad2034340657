/*
 * Groups a card's info, balance and scope list into one data object with Lombok-generated
 * accessors.
 */
package com.cylatia.localserver.biz.common.vo;

import java.util.List;

import lombok.Data;

@Data
public class CardDetailVo {

    private CardInfoVo cardInfo;

    private CardBalanceVo cardBalance;

    private List<MemberCardSchemeOrgScopeVo> memberCardSchemeOrgScopeVos;
}
