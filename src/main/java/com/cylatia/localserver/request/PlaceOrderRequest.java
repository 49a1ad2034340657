/*
 * Order placement request for a bill. It needs a non-blank bill number and a non-empty goods list,
 * and then GoodsParamsCheckUtil checks each goods entry.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class PlaceOrderRequest extends BaseRequest {
    private String billNo;
    private List<GoodsDetail> detailList;
    /**
     * tableCode is not checked here and may be null.
     */
    private String tableCode;
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)){
            throw new BusinessException("0101010102");
        }
        // This runs before the util call, so a null or empty list fails with its own code before
        // any per-item check.
        if (CollectionUtils.isEmpty(detailList)){
            throw new BusinessException("0101010820");
        }
        GoodsParamsCheckUtil.checkGoodsList(detailList);
    }

}
