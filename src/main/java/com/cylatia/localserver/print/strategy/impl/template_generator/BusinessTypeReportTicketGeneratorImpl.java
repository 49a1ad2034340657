/*
 * Builds a sales-by-order-type ticket: the shared query-parameter rows, a "[业务类型]" title, a
 * six-label header, and then one six-cell row per OrderTypeStatistics in the parsed JSON response.
 * The header and the data rows both go through the same private helper, so each row is built from
 * the same cell type with the same fixed value per cell. When the statistics list is null or
 * empty, the ticket ends at the header.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.SynthesisBusinessPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.Iterator;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 销售类型统计
 */
@Slf4j
public class BusinessTypeReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 1、 生成 查询参数[公用]
        super.buildBusinessQueryParamRow(rePrint, rows);

        String response = rePrint.getBusinessFormRequest().getResponse();
        // Parsed before the title is added, but the title and header are appended whatever the
        // list holds.
        SynthesisBusinessPrintResponse synthesisBusinessPrintResponse = JSON.parseObject(response, SynthesisBusinessPrintResponse.class);

        // 标题头
        TemplateTicketUtils.createLeftCenterTitleRow("[业务类型]", true, rows);

        // 表头
        createSixColumnHeadRow(rows,
                "类型", "有效单数", "销售", "优惠", "实收", "占比");

        // 每个业务类型一行，共六列
        Iterator<OrderTypeStatistics> iterator = CollectionUtils.emptyIfNull(synthesisBusinessPrintResponse.getOrderTypeStatisticsList()).iterator();
        // Because the list was wrapped with emptyIfNull, a null list runs this loop zero times
        // instead of failing.
        while (iterator.hasNext()) {
            OrderTypeStatistics next = iterator.next();

            // Cell order must match the header order: type, valid order count, sales, discount,
            // actual and share. Sales uses toPlainString directly, while discount and actual are
            // stripped first. toPlainString avoids exponent form, so 1E+2 prints as "100". The
            // share is copied as the string received.
            String[] param = { next.getOrderTypeName(),
                    next.getTotalOrderCount().toString(),
                    next.getTotalAmount().toPlainString(),
                    BigDecimalUtils.stripTrailingZeros(next.getTotalDiscountAmount()).toPlainString(),
                    BigDecimalUtils.stripTrailingZeros(next.getTotalActualAmount()).toPlainString(),
                    next.getTotalAmountPercent()
            };
            // Data rows reuse the header helper, so they are laid out exactly like the header.
            createSixColumnHeadRow(rows, param);
        }
    }

    /**
     * Wraps each given string in a DiyTemplateCell constructed with 80, in argument order. Both
     * callers pass six strings, but the varargs accept any count.
     */
    private void createSixColumnHeadRow(List<TemplateRow> rows, String... textArray) {
        List<DiyTemplateCell> diyTemplateCells = Lists.newArrayList();

        for (String txt : textArray) {
            DiyTemplateCell diyTemplateCell = new DiyTemplateCell(txt, 80);
            diyTemplateCells.add(diyTemplateCell);
        }

        // All cells of the row are handed to createDiyBusinessHeadRow in a single call.
        TemplateTicketUtils.createDiyBusinessHeadRow(rows, diyTemplateCells);
    }

}
