/*
 * Renders the sale-unit statistics section of a business report. It emits the query-parameter
 * rows, a separator and a title, and then a fixed four-column header. One row per sale unit
 * follows, parsed from the request's JSON response, with each data cell built to the same width as
 * its header cell.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.response.SaleUnitStatisticsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class SaleUnitBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

	@Override
	protected void buildBusinessTemplateRows(BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		//构建查询参数信息
		super.buildBusinessQueryParamRow(ticketPrint, rows);
		// Unlike the refund-reason section, this one inserts a separator between the query
		// parameters and its title.
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterTitleRow("[规格统计]", true, rows);
		BusinessPrintRequest request = ticketPrint.getBusinessFormRequest();
		SaleUnitStatisticsPrintResponse resp = BaseUtil.toJavaBean(request.getResponse(), SaleUnitStatisticsPrintResponse.class);
		// Header cells use the same widths as the data rows: 140, 140, 100 and 100,
		// which total 480, so the column boundaries line up.
		List<String> headContenetList = Lists.newArrayList("规格", "数量", "销售金额", "平均值");
		List<Integer> headWidthList = Lists.newArrayList(140, 140, 100, 100);
		List<DiyTemplateCell> cellList = Lists.newArrayList();
		for (int i = 0; i < headContenetList.size(); i++) {
			cellList.add(new DiyTemplateCell(headContenetList.get(i), headWidthList.get(i)));
		}
		TemplateTicketUtils.createDiyBusinessHeadRow(rows, cellList);
		// The header has already been emitted, so a response that deserializes to null still
		// prints the title and header, just without data rows.
		if (Objects.isNull(resp)) {
			return;
		}
		// A null statistics list is treated as empty, so only the header appears.
		for (SaleUnitStatisticsPrintResponse.SaleUnitStatisticsInfo item : CollectionUtils.emptyIfNull(resp.getSaleUnitStatisticsInfoList())) {
			// Only the first cell, the unit name, sets LEFT alignment. The other three cells keep
			// the builder's default position. Sale amount and average amount use toPlainString, so
			// both must be non-null. Count goes through ignoreZeroToString.
			TemplateTicketUtils.createDiyBusinessHeadRow(rows,
					Lists.newArrayList(
							DiyTemplateCell.build().showText(item.getSaleUnit())
									.width(140)
									.positionType(DiyTemplateCell.PositionType.LEFT)
							,
							DiyTemplateCell.build().showText(BigDecimalUtils.ignoreZeroToString(item.getSaleCount()))
									.width(140)
							,
							DiyTemplateCell.build().showText(item.getSaleAmount().toPlainString())
									.width(100)
							,
							DiyTemplateCell.build().showText(item.getAvgAmount().toPlainString())
									.width(100)
					));
		}
	}

}
