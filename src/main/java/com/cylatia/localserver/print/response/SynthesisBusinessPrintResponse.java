/*
 * Holds the sections of a combined business report ready for printing: the overall business
 * figures, payment and promotion detail lists, a payment-and-promotion sum, and order-type lists.
 * Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.print.response;

import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayPromotionSumStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SynthesisBusinessPrintResponse implements Serializable {

    /**
     * Fixed serialization id. Changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6838932066692875591L;

    /**
     * 营业数据统计
     */
    private BusinessData businessData;

    /**
     * 支付统计
     */
    private List<PayDetailStatistics> payDetailStatisticsList;

    /**
     * 优惠统计
     */
    private List<PromotionDetailStatistics> promotionDetailStatisticsList;

    /**
     * 支付优惠统计
     */
    private PayPromotionSumStatistics payPromotionSumStatistics;

    /**
     * 订单类型统计
     */
    private List<OrderTypeStatistics> orderTypeStatisticsList;

}
