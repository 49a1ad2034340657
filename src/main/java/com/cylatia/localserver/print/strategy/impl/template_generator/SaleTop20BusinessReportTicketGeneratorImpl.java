/*
 * Builds the sales-ranking ticket body. It deserializes one response and renders three ranked
 * sections in a fixed order: single items, packages, and flavour or practice surcharges. The
 * sections are divided by separators, and each has its own title and four-column header.
 * Single-item and package rows may be followed by an alias line. Every row goes through
 * createFourColumnHeadRow, so all three tables share one column layout.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.response.SaleTop20StatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 销售额排行
 */
@Slf4j
public class SaleTop20BusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

	@Override
	protected void buildBusinessTemplateRows(BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		super.buildBusinessQueryParamRow(ticketPrint, rows);
		TemplateTicketUtils.createLeftCenterTitleRow("[销售排行Top20]", true, rows);
		TemplateTicketUtils.createLeftCenterTitleRow("单点销售排行", true, rows);
		BusinessPrintRequest request = ticketPrint.getBusinessFormRequest();
		SaleTop20StatisticPrintResponse resp = BaseUtil.toJavaBean(request.getResponse(), SaleTop20StatisticPrintResponse.class);
		// The header row uses the same helper as the data rows so its column boundaries match
		// theirs. Order count goes through toString and amount through toPlainString, so neither
		// may be null. Sale count goes through ignoreZeroToString instead.
		createFourColumnHeadRow(rows, "菜品名称", "单量", "销售数量", "销售金额");
		for (SaleTop20StatisticPrintResponse.SaleTop20info item : resp.getDataList()) {
			createFourColumnHeadRow(rows,
					item.getDishesName(),
					item.getOrderCount().toString(),
					BigDecimalUtils.ignoreZeroToString(item.getSaleCount()),
					item.getOrderAmount().toPlainString()
			);
			// The alias line prints only when it is non-empty, directly under its item. It is a
			// single left-aligned cell spanning DEFAULT_TICKET_TOTAL_WIDTH, so a long alias is not
			// squeezed into the narrow name column.
			if (StringUtils.isNotEmpty(item.getGoodsAlias())) {
				TemplateTicketUtils.createDiyBusinessHeadRow(rows,
						Lists.newArrayList(
								new DiyTemplateCell(item.getGoodsAlias(),
										TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH,
										DiyTemplateCell.PositionType.LEFT
								)
						)
				);
			}
		}
		// The separator closes the single-item table before the package table starts. The package
		// table repeats the same row and alias logic.
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterTitleRow("套餐销售排行", true, rows);
		createFourColumnHeadRow(rows, "套餐名称", "单量", "销售数量", "销售金额");
		for (SaleTop20StatisticPrintResponse.SaleTop20info item : resp.getPackgeDataList()) {
			createFourColumnHeadRow(rows,
					item.getDishesName(),
					item.getOrderCount().toString(),
					BigDecimalUtils.ignoreZeroToString(item.getSaleCount()),
					item.getOrderAmount().toPlainString()
			);
			if (StringUtils.isNotEmpty(item.getGoodsAlias())) {
				TemplateTicketUtils.createDiyBusinessHeadRow(rows,
						Lists.newArrayList(
								new DiyTemplateCell(item.getGoodsAlias(),
										TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH,
										DiyTemplateCell.PositionType.LEFT
								)
						)
				);
			}
		}

		// The surcharge section prints no alias line, unlike the two sections above it.
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterTitleRow("口味做法加价销售排行", true, rows);
		createFourColumnHeadRow(rows, "口味做法名称", "单量", "销售数量", "销售金额");
		for (SaleTop20StatisticPrintResponse.SaleTop20info item : resp.getPracticeDataList()) {
			createFourColumnHeadRow(rows,
					item.getDishesName(),
					item.getOrderCount().toString(),
					BigDecimalUtils.ignoreZeroToString(item.getSaleCount()),
					item.getOrderAmount().toPlainString()
			);
		}
	}

	/**
	 * Lays out a varargs list of strings as one custom row: the first cell is 200 wide and every
	 * later cell is 70. With the four values passed here that totals 200 + 3 × 70 = 410. Passing
	 * more or fewer strings changes the total width.
	 */
	private void createFourColumnHeadRow(final List<TemplateRow> rows, String ...content) {
		List<DiyTemplateCell> cellList = Lists.newArrayList();
		for (int i = 0 ; i < content.length; i++) {
			String ctx = content[i];
			// Only index 0 gets the wide cell because it holds the dish, package or practice name.
			if (i == 0) {
				cellList.add(new DiyTemplateCell(ctx, 200));
			} else {
				cellList.add(new DiyTemplateCell(ctx, 70));
			}
		}
		TemplateTicketUtils.createDiyBusinessHeadRow(rows, cellList);
	}
}
