/*
 * Describes a paged query for the equity activities open to a member's card. The store ID and path
 * are filled from BizBaseUtil's organization info when the object is built, the channel defaults
 * to POS, and paging starts at page 1 with 20 rows per page. checkParams requires the member, card
 * scheme and card level IDs.
 */
package com.cylatia.localserver.member.request.equity;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import java.util.List;

@Data
public class GetEquitySaleListRequest extends BaseRequest {
    /**
     * 机构ID
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 门店主体path
     */
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();
    /**
     * 会员ID
     */
    private Long customerId;
    /**
     * 会员卡等级ID
     */
    private Long cardLevelId;
    /**
     * 卡方案ID
     */
    private Long cardSchemeId;
    /**
     * 渠道
     */
    private Integer channel = ClientTypeEnum.POS.getType();
    /**
     * 卡系列ID
     */
    private Long brandId;
    /**
     * 权益活动ID列表
     */
    private List<Long> marketingIds;
    /**
     * 页码
     */
    private Integer pageNo = 1;
    /**
     * 页大小
     */
    private Integer pageSize = 20;

    @Override
    protected void checkParams() {
        // The checks run for member, then card scheme, then card level, so the first missing value
        // decides the error code. A zero or negative ID counts as missing, while brandId and
        // marketingIds stay optional.
        if (customerId == null || customerId <= 0) {
            throw new BusinessException("0101010616");
        }
        if (cardSchemeId == null || cardSchemeId <= 0) {
            throw new BusinessException("0101010618");
        }
        if (cardLevelId == null || cardLevelId <= 0) {
            throw new BusinessException("0101010620");
        }
    }
}
