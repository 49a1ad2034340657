/*
 * Wraps a list of order detail records for printing, with Lombok's @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.print.response;

import com.cylatia.localserver.dao.po.OrderDetail;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: OrderDetailsPrintResponse.java
 * @Description: 订单明细-Response类
 */
@Data
public class OrderDetailsPrintResponse implements Serializable {

    private List<OrderDetail> resultList;
}
