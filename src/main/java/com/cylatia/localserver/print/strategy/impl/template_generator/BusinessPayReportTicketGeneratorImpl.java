/*
 * Renders the payment report body: the query filters, a payment-detail table, a promotion-detail
 * table and a summary row. The JSON response is parsed into one synthesis object, and three of its
 * parts feed these blocks. Each data line goes through createFourColumnHeadRow, the same
 * four-column layout used for the column headers, so values line up under their titles.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayPromotionSumStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.response.SynthesisBusinessPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支付报表票据构建器
 */
public class BusinessPayReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(BusinessPayReportTicketGeneratorImpl.class);

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        // The filters come first. Inside a batch ticket this call prints them again for this
        // section, because the batch copy carries this report's own type.
        super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);

        BusinessPrintRequest businessFormRequest = businessTicketPrint.getBusinessFormRequest();

        // 解析报表结果
        SynthesisBusinessPrintResponse synthesisBusinessPrintResponse = JSON.parseObject(businessFormRequest.getResponse(), SynthesisBusinessPrintResponse.class);

        //支付明细 [名称 笔数/券数 实收 优惠]
        TemplateTicketUtils.createLeftCenterTitleRow("[支付明细]", true, templateRows);
        // The column header is printed even when no data rows follow.
        createFourColumnHeadRow(templateRows, "名称", "笔数/券数", "实收", "优惠");
        List<PayDetailStatistics> payDetailStatisticsList = synthesisBusinessPrintResponse.getPayDetailStatisticsList();
        // A null list is treated as empty, so the block then contains only its title and header.
        for (PayDetailStatistics businessPay : CollectionUtils.emptyIfNull(payDetailStatisticsList)) {
            // Bold entries act as group captions, and their counts and amounts are not printed.
            if (businessPay.getIsBold()) {
                // 加粗行只打印名称
                TemplateTicketUtils.createLeftCenterRowV2(businessPay.getPayTypeName(), true, templateRows);
                continue;
            }
            // The second column joins two counts, for example 12 bills and 3 coupons give "12/3".
            // The discount goes through stripTrailingZeros and is printed with toPlainString, so
            // it never shows exponent notation.
            createFourColumnHeadRow(templateRows,
                    businessPay.getPayTypeName(),
                    businessPay.getPayBillCount().toString() + "/" + businessPay.getCouponsCount(),
                    businessPay.getTotalPayActualAmount().toString(),
                    BigDecimalUtils.stripTrailingZeros(businessPay.getTotalDiscountAmount()).toPlainString());

        }

        // A blank row separates the payment block from the promotion block.
        TemplateTicketUtils.createSpaceContentRow(templateRows);

        // 活动明细
        TemplateTicketUtils.createLeftCenterTitleRow("[活动明细]", true, templateRows);

        List<PromotionDetailStatistics> promotionDetailStatisticsList = synthesisBusinessPrintResponse.getPromotionDetailStatisticsList();

        // This is the same header as the payment table, so both tables share one column layout.
        createFourColumnHeadRow(templateRows, "名称", "笔数/券数", "实收", "优惠");
        for (PromotionDetailStatistics promotionDetailStatistics : CollectionUtils.emptyIfNull(promotionDetailStatisticsList)) {
            if (promotionDetailStatistics.getIsBold()) {
                // 加粗行只打印名称
                TemplateTicketUtils.createLeftCenterRowV2(promotionDetailStatistics.getPromotionTypeName(), true, templateRows);
                continue;
            }
            // The promotion amount fills the fourth column in the same way as the discount does
            // above.
            createFourColumnHeadRow(templateRows,
                    promotionDetailStatistics.getPromotionTypeName(),
                    promotionDetailStatistics.getPromotionBillCount().toString() + "/" + promotionDetailStatistics.getCouponsCount(),
                    promotionDetailStatistics.getTotalPayActualAmount().toString(),
                    BigDecimalUtils.stripTrailingZeros(promotionDetailStatistics.getTotalPromotionAmount()).toPlainString());

        }
        // The separator comes before the total and is printed even when no total exists.
        TemplateTicketUtils.createSeparatorRow(templateRows);

        PayPromotionSumStatistics payPromotionSumStatistics = synthesisBusinessPrintResponse.getPayPromotionSumStatistics();

        // The total row appears only if the response carries it. Its bill count has no coupon
        // part, and all its amounts use toString without trailing-zero stripping.
        if (Objects.nonNull(payPromotionSumStatistics)) {
            createFourColumnHeadRow(templateRows,
                    payPromotionSumStatistics.getSumName(),
                    payPromotionSumStatistics.getBillCount().toString(),
                    payPromotionSumStatistics.getTotalActualAmount().toString(),
                    payPromotionSumStatistics.getTotalDiscountAmount().toString());
        }

    }


    /**
     * 创建4列标题行
     */
    private void createFourColumnHeadRow(List<TemplateRow> templateRows, String... str) {
        // The first cell is 180 wide and left-aligned, and every later cell is 100 wide with the
        // default position. Four values therefore take 180 + 3 × 100 = 480.
        List<DiyTemplateCell> diyTemplateCells = Lists.newArrayList();
        for (int i = 0; i < str.length; i++) {
            String s = str[i];
            if (i == 0) {
                diyTemplateCells.add(new DiyTemplateCell(s, 180, DiyTemplateCell.PositionType.LEFT));
            } else {
                diyTemplateCells.add(new DiyTemplateCell(s, 100));
            }
        }
        TemplateTicketUtils.createDiyBusinessHeadRow(templateRows, diyTemplateCells);
    }
}
