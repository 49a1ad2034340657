/*
 * Prints the [收入科目] section of a business report ticket. After the base query-parameter rows, a
 * separator and a title, it writes a five-column header and one row per income subject from the
 * converted response. Every row, header included, goes through createFiveColumnHeadRow, which
 * builds cells with explicit widths and hands them to createDiyBusinessHeadRow.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.IncomeSubjectStatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class IncomeSubjectBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        // 构建业务查询参数
        super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);

        // 非标准模版，渲染业务数据的分隔与标题
        TemplateTicketUtils.createSeparatorRow(templateRows);
        TemplateTicketUtils.createLeftCenterTitleRow("[收入科目]", true, templateRows);

        // 组装收入科目汇总表格
        IncomeSubjectStatisticPrintResponse response =  BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), IncomeSubjectStatisticPrintResponse.class);
        // The header is written before the null check, so a null response still leaves the header
        // on the ticket.
        createFiveColumnHeadRow(templateRows, "科目名称", "销量", "销售金额", "实收金额", "占比%");
        if (Objects.isNull(response)){
            return;
        }
        // emptyIfNull makes a null data list behave like an empty one, producing no rows after the
        // header.
        for (IncomeSubjectStatisticPrintResponse.IncomeSubjectInfo incomeSubjectInfo : CollectionUtils.emptyIfNull(response.getDataList())) {
            // The three BigDecimal values print via toPlainString, never in exponent form; the
            // percentage is already a String and passes through unchanged.
            createFiveColumnHeadRow(templateRows, incomeSubjectInfo.getSubjectName(),
                    incomeSubjectInfo.getGoodsQty().toPlainString(),
                    incomeSubjectInfo.getOrderAmount().toPlainString(),
                    incomeSubjectInfo.getActualAmount().toPlainString(),
                    incomeSubjectInfo.getActualAmountPercentage());
        }
    }

    /**
     * 创建一行 5 列的表头
     *
     * @param templateRows 模板行
     * @param cells        单元格内容
     */
    private void createFiveColumnHeadRow(List<TemplateRow> templateRows, String... cells) {
        List<DiyTemplateCell> diyCells = Lists.newArrayList();
        // Width depends only on position: five cells give 120, 90, 90, 90, 90, a total of 480.
        // With any other count the first cell still gets 120 and each later one 90.
        for (int i = 0; i < cells.length; i++) {
            String cell = cells[i];
            if (i == 0) {
                // 第一列，宽度 120
                diyCells.add(new DiyTemplateCell(cell, 120));
            } else {
                // 其他列，宽度 90
                diyCells.add(new DiyTemplateCell(cell, 90));
            }
        }
        TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, diyCells);
    }
}
