/*
 * Returns the promotion type name of a PromotionDetailStatistics record as the text for a template
 * cell.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.discount;

import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportDiscountNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<PromotionDetailStatistics> {
    @Override
    public String getShowText(PromotionDetailStatistics promotionDetailStatistics, Integer lineIndex, TemplateCell label) {
        // defaultIfEmpty turns a null or empty name into one space, so callers always get a
        // non-null, non-empty string.
        return StringUtils.defaultIfEmpty(promotionDetailStatistics.getPromotionTypeName()," ");
    }
}
