/*
 * Request for a KDS screen's parameter list, identified by a pickup window id and optionally
 * narrowed by group, org, allocation, category code, search key or session key.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryKdsParamListRequest extends KDSRequest {

    private Long groupId;

    private Long orgId;

    //kds跳转分配ID
    private Long allotId;

    //挂满动态码到另一个取餐口需要的firstCategoryCode
    private String firstCategoryCode;

    //kds动态搜索框内容
    private String searchKey;

    //kds取餐口跳转sessionKey
    private String sessionKey;

    //kds取餐口ID
    private Long detailId;

    /**
     * 是否使用detailId作为查询取餐口标识
     */
    private Boolean detailIdFlag=false;

    /**
     * Only detailId is enforced here; detailIdFlag starts as false rather than null, and all other
     * fields may stay null.
     */
    @Override
    public void check() {
        //取餐口ID必传
        if (detailId == null) {
            throw new BusinessException("0101010003", "取餐口ID不能为空");
        }

    }
}
