/*
 * Prints the coupon redemption report as two tables read from one response: one grouped by
 * platform coupon, then one by coupon name. The stored response string is parsed into
 * PayCouponVerifyPrintResponse. Each OrderPayStatisticsPrintResponse item in either list becomes
 * one four-column row of name, redemption count, received amount and discount.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.GsonUtil;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.OrderPayStatisticsPrintResponse;
import com.cylatia.localserver.print.response.PayCouponVerifyPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayCouponVerificationBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(PayCouponVerificationBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);
        TemplateTicketUtils.createLeftCenterTitleRow("[券核销统计]", true, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        // This generator parses the response with GsonUtil.fromJson, where most of the others here
        // use BaseUtil.toJavaBean.
        PayCouponVerifyPrintResponse payCouponVerifyPrintResponse = GsonUtil.fromJson(businessTicketPrint.getBusinessFormRequest().getResponse(), PayCouponVerifyPrintResponse.class);

        // First table: one row per platform coupon group.
        TemplateTicketUtils.createBusinessHeadRow(rows, "平台券分组", "核销数量", "实收", "优惠");
        for (OrderPayStatisticsPrintResponse item : CollectionUtils.emptyIfNull(payCouponVerifyPrintResponse.getPlatformCouponstList())) {
            // The count is printed through the toString of its boxed value. Both amounts go
            // through BigDecimalUtils.stripTrailingZeros and then toPlainString.
            TemplateTicketUtils.createBusinessHeadRow(rows, item.getPayTypeName(), item.getPayBillCount().toString(), BigDecimalUtils.stripTrailingZeros(item.getTotalPayActualAmount()).toPlainString(), BigDecimalUtils.stripTrailingZeros(item.getTotalPayDisAmount()).toPlainString());
        }
        // The second header is written even when the first list is empty, so both table titles
        // always appear.
        TemplateTicketUtils.createBusinessHeadRow(rows, "券名称", "核销数量", "实收", "优惠");
        for (OrderPayStatisticsPrintResponse item : CollectionUtils.emptyIfNull(payCouponVerifyPrintResponse.getResultList())) {
            TemplateTicketUtils.createBusinessHeadRow(rows, item.getPayTypeName(), item.getPayBillCount().toString(), BigDecimalUtils.stripTrailingZeros(item.getTotalPayActualAmount()).toPlainString(), BigDecimalUtils.stripTrailingZeros(item.getTotalPayDisAmount()).toPlainString());
        }
    }
}
