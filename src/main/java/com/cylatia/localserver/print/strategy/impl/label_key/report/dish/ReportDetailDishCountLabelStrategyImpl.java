/*
 * Renders the goods quantity of a GoodsDetailStatistics row as cell text. The value goes through
 * BigDecimalUtils.stripTrailingZeros and then toPlainString, with a single space as the fallback
 * text.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.dish;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportDetailDishCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsDetailStatistics> {
    /**
     * The row is dereferenced without a check, so a null row throws NullPointerException.
     */
    @Override
    public String getShowText(GoodsDetailStatistics goodsDetailStatistics, Integer lineIndex, TemplateCell label) {
        // Plain notation keeps a quantity of 2E+1 printing as 20, while 1.5 stays 1.5.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(goodsDetailStatistics.getGoodsQty()).toPlainString()," ");
    }
}
