/*
 * Renders the refund-reason section of a business report ticket. It first emits the shared
 * query-parameter rows, then a title and a separator. It then deserializes the request's JSON
 * response into a goods-detail result, prints a four-column header, and adds one row per refund
 * reason.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.response.GoodsDetailPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 退款原因查询
 */
@Slf4j
public class RefundReasonBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

	@Override
	protected void buildBusinessTemplateRows(BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		super.buildBusinessQueryParamRow(ticketPrint, rows);
		TemplateTicketUtils.createLeftCenterTitleRow("[退菜原因]", true, rows);
		TemplateTicketUtils.createSeparatorRow(rows);
		BusinessPrintRequest request = ticketPrint.getBusinessFormRequest();
		GoodsDetailPrintResponse resp = BaseUtil.toJavaBean(request.getResponse(), GoodsDetailPrintResponse.class);
		List<GoodsDetail> dataList = resp.getResultList();
		TemplateTicketUtils.createBusinessHeadRow(rows, "退菜原因", "次数", "退菜数量", "退菜金额");
		// A null result list is treated as empty, so the ticket then shows only the header row.
		for (GoodsDetail item : CollectionUtils.emptyIfNull(dataList)) {
			// Data rows use the same helper as the header so the columns line up. Count, quantity
			// and amount are stripped of trailing zeros and printed in plain notation, so 2.500
			// prints as 2.5 and 3.00 prints as 3.
			TemplateTicketUtils.createBusinessHeadRow(rows,
					item.getRefundGoodsReason(),
					BigDecimalUtils.stripTrailingZeros(item.getRefundCount()).toPlainString(),
					BigDecimalUtils.stripTrailingZeros(item.getGoodsQty()).toPlainString(),
					BigDecimalUtils.stripTrailingZeros(item.getGoodsSaleAmount()).toPlainString()
			);
		}
	}
}
