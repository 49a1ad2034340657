package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberPeriodValidityLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsPackagePrint> {
    @Override
    public String getShowText(MemberRightsPackagePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // Validity period text from the rights package request. Null or empty becomes a single
        // space, never null.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberRightsPackagePrintRequest().getPeriodValidity()," ");
    }
}
