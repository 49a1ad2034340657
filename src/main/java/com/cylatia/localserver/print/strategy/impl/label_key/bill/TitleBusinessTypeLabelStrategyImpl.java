/*
 * Prints the business-type title prefix by looking up the order master's business type in the
 * "businessType" dictionary.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 标题营业类型前缀
 */
public class TitleBusinessTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint billTicketPrint, Integer ticketType, TemplateCell templateCell) {
        // Concatenating with "" turns a null business type into the lookup key "null" instead of
        // throwing.
        String dictionaryName = BizBaseUtil.getDictionaryName("businessType", billTicketPrint.getOrderMaster().getBusinessType() + "");
        // A null or empty dictionary name falls back to "堂食".
        return !StringUtils.isNotEmpty(dictionaryName) ? "堂食" : dictionaryName;
    }
}
