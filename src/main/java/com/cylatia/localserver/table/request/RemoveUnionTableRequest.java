/*
 * Request that removes one table from a union-table group: the parent's group name plus a table
 * code.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class RemoveUnionTableRequest extends CancelUnionTableRequest {

    /**
     * 台号
     */
    private String tableCode;

    @Override
    protected void checkParams() {
        // The table code is checked before the parent's group-name check, so when both are blank
        // the table-code error is reported.
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
        super.checkParams();
    }
}
