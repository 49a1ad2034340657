/*
 * Carries a phone number lookup for a customer within the current group. The group id is filled at
 * construction, and the caller must set customerPhone before validation.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class QueryCustomerByPhoneRequest  extends BaseRequest {

    /**
     * 集团id
     */
    @Setter
    @Getter
    private Long groupId;

    /**
     * 用户电话号码
     */
    @Setter
    @Getter
    private String customerPhone;

    public QueryCustomerByPhoneRequest() {
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
    }

    @Override
    protected void checkParams() {
        // StringUtils.isBlank treats null, "" and whitespace-only values such as "  " as blank, so
        // each of these throws.
        if(StringUtils.isBlank(customerPhone)){
            throw new BusinessException("0101010608");
        }
    }
}
