/*
 * Sorts bill-ticket promotion-detail template rows into a head list or a body list on the shared
 * TemplateRowContext, and supplies the promotion records that fill the body. handleRowContext does
 * the writing, and getHeadLabelList and getBodyLabelList return those same two context lists, so
 * rows have to be routed before the lists are read. getBodyDataList chooses the data rows. For
 * custom take-out tickets it drops two promotion subject codes.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.bill;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 优惠明细表项处理策略，传入小票优惠列表，填充对应的优惠明细表项模板上下文
 */

@Slf4j
public class PromotionInfoRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<BillTicketPrint, PrintOrderPay> {

    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext templateRowContext) {
        return templateRowContext.getPromotionHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext templateRowContext) {
        return templateRowContext.getPromotionBodyList();
    }


    @Override
    protected List<PrintOrderPay> getBodyDataList(BillTicketPrint builder) {
        // CollectionUtils.isEmpty treats a null list and an empty list alike, so both return an
        // immutable empty list rather than null.
        if (CollectionUtils.isEmpty(builder.getPromotionList())) {
            return Collections.emptyList();
        }
        Integer ticketType = builder.getTicketType();
        // The constant sits on the left of equals, so a null ticket type just skips the filter.
        // The filtered branch collects into a new list and leaves the builder's promotion list
        // untouched.
        if (PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType().equals(ticketType)){
            // 外卖小票 过滤掉科目编码为 50010003、50010006 的优惠
            return builder.getPromotionList().stream().filter(payDiscountPromotion ->
                !StringUtils.equals("50010003", payDiscountPromotion.getPaySubjectCode())
                    && !StringUtils.equals("50010006", payDiscountPromotion.getPaySubjectCode())
            ).collect(Collectors.toList());
        }
        return builder.getPromotionList();
    }

    @Override
    public void handleRowContext(TemplateRowContext context, BillTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();
        // MT 平台类型的订单 不显示优惠
        Integer platformType = builder.getOrderMaster().getPlatformType();
        // If the order's platform type equals the MT code, the method returns before routing, so
        // neither promotion list gets the row. A null platform type fails equals and falls
        // through. getOrderMaster() must not be null at this point.
        if (PlatformTypeEnum.MT.getCode().equals(platformType)){
            return;
        }

        // 如果是优惠明细 正常填充表体
        if (StringUtils.equals(TemplateLabelComponentEnum.PROMOTION_INFO_COMPONENT.getKey(), dbname)) {
            // Only a row whose dbname exactly matches the promotion-info component key becomes a
            // body row. StringUtils.equals is null-safe, so a row with a null dbname goes to the
            // head list below.
            context.getPromotionBodyList().add(templateRow);
            return;
        }
        // 如果是优惠明细 下的label 加入表头上下文
        context.getPromotionHeadList().add(templateRow);
    }

    @Override
    protected void setHandleField(Set<String> set) {
        // super runs first, so the inherited handled keys stay in the set and the promotion-info
        // key is added on top of them.
        super.setHandleField(set);
        set.add(TemplateRowLabelEnum.PROMOTION_INFO.getKey());
    }
}
