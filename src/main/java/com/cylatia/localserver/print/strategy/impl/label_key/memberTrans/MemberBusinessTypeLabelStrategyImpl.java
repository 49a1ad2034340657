/*
 * Prints the business type text from a member operation print request, without any mapping or
 * formatting.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 业务类型
 */
@Slf4j
public class MemberBusinessTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOperationPrint> {

    @Override
    public String getShowText(MemberOperationPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String businessType = ticketPrint.getMemberOperationPrintRequest().getBusinessType();
        // Null or empty values become a single space, the fallback most label strategies here use
        // for missing data.
        return StringUtils.defaultIfEmpty(businessType, " ");
    }
}
