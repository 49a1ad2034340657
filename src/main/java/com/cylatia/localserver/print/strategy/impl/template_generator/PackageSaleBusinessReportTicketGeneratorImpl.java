/*
 * Prints the set-meal sales report: query-parameter rows, a separator, the title, then a header of
 * four fixed-width cells. The stored response is converted to FoodsSaleStatisticsPrintResponse.
 * Each statistics entry becomes one data row, followed by a full-width alias row when the entry
 * has an alias. The data rows are built with the DiyTemplateCell builder and use different widths
 * from the header cells.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.FoodsSaleStatisticsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PackageSaleBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(PackageSaleBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        TemplateTicketUtils.createLeftCenterTitleRow("[套餐销售统计]", true, rows);
        FoodsSaleStatisticsPrintResponse foodsSaleStatisticResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), FoodsSaleStatisticsPrintResponse.class);

        //打印表头:套餐名称,销售数量,销售金额,实收金额
        List<String> columnList = Lists.newArrayList("套餐名称", "销售数量", "销售金额", "实收金额");
        // Every header cell is 120 wide and uses the constructor's default position, giving 480
        // across the four titles.
        List<DiyTemplateCell> heads = Lists.newArrayList();
        for (String column : columnList) {
            heads.add(new DiyTemplateCell(column, 120));
        }
        // 创建表格行
        TemplateTicketUtils.createDiyBusinessHeadRow(rows, heads);
        // 数据
        if (Objects.isNull(foodsSaleStatisticResponse)) {
            // The header is written before this check, so a null response still leaves the column
            // titles on the ticket.
            return;
        }

        // 套餐名称,销售数量,销售金额,实收金额
        for (FoodsSaleStatisticsPrintResponse.FoodsSaleStatisticsInfo goodsSaleStatisticsInfo : CollectionUtils.emptyIfNull(foodsSaleStatisticResponse.getFoodsSaleStatisticsInfoList())) {
            List<DiyTemplateCell> cellList = Lists.newArrayList();
            // The data row is 140 + 100 + 100 + 100 = 440 wide. Only the name cell is set to LEFT;
            // the other three keep the builder's default position.
            cellList.add(DiyTemplateCell.build().showText(goodsSaleStatisticsInfo.getFoodsName()).width(140).positionType(DiyTemplateCell.PositionType.LEFT));
            // The sale count is formatted by BigDecimalUtils.ignoreZeroToString, while both
            // amounts below use toPlainString.
            cellList.add(DiyTemplateCell.build().showText(BigDecimalUtils.ignoreZeroToString(goodsSaleStatisticsInfo.getSaleCount())).width(100));
            cellList.add(DiyTemplateCell.build().showText(goodsSaleStatisticsInfo.getSaleAmount().toPlainString()).width(100));
            cellList.add(DiyTemplateCell.build().showText(goodsSaleStatisticsInfo.getTotalActualAmount().toPlainString()).width(100));
            // 创建表格行
            TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(cellList));
            // A non-empty alias gets its own full-width, left-aligned row directly under the item
            // it belongs to.
            if (StringUtils.isNotEmpty(goodsSaleStatisticsInfo.getGoodsAlias())) {
                // 创建表格行
                TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(
                        new DiyTemplateCell(goodsSaleStatisticsInfo.getGoodsAlias(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT))
                );
            }
        }
    }
}
