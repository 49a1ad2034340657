/*
 * Builds the print rows for a price-change detail report. It writes the shared query-parameter
 * rows, a title and a separator, then converts the stored response into OrderDetailsPrintResponse.
 * Each order line becomes up to three full-width, left-aligned rows. Every helper appends to the
 * same rows list in place, so the order of the calls is the printed order. A missing response or
 * result list leaves only the header rows.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.OrderDetailsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModifyPriceReasonBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(ModifyPriceReasonBusinessReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        // Query-parameter rows go in first so the report header prints above the title. Each later
        // helper appends after them.
        super.buildBusinessQueryParamRow(businessTicketPrint, rows);
        TemplateTicketUtils.createLeftCenterTitleRow("[改价明细]", true, rows);
        TemplateTicketUtils.createSeparatorRow(rows);
        // A null result from the conversion is tolerated: the loop below then walks an empty
        // collection instead.
        OrderDetailsPrintResponse detailsPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), OrderDetailsPrintResponse.class);

        // 表格数据部分
        for (OrderDetail orderDetail : CollectionUtils.emptyIfNull(detailsPrintResponse == null ? null : detailsPrintResponse.getResultList())) {
            // 台号 流水号 商品名称 单位
            TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(
                    new DiyTemplateCell(orderDetail.getTableName() + " " + orderDetail.getBillNo() + " " + orderDetail.getGoodsName() + "/ " + orderDetail.getSaleUnit(),
                            TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT))
            );
            // 商品别名
            if (StringUtils.isNotEmpty(orderDetail.getGoodsAlias())) {
                // The alias row is added only for a non-empty alias, with one leading space. An
                // item without an alias therefore takes two rows instead of three.
                TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(
                        new DiyTemplateCell(" " + orderDetail.getGoodsAlias(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT))
                );
            }
            // 改价相关 改为￥20.00 管理员姓名 改价原因
            TemplateTicketUtils.createDiyBusinessHeadRow(rows, Lists.newArrayList(
                    new DiyTemplateCell("改为￥" + orderDetail.getSalesPrice()
                            + " " + orderDetail.getModifyPriceBy()
                            + " " + orderDetail.getModifyPriceReason(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT))
            );
        }
    }
}
