/*
 * Request binding a union-table group to an order number; both values must be non-blank.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class MergeUnionTableRequest extends BaseRequest {

    /**
     * 并台组名称
     */
    private String unionTableGroupName;

    /**
     * 订单编号
     */
    private String billNo;

    @Override
    protected void checkParams() {
        // Checked before billNo, so when both are blank only the group-name error is thrown.
        if (StringUtils.isBlank(unionTableGroupName)) {
            throw new BusinessException("0101010508");
        }
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
    }

}
