/*
 * Bundles the parts of a combined business report: overall business data, payment and promotion
 * detail lists, a payment and promotion total, and per-order-type figures. Lombok @Data supplies
 * the accessors, and Serializable permits Java serialization of the whole bundle.
 */
package com.cylatia.localserver.order.vo.report;

import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayPromotionSumStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SynthesisBusinessReportResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after recompiling, provided
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -6838932066692875591L;

    private BusinessData businessData;

    private List<PayDetailStatistics> payDetailStatisticsList;

    private List<PromotionDetailStatistics> promotionDetailStatisticsList;

    private PayPromotionSumStatistics payPromotionSumStatistics;

    private List<OrderTypeStatistics> orderTypeStatisticsList;


}
