/*
 * Renders the table-area statistics section. It emits the query-parameter rows, a separator and a
 * title, then a five-column header for area, guests, orders, received amount and percentage. One
 * row per area follows, parsed from the request's JSON response. Header and data rows use the same
 * helper so their columns match.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.response.TableAreaStatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 桌台区域统计
 */
@Slf4j
public class TableAreaBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

	@Override
	protected void buildBusinessTemplateRows(BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		super.buildBusinessQueryParamRow(ticketPrint, rows);
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterTitleRow("[桌台区域]", true, rows);
		BusinessPrintRequest request = ticketPrint.getBusinessFormRequest();
		TableAreaStatisticPrintResponse resp = BaseUtil.toJavaBean(request.getResponse(), TableAreaStatisticPrintResponse.class);
		TemplateTicketUtils.createAvgBusinessHeadRow(rows, "区域", "人数", "单数", "实收金额", "占比%");
		// A null data list is treated as empty, so only the header prints.
		for (TableAreaStatisticPrintResponse.TableAreaStatisticInfo item : CollectionUtils.emptyIfNull(resp.getDataList())) {
			TemplateTicketUtils.createAvgBusinessHeadRow(rows,
					item.getArea(),
					String.valueOf(item.getDinnersNumber()),
					String.valueOf(item.getOrderCount()),
					item.getActualOrderAmount().toPlainString(),
					item.getOrderAmountPercentage()
			);
		}
	}
}
