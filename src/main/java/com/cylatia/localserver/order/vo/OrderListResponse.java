/*
 * Wraps the order rows together with their summed totals, using Lombok for accessors and
 * constructors.
 */
package com.cylatia.localserver.order.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Collections;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderListResponse {

    /**
     * Collections.emptyList() is immutable, so set a new list instead of adding to this default.
     */
    private List<OrderListDetailResponse> orderList = Collections.emptyList();

    private OrderListStatisticsResponse statistics = new OrderListStatisticsResponse();

}
