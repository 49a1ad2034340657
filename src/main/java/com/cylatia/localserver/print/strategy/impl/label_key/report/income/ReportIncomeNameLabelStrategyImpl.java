/*
 * Returns an IncomeSubjectStatistics record's subject name as the text for a template cell.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.income;

import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportIncomeNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<IncomeSubjectStatistics> {
    @Override
    public String getShowText(IncomeSubjectStatistics incomeSubjectStatistics, Integer lineIndex, TemplateCell label) {
        // defaultIfEmpty turns a null or empty subject name into one space, so the caller always
        // gets printable text.
        return StringUtils.defaultIfEmpty(incomeSubjectStatistics.getSubjectName()," ");
    }
}
