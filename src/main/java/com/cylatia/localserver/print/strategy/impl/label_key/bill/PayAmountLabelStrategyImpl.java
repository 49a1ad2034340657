/*
 * Renders the amount of one payment line on a ticket. It checks three cases in order: a
 * hidden-amount flag, then a positive actual receipt amount, then the pay amount.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class PayAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderPay> {

    @Override
    public String getShowText(PrintOrderPay PrintOrderPay, Integer ticketType, TemplateCell templateCell) {

        // A payment flagged to hide its amount prints an empty string, not a space.
        if(YesNoEnum.YES.getCode().equals(PrintOrderPay.getIsNonShowAmount())){
            return StringUtils.EMPTY;
        }

        //如果存在实收金额.用实收金额
        if(PrintOrderPay.getActualReceiptAmount() != null && PrintOrderPay.getActualReceiptAmount().compareTo(BigDecimal.ZERO) > 0){
            // A positive actual receipt amount takes priority over the pay amount, while zero or
            // null falls through, e.g. receipt 0 and pay 20 prints 20.
            return BigDecimalUtils.stripTrailingZeros(PrintOrderPay.getActualReceiptAmount()).toPlainString();
        }

        // The pay amount is used as the fallback without a null check, so it must be set.
        return BigDecimalUtils.stripTrailingZeros(PrintOrderPay.getPayAmount()).toPlainString();
    }

}
