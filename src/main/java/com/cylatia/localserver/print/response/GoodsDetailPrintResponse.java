/*
 * Serializable wrapper for a list of goods detail records, with accessors, equals and hashCode
 * generated by Lombok.
 */
package com.cylatia.localserver.print.response;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GoodsDetailPrintResponse implements Serializable {
    private List<GoodsDetail> resultList;
}
