/*
 * Prints the extra charge that a row's cooking practice adds, showing a single space whenever
 * there is nothing to charge or the row was returned.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

public class GoodsPracticeAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // 做法加价增量
        BigDecimal amount = bean.getIncreaseAmount();
        // compareTo is used so that 0 and 0.00 both count as zero; equals would not, because it
        // also compares scale.
        if (amount == null || BigDecimal.ZERO.compareTo(amount)==0) {
            return " ";
        }
        // 退菜或退单时不显示做法价格
        if (YesNoEnum.YES.getCode().equals(bean.getIsRefundGoods())|| (bean.getOrderPass() != null && OrderPassEnum.OUT.getCode().equals(bean.getOrderPass()))) {
            return " ";
        }
        return BigDecimalUtils.stripTrailingZeros(amount).toPlainString();
    }

}
