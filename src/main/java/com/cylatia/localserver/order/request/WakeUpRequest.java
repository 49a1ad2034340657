/*
 * Represents a wake-up operation on order goods. Its constructor passes the wake-up make status
 * code and a formatted current local time to the parent.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 唤醒请求
 */
@Data
public class WakeUpRequest extends BaseOrderGoodsOptRequest {

    /**
     * Each new instance captures the time at construction, not the time the request is later
     * handled.
     */
    public WakeUpRequest() {
        super(MakeStatusEnum.WAKE_UP.getCode(), TimeUtil.toBasicDateTime(LocalDateTime.now()));
    }
}
