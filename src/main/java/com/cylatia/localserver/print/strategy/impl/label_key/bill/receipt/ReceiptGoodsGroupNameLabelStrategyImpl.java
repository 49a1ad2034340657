/*
 * Prints a goods group name for a list of order details, using only the pocket name of the first
 * detail and ignoring later entries.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 商品组名
 */
public class ReceiptGoodsGroupNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<List<PrintOrderDetail>> {
    @Override
    public String getShowText(List<PrintOrderDetail> printOrderDetailList, Integer i, TemplateCell templateCell) {
        // A null or empty list prints a single space, and this check is what keeps get(0) from
        // failing on an empty list.
        if (CollectionUtils.isEmpty(printOrderDetailList)) {
            return " ";
        }
        //取第一条明细的 pocketName
        return StringUtils.defaultIfEmpty(printOrderDetailList.get(0).getPocketName(), " ");
    }
}
