/*
 * Request naming the union-table group to cancel; its validation requires a non-blank group name.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class CancelUnionTableRequest extends BaseRequest {

    /**
     * 并台组名称
     */
    private String unionTableGroupName;

    @Override
    protected void checkParams() {
        // isBlank treats null, "" and whitespace-only such as "  " alike, so all three are
        // rejected with the same error code.
        if (StringUtils.isBlank(unionTableGroupName)) {
            throw new BusinessException("0101010508");
        }
    }

}
