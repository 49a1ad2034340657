/*
 * Returns a GoodsDetailStatistics row's goods name as cell text, so each dish line of the report
 * shows its name.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.dish;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportDetailDishNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsDetailStatistics> {
    @Override
    public String getShowText(GoodsDetailStatistics goodsSalesDetail, Integer lineIndex, TemplateCell label) {
        // A null or empty goods name becomes a single space, so the returned text is never null or
        // empty.
        return StringUtils.defaultIfEmpty(goodsSalesDetail.getGoodsName()," ");
    }
}
