/*
 * Carries a dictionary lookup: a single type code, a list of type codes and a user group id, with
 * plain accessors and a check that at least one type selector is given.
 */
package com.cylatia.localserver.base.request.dictionary;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class DictionaryRequest extends BaseRequest {
    /**
     * 字典类型编码
     */
    private String dictTypeCode;
    /**
     * 字典类型编码
     */
    private List<String> dictTypeCodes;
    /**
     * 用户group_id
     */
    private Long groupId;

    public void setDictTypeCode(String dictTypeCode) {
        this.dictTypeCode = dictTypeCode;
    }

    public void setDictTypeCodes(List<String> dictTypeCodes) {
        this.dictTypeCodes = dictTypeCodes;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getDictTypeCode() {
        return dictTypeCode;
    }

    public List<String> getDictTypeCodes() {
        return dictTypeCodes;
    }

    /**
     * 至少有一个是必传的
     */
    @Override
    protected void checkParams() {
        // A null, empty or whitespace-only code such as "  " counts as absent, and so does a null
        // or empty list, so the request fails only when both are absent; groupId is never checked
        // and may be null.
        if (StringUtils.isBlank(dictTypeCode) && CollectionUtils.isEmpty(dictTypeCodes)) {
            throw new BusinessException("0101010100");
        }
    }
}
