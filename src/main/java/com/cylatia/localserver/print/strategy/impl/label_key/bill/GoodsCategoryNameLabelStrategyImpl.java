/*
 * Picks the category name for a group of bill detail rows. The name is read from the first row
 * only, so every row passed in is treated as belonging to that row's category. A config switch
 * chooses which of the two category names is used.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * (单据)品类名称
 */
public class GoodsCategoryNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<List<PrintOrderDetail>> {

    @Override
    public String getShowText(List<PrintOrderDetail> bean, Integer ticketPrintType, TemplateCell cell) {
        // 根据bill_cat_grouping_print_type 取第二品类或者线下品类名称
        if (CollectionUtils.isEmpty(bean)) {
            return " ";
        }
        // When the switch is true, the second category name is used; otherwise the offline
        // category name is used. A null or empty name prints as a single space.
        boolean showTwoCat = ParamConfigUtils.billCatGroupingPrintType();
        PrintOrderDetail firstDetail = bean.get(0);
        return StringUtils.defaultIfEmpty(showTwoCat ? firstDetail.getSecondCategoryName() : firstDetail.getOfflineCategoryName(), " ");
    }


}
