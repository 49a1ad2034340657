/*
 * Carries filters for reading a store's parameter settings: group and store ids, a first-level
 * category, a search key, a temporary-save session and a set of second-level codes.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import java.util.Objects;
import java.util.Set;

@Data
public class GetParamSettingsByShopDto extends BaseRequest {

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 一级分类
     */
    private String firstCategoryCode;

    /**
     * 搜索关键词
     */
    private String searchKey;

    /**
     * 暂存会话
     */
    private String tempSaveSession;

    /**
     * 二级分类code
     */
    private Set<String> paramCodeSet;

    @Override
    protected void checkParams() {
        // Only the two ids are required; the group id is checked first, so when both are null or
        // zero just 0101010016 is thrown.
        if (Objects.isNull(this.groupId) || this.groupId <= 0) {
            throw new BusinessException("0101010016");
        }
        if (Objects.isNull(this.orgId) || this.orgId <= 0) {
            throw new BusinessException("0101010011");
        }
    }
}
