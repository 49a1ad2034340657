/*
 * Order goods request that sets the make status back to PRODUCTION, with the current local time
 * formatted by TimeUtil, through the base class constructor.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class ServeCancelRequest extends BaseOrderGoodsOptRequest {
    private static final long serialVersionUID = -76629592808656170L;

    public ServeCancelRequest() {
        // The time is taken when the object is built.
        super(MakeStatusEnum.PRODUCTION.getCode(), TimeUtil.toBasicDateTime(LocalDateTime.now()));
    }
}
