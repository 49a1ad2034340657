/*
 * Prints the returned-dish summary: query-parameter rows, the title, a separator, then a
 * three-column table of dish name, quantity returned and amount. The stored response is converted
 * to GoodsDetailPrintResponse. Each GoodsDetail becomes one row, plus a full-width alias row when
 * it has an alias. The private buildCell helper lays out both the header and the data rows with
 * the same widths.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.GoodsDetailPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefundDetailBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(RefundDetailBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);

        TemplateTicketUtils.createLeftCenterTitleRow("[退菜汇总]", true, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        GoodsDetailPrintResponse response = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), GoodsDetailPrintResponse.class);
        List<GoodsDetail> goodsDetailList = response.getResultList();

        buildCell(rows, "菜品名称", "退菜数量", "菜品金额");

        // 表格数据
        for (GoodsDetail goodsDetail : CollectionUtils.emptyIfNull(goodsDetailList)) {
            String goodsName = goodsDetail.getGoodsName();
            // The sale unit is appended after a slash only when present; for example, name Rice
            // with unit bowl prints as Rice/bowl.
            if (StringUtils.isNotEmpty(goodsDetail.getSaleUnit())) {
                goodsName = goodsName + "/" + goodsDetail.getSaleUnit();
            }
            // The quantity and the amount both go through BigDecimalUtils.stripTrailingZeros and
            // then toPlainString before printing.
            buildCell(rows, goodsName, BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsQty()).toPlainString(), BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsSaleAmount()).toPlainString());
            if (StringUtils.isNotEmpty(goodsDetail.getGoodsAlias())) {
                // 退菜项目可能包含别名 需要换行打印别名
                TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(new DiyTemplateCell(goodsDetail.getGoodsAlias(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT)));
            }
        }
    }

    /**
     * Lays out three equal 120-wide cells, 360 across, with no position given, so
     * DiyTemplateCell's default alignment applies to each one.
     */
    private void buildCell(List<TemplateRow> rows, String columnOne, String columnTwo, String columnThree) {
        List<DiyTemplateCell> cellList = Lists.newArrayList();
        cellList.add(new DiyTemplateCell(columnOne, 120));
        cellList.add(new DiyTemplateCell(columnTwo, 120));
        cellList.add(new DiyTemplateCell(columnThree, 120));
        TemplateTicketUtils.createDiyBusinessHeadRow(rows, cellList);
    }
}
