package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import lombok.Data;

/**
 * 查询沽清设置参数
 *
 */
@Data
public class KDSQuerySoldOutSettingRequest extends KDSRequest {

    /**
     * 总部id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 用餐日期
     */
    private Long mealDate;
    /**
     * 商品idList 英文逗号分割
     */
    private String goodsIds;
}
