/*
 * Wraps a report's order detail rows in a single serializable list field.
 */
package com.cylatia.localserver.order.vo.report;

import com.cylatia.localserver.dao.po.OrderDetail;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class OrderDetailsReportResponse implements Serializable {

    /**
     * 交易列表
     */
    private List<OrderDetail> resultList;

}
