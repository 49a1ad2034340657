/*
 * Request to save one swim lane's configuration. It holds the two flags that say whether takeout
 * and pickup lanes appear above the others, the lane's list of configuration items, and who made
 * the update.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.kds.dto.SwimDetailDto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaveSwimConfigRequest extends KDSRequest {

    /**
     * 泳道ID
     */
    private Long allotId;

    /**
     * 外卖泳道 是否显示在其他泳道上方 1 ，显示 0 不显示
     */
    private Integer takeoutTop = 0;

    /**
     * 堂食泳道 是否显示在其他泳道上方 1 ， 显示 0 不显示
     */
    private Integer pickupTop = 0;

    /**
     * 泳道配置项信息
     */
    private List<SwimDetailDto> swimDetailList = new ArrayList<>();



    private String updateBy;


    /**
     * Only allotId is checked. takeoutTop and pickupTop start at 0 and swimDetailList starts as an
     * empty list, so they begin non-null when the caller omits them.
     */
    @Override
    protected void checkParams() {
        if (allotId == null) {
            // Here a missing id raises IllegalArgumentException rather than a coded
            // BusinessException.
            throw new IllegalArgumentException("allotId can't be null");
        }
    }
}
