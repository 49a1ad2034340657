/*
 * Holds the query for a paged list of equity sale items. The org id and path come from
 * BizBaseUtil.getOrgInfo() when the object is built, channel defaults to the POS client type, and
 * paging defaults to page 1 with 20 rows.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;

import java.util.List;

@Data
public class GetEquitySaleListDto {

    /**
     * Runs on every new instance and calls getOrgInfo() once here and again for orgPath.
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 门店orgPath
     */
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 会员id
     */
    private Long customerId;


    /**
     * 会员等级
     */
    private Long cardLevelId;

    /**
     * 卡类别id
     */
    private Long cardSchemeId;

    /**
     * 渠道
     */
    private Integer channel = ClientTypeEnum.POS.getType();

    /**
     * 权益营销id
     */
    private List<Long> marketingIds;

    /**
     * 企业id
     */
    private Long brandId;

    /**
     * 当前页
     */
    private Integer pageNo = 1;

    /**
     * 每页多少条
     */
    private Integer pageSize = 20;
}
