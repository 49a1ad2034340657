/*
 * Returns a PayDetailStatistics record's payment type name as the text for a template cell.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.pay;

import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportPayNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<PayDetailStatistics> {
    @Override
    public String getShowText(PayDetailStatistics payDetailStatistics, Integer lineIndex, TemplateCell label) {
        // A null or empty name is replaced by one space.
        return StringUtils.defaultIfEmpty(payDetailStatistics.getPayTypeName()," ");
    }
}
