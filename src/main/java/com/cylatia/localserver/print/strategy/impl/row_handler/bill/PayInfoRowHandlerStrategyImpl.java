/*
 * Renders the payment-method section of a bill ticket. handleRowContext routes the template row
 * whose dbname is the pay-info component key to the body list, and any other row to the head list;
 * orders from the MT platform put no rows into either list. getBodyDataList returns the order's
 * payment lines and, for take-out customer tickets with promotions, overwrites each line's actual
 * receipt amount before rendering.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.bill;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支付方式-组件
 */
public class PayInfoRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<BillTicketPrint, PrintOrderPay> {

    private static final Logger log = LoggerFactory.getLogger(PayInfoRowHandlerStrategyImpl.class);

    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext templateRowContext) {

        return templateRowContext.getPayHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext templateRowContext) {

        return templateRowContext.getPayInfoBodyList();
    }

    @Override
    protected List<PrintOrderPay> getBodyDataList(BillTicketPrint printData) {
        // 支付信息处理
        List<PrintOrderPay> orderPayList = printData.getOrderPayList();
        // A null or empty payment list is returned unchanged.
        if (CollectionUtils.isEmpty(orderPayList)) {
            return orderPayList;
        }
        // 外卖客户小票：按外卖平台数据重新计算实收金额
        if (PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType().equals(printData.getTicketType())) {
            // 有卡券的情况下，使用公式计算
            List<PrintOrderPay> promotionList = printData.getPromotionList();
            BigDecimal actualReceipt = BigDecimal.ZERO;
            // The receipt recalculation happens only when a promotion list is present.
            if (CollectionUtils.isNotEmpty(promotionList)) {
                OrderSale sale = printData.getOrderSale();
                String oriTakeoutInfo = sale.getOriTakeoutInfo();
                // When the stored take-out info parses to an object, actual receipt is totalAmount
                // minus discountAmount, with a missing key counting as zero; for example, 58.00
                // minus 8.00 gives 50 after stripTrailingZeros, set on every line.
                JSONObject oriTakeoutInfoJson = JSONObject.parseObject(oriTakeoutInfo);
                if (oriTakeoutInfoJson != null) {
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    if (oriTakeoutInfoJson.containsKey("totalAmount")) {
                        totalAmount = oriTakeoutInfoJson.getBigDecimal("totalAmount");
                    }
                    BigDecimal discountAmount = BigDecimal.ZERO;
                    if (oriTakeoutInfoJson.containsKey("discountAmount")) {
                        discountAmount = oriTakeoutInfoJson.getBigDecimal("discountAmount");
                    }
                    actualReceipt = BigDecimalUtils.stripTrailingZeros(totalAmount.subtract(discountAmount));
                    BigDecimal finalActualReceipt = actualReceipt;
                    // peek changes the existing payment items in place while collecting them into
                    // a returned list.
                    return orderPayList.stream().peek(item -> {
                        item.setActualReceiptAmount(finalActualReceipt);
                    }).collect(Collectors.toList());
                }
                // Without parsed take-out info, promotion amounts under the two subject codes are
                // summed and added to each line's own payAmount; for example, a 30 payment with
                // qualifying promotions of 5 and 3 gets 38.
                BigDecimal disReceive = BigDecimal.ZERO;
                if (CollectionUtils.isNotEmpty(promotionList)) {
                    disReceive = printData.getPromotionList().stream()
                            // 仅累加这两种支付科目的金额
                            .filter(item -> StringUtils.equals("50010003", item.getPaySubjectCode()) || StringUtils.equals("50010006", item.getPaySubjectCode()))
                            .map(PrintOrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                }
                BigDecimal finalDisReceive = disReceive;
                return orderPayList.stream().peek(item -> {
                            item.setActualReceiptAmount(item.getPayAmount().add(finalDisReceive));
                        }).collect(Collectors.toList());
            }
        }

        // Other ticket types, and take-out tickets without promotions, keep their amounts as
        // stored.
        return orderPayList;
    }

    @Override
    public void handleRowContext(TemplateRowContext context, BillTicketPrint printData, TemplateRow rowItem) {
        String dbname = rowItem.getDbname();

        // The platform check comes before routing, so an MT order leaves both the head and body
        // lists empty.
        Integer platformType = printData.getOrderMaster().getPlatformType();

        // 美团外卖订单不展示支付方式
        if (PlatformTypeEnum.MT.getCode().equals(platformType)) {
            return;
        }

        // 区分表头 和 表体
        if (StringUtils.equals(TemplateLabelComponentEnum.PAY_INFO_COMPONENT.getKey(), dbname)) {
            context.getPayInfoBodyList().add(rowItem);
        } else {
            context.getPayHeadList().add(rowItem);
        }

    }

    @Override
    protected void setHandleField(Set<String> handleField) {
        handleField.add(TemplateRowLabelEnum.PAY_INFO.getKey());
    }
}
