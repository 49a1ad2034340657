/*
 * Response for the member card benefit query: list holds the benefit schemes and benefitCardList
 * the cards tied to them; Lombok generates the accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;

import java.util.List;

import lombok.Data;

/**
 * 获取商户会员卡权益vo.
 */
@Data
public class AppletQueryCardBenefitListVo extends BaseVo {
    private List<MemberCardBenefitSchemeVo> list;
    private List<CardInfoVo> benefitCardList;
}
