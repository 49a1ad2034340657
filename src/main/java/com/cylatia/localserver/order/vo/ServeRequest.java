/*
 * Order goods request that marks items as SERVED, passing that status code and the current local
 * time, formatted by TimeUtil, to the base constructor.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class ServeRequest extends BaseOrderGoodsOptRequest {
    public ServeRequest() {
        super(MakeStatusEnum.SERVED.getCode(), TimeUtil.toBasicDateTime(LocalDateTime.now()));
    }
}
