/*
 * Carries a search key for finding usable member cards. Validation rejects a blank key and then
 * trims it, so later code never sees surrounding whitespace.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 查询可用会员卡入参
 */
@Data
public class GetAvailableCardsRequest extends BaseRequest {
    private Long orgId;
    private String searchKey;
    private Integer searchType = 2;
    private Integer isNeedCoupon = 0;
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(searchKey)){
            throw new BusinessException("0101010600");
        }
        // Any key that reaches here is non-blank, so this test always passes and trimming always
        // runs.
        if(StringUtils.isNotEmpty(searchKey)){
            searchKey = searchKey.trim();
        }
    }
}
