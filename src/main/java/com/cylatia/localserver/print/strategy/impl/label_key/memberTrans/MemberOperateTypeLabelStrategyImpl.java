package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberOperateTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOperationPrint> {
    @Override
    public String getShowText(MemberOperationPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // Operate type text as given. Null or empty becomes a single space, and the operation
        // request must be non-null.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberOperationPrintRequest().getOperateType()," ");
    }
}
