/*
 * Prints the promotion-category report. It writes the query-parameter rows, parses the stored
 * response with fastjson2, then prints the title and a four-column header. Each data entry is
 * printed either as a bold section line or as a four-column row. A private helper builds those
 * four-column rows with fixed widths, so the header and the data rows share one layout.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.PromotionCategoryPrintStatisticResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromotionCategoryBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(PromotionCategoryBusinessReportTicketGeneratorImpl.class);
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);

        // The response is parsed before the title is written, but nothing uses it until the loop
        // below.
        PromotionCategoryPrintStatisticResponse promotionCategoryPrintStatisticResponse = JSON.parseObject(businessTicketPrint.getBusinessFormRequest().getResponse(), PromotionCategoryPrintStatisticResponse.class);
        TemplateTicketUtils.createLeftCenterTitleRow("[活动分类统计]", true, rows);
        createFourColumnHeadRow(rows, "活动名称", "笔数/券数", "实收", "优惠");
        // [正常收款,0,0,0]
        // [单品折扣,10,10,1]
        for (PromotionCategoryPrintStatisticResponse.PromotionCategoryInfo item : CollectionUtils.emptyIfNull(promotionCategoryPrintStatisticResponse.getDataList())) {
            // Entries flagged bold print only their name, as a bold left-aligned line acting as a
            // section heading. Their counts and amounts are not shown.
            if (item.getIsBold()) {
                TemplateTicketUtils.createLeftCenterRowV2(item.getPayTypeName(), true, rows);
            }else {
                // The second column joins the bill count and coupon count; for example, 10 bills
                // and 3 coupons print as 10/3. The received amount uses BigDecimal.toString, and
                // the discount goes through stripTrailingZeros and then toPlainString.
                createFourColumnHeadRow(rows, item.getPayTypeName(), item.getPayBillCount().toString() + "/" + item.getCouponsCount(), item.getTotalPayActualAmount().toString(), BigDecimalUtils.stripTrailingZeros(item.getTotalDiscountAmount()).toPlainString());
            }
        }
    }

    /**
     * Builds one row of four cells: the first is 120 wide and left-aligned, the other three are
     * 100 wide, for 420 in total.
     */
    private void createFourColumnHeadRow(List<TemplateRow> templateRows, String columnOne, String columnTwo, String columnThree, String columnFour) {
        List<DiyTemplateCell> headCells = Lists.newArrayList();
        // The loop maps indexes 0 to 3 onto the four parameters in order. columnValue only carries
        // the text into the cell added on that pass.
        for (int index = 0; index < 4; index++) {
            String columnValue = "";
            if (index == 0) {
                columnValue = columnOne;
                headCells.add(new DiyTemplateCell(columnValue, 120, DiyTemplateCell.PositionType.LEFT));//第一列靠左
            } else if (index == 1) {
                columnValue = columnTwo;
                headCells.add(new DiyTemplateCell(columnValue, 100));
            } else if (index == 2) {
                columnValue = columnThree;
                headCells.add(new DiyTemplateCell(columnValue, 100));
            } else if (index == 3) {
                columnValue = columnFour;
                headCells.add(new DiyTemplateCell(columnValue, 100));
            }
        }

        // 创建表格行
        TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, headCells);
    }
}
