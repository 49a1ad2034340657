/*
 * Supplies a template cell's text from a PromotionDetailStatistics record. The text is the
 * record's total promotion amount, passed through BigDecimalUtils.stripTrailingZeros and written
 * with toPlainString, with a single space when the text is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.discount;

import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportDiscountAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PromotionDetailStatistics> {
    @Override
    public String getShowText(PromotionDetailStatistics promotionDetailStatistics, Integer lineIndex, TemplateCell label) {
        // toPlainString never uses exponent form, so a BigDecimal of 1E+2 prints as 100 and 12.5
        // prints as 12.5.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(promotionDetailStatistics.getTotalPromotionAmount()).toPlainString()," ");
    }
}
