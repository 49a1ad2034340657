/*
 * Carries a certificate lookup for one group-buying activity and merchant. checkParams requires
 * both IDs to be present and positive, and leaves certificateList unchecked, so a null or empty
 * list passes validation.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;

@Data
public class QueryCertificateRequest extends BaseRequest {

    /**
     * 团购活动ID
     */
    private Long groupId;
    /**
     * 商户号
     */
    private Long orgId;
    /**
     * 需查询团购券信息
     */
    private List<CertificateDto> certificateList;


    @Override
    protected void checkParams() {
        if (groupId == null || groupId <= 0) {
            throw new BusinessException("0101010016");
        }
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011");
        }
    }
}
