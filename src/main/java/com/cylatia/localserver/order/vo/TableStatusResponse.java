package com.cylatia.localserver.order.vo;

import lombok.Data;

/**
 * 返回
 */
@Data
public class TableStatusResponse {
    /**
     * 0- 空置 / 已订台 1-已开台，有订单未完结
     */
    private Integer status = 0;
}
