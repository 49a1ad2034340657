/*
 * Requests merging the tables listed in unionTableCodeList with the table given by tableCode, with
 * an optional remark and group name. checkParams demands a non-blank table code and a non-empty
 * list.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class UnionTableRequest extends BaseRequest {

    private String tableCode;
    /**
     * 被合并的桌台code
     */
    private List<String> unionTableCodeList;
    private String orderRemark;
    private String unionTableGroupName;

    @Override
    protected void checkParams() {
        // isBlank rejects null, empty and whitespace-only codes, but the entries of
        // unionTableCodeList are not checked for blanks.
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
        if (CollectionUtils.isEmpty(unionTableCodeList)) {
            throw new BusinessException("0101010507");
        }
    }
}
