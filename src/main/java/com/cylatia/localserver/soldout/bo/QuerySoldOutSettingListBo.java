package com.cylatia.localserver.soldout.bo;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 查询砍位设置请求参数bo
 */
@Data
@ToString
public class QuerySoldOutSettingListBo {
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 就餐日期
     */
    private Long mealDate = BizBaseUtil.getBusinessDate();

    /**
     * 商品ids
     */
    private List<Long> goodsIds;
}
