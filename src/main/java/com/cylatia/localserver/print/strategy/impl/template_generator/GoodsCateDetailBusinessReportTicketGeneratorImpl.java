/*
 * Adds a dish-category detail section to a business report ticket, also used for a second report
 * whose title is picked from the request's ticket type. After the shared query rows, a separator
 * and the title, it prints a non-bold four-column header, then one row per statistics entry,
 * bolded by the entry's own flag, plus an optional alias row. getDiyTemplateCellList builds the
 * cells of the header and of every data row with the same width and centering.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.GoodsCateDetailStatisticsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 菜品分类明细统计模板生成器
 * <p>
 * 用于生成菜品分类明细统计的票据模板行数据
 * </p>
 */
public class GoodsCateDetailBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(GoodsCateDetailBusinessReportTicketGeneratorImpl.class);


    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,List<TemplateRow> templateRows) {
        // 添加固定公共部分
        super.buildBusinessQueryParamRow(businessTicketPrint,templateRows);
        // 分割线
        TemplateTicketUtils.createSeparatorRow(templateRows);
        // Only REPORT_GOODS_CATE_DETAIL gets the category-detail title; every other ticket type
        // reaching this generator is titled as the temporary-dish report.
        TemplateTicketUtils.createLeftCenterTitleRow(businessTicketPrint.getBusinessFormRequest().getPrintTicketTypeByType() == PrintTicketTypeEnum.REPORT_GOODS_CATE_DETAIL ? "[菜品分类明细]" : "[临时菜]",true, templateRows);
        // 构建具体业务Rows
        GoodsCateDetailStatisticsPrintResponse goodsCateDetailStatisticsPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), GoodsCateDetailStatisticsPrintResponse.class);
        List<String> row = Lists.newArrayList("菜品名称","销售数量","销售金额","实收金额");
        // 标题不加粗 isBold=false
        List<DiyTemplateCell> cells = getDiyTemplateCellList(row, false);
        TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, cells);
        // The header is already appended, so a missing response prints the header with no data
        // rows.
        if (Objects.isNull(goodsCateDetailStatisticsPrintResponse)) {
            return;
        }

        for (GoodsCateDetailStatisticsPrintResponse.GoodsCateDetailStatisticsInfo goodsCateDetailStatisticsInfo : CollectionUtils.emptyIfNull(goodsCateDetailStatisticsPrintResponse.getGoodsCateDetailStatisticsInfoList())) {
            // 内容是否加粗由统计信息决定
            List<String> rowInfos = Lists.newArrayList();
            rowInfos.add(goodsCateDetailStatisticsInfo.getFoodsName());
            // The count is printed with toPlainString like the amounts, with no separate zero
            // handling.
            rowInfos.add(goodsCateDetailStatisticsInfo.getSaleCount().toPlainString());
            rowInfos.add(goodsCateDetailStatisticsInfo.getSaleAmount().toPlainString());
            rowInfos.add(goodsCateDetailStatisticsInfo.getTotalActualAmount().toPlainString());

            // Each entry's own getIsBold value decides the emphasis of its cells, while the header
            // above always passes false.
            List<DiyTemplateCell> infoCells = getDiyTemplateCellList(rowInfos, goodsCateDetailStatisticsInfo.getIsBold());
            TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, infoCells);
            if(StringUtils.isNotEmpty(goodsCateDetailStatisticsInfo.getGoodsAlias())){
                TemplateTicketUtils.createDiyBusinessHeadRow(templateRows,Lists.newArrayList(
                        new DiyTemplateCell(goodsCateDetailStatisticsInfo.getGoodsAlias(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT)));
            }
        }

    }

    /**
     * Turns each string into a centered cell of width 120 with the given bold flag, keeping list
     * order so header and data columns line up.
     */
    private List<DiyTemplateCell> getDiyTemplateCellList(List<String> row, boolean isBold) {
        List<DiyTemplateCell> templateCells = Lists.newArrayList();
        for (String s : row) {
            templateCells.add(new DiyTemplateCell(s, 120, DiyTemplateCell.PositionType.CENTER, isBold));
        }
        return templateCells;
    }

}
