/*
 * Carries a dish-binding query for one org and category, with an optional search key. Both ids
 * must be positive.
 */
package com.cylatia.localserver.tripartite.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class DishesBindQueryRequest extends BaseRequest {
    private Long orgId;

    private Long categoryId;

    private String searchKey;

    @Override
    protected void checkParams() {
        if(orgId == null || orgId <= 0){
            throw new BusinessException("0101010011");
        }
        if(categoryId == null || categoryId <= 0){
            throw new BusinessException("0101010800");
        }
        // Trims the key in place so later use sees the trimmed value. A key made only of spaces
        // ends up empty, not null.
        if(StringUtils.isNotEmpty(searchKey)){
            searchKey = searchKey.trim();
        }
    }
}
