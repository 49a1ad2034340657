/*
 * Order goods request that marks items URGENT with the current local time, and also carries the
 * earlier urge records kept for the order.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

@Data
public class UrgeRequest extends BaseOrderGoodsOptRequest {
    public UrgeRequest() {
        // The time is taken when the object is built, not when it is sent.
        super(MakeStatusEnum.URGENT.getCode(), TimeUtil.toBasicDateTime(LocalDateTime.now()));
    }

    /**
     * 历史催菜记录 key: 0-每单的催菜 1-每菜的催菜 value: 列表
     */
    private HashMap<Integer, List<Long>> historyMakeStatus = new HashMap<>(2);
}
