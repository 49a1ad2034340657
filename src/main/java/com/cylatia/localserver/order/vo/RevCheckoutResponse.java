package com.cylatia.localserver.order.vo;

import lombok.Getter;
import lombok.Setter;

/**
 * 返回
 */
@Getter
@Setter
public class RevCheckoutResponse {
    /**
     * 是否占用当前座位号 0-不占用 1-占用
     */
    private Integer occupyTable = 0;
}
