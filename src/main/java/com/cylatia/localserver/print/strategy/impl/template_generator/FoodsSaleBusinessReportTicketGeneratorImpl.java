/*
 * Adds the dish sales statistics section to a business report ticket: the shared query-parameter
 * rows from the parent, a separator, a title, a four-column header, then one row per dish with an
 * optional alias row beneath it. The dish data comes from converting the request's response into
 * FoodsSaleStatisticsPrintResponse.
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

/**
 * 菜品销售统计模板生成器
 * <p>
 * 用于生成菜品销售统计的票据模板行数据
 * </p>
 */
public class FoodsSaleBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(FoodsSaleBusinessReportTicketGeneratorImpl.class);


    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,List<TemplateRow> templateRows) {
        // Rows print in the order they are appended to templateRows, so the shared query-parameter
        // rows from the parent must go first.
        super.buildBusinessQueryParamRow(businessTicketPrint,templateRows);
        // 分割线
        TemplateTicketUtils.createSeparatorRow(templateRows);

        TemplateTicketUtils.createLeftCenterTitleRow("[菜品销售统计]",true, templateRows);
        // 构建具体业务Rows
        FoodsSaleStatisticsPrintResponse foodsSaleStatisticsPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), FoodsSaleStatisticsPrintResponse.class);
        // Each header cell is 120 wide, the same width as each data cell below, so the four
        // columns line up.
        List<String> row = Lists.newArrayList("菜品名称","销售数量","销售金额","实收金额");
        List<DiyTemplateCell> templateCells = Lists.newArrayList();
        for (String s : row) {
            templateCells.add(new DiyTemplateCell(s, 120));
        }
        TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, templateCells);
        // The header is appended before this check, so a missing response still prints the title
        // and column names with no data rows.
        if (Objects.isNull(foodsSaleStatisticsPrintResponse)) {
            return;
        }
        for (FoodsSaleStatisticsPrintResponse.FoodsSaleStatisticsInfo foodsSaleStatisticsInfo : CollectionUtils.emptyIfNull(foodsSaleStatisticsPrintResponse.getFoodsSaleStatisticsInfoList())) {
            List<DiyTemplateCell> rowCells = Lists.newArrayList();
            // Only the name column is left aligned; the other cells keep DiyTemplateCell's default
            // position.
            rowCells.add(DiyTemplateCell.build().showText(foodsSaleStatisticsInfo.getFoodsName()).width(120).positionType(DiyTemplateCell.PositionType.LEFT));
            // The sale count goes through BigDecimalUtils.ignoreZeroToString, while both amounts
            // use toPlainString, which prints plain digits rather than exponent notation.
            rowCells.add(DiyTemplateCell.build().showText(BigDecimalUtils.ignoreZeroToString(foodsSaleStatisticsInfo.getSaleCount())).width(120));
            rowCells.add(DiyTemplateCell.build().showText(foodsSaleStatisticsInfo.getSaleAmount().toPlainString()).width(120));
            rowCells.add(DiyTemplateCell.build().showText(foodsSaleStatisticsInfo.getTotalActualAmount().toPlainString()).width(120));
            TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, Lists.newArrayList(rowCells));
            // When an alias is present it gets its own row, a single left-aligned cell spanning
            // the default ticket width, directly under the dish row.
            if(StringUtils.isNotEmpty(foodsSaleStatisticsInfo.getGoodsAlias())){
                TemplateTicketUtils.createDiyBusinessHeadRow(templateRows,Lists.newArrayList(
                        new DiyTemplateCell(foodsSaleStatisticsInfo.getGoodsAlias(),TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT)));
            }
        }

    }

}
