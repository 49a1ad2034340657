/*
 * Returns one page of member card data, with pageNo, pageSize and total describing the page, next
 * to the customer profile, valid and invalid cards, gifts and benefit cards.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.localserver.biz.common.vo.BenefitCardVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import lombok.Data;

import java.util.List;

@Data
public class MemberInfoVo {
    private Integer pageNo;
    private Integer pageSize;
    private Long total;

    private CustomerInfoVo customer;
    /** 卡基本权益 */
    private List<CardInfoVo> list;
    /**
     * Same element type as list, but kept separate for invalid cards.
     */
    private List<CardInfoVo> invalidList;
    /** 礼品 */
    private List<CustomerGiftVo> customerGiftList;
    /** 权益 */
    private List<BenefitCardVo> benefits;
}
