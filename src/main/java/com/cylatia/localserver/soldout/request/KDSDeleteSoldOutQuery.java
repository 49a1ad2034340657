package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import lombok.Data;

/**
 * 根据用餐时间删除终端沽清设置参数
 *
 */
@Data
public class KDSDeleteSoldOutQuery extends KDSRequest {

    /**
     * 总部id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 更新账号
     */
    private String updateBy;

    /**
     * 用餐日期 小于该日期沽清设置删除
     */
    private Long mealDate;
    /**
     * 沽清设置ids
     */
    private String soldOutSettingIds;
}
