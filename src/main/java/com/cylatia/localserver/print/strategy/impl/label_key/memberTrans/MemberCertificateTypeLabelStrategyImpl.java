/*
 * Prints the member's certificate (ID) type from the open-card print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 证件类型
 */
@Slf4j
public class MemberCertificateTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {

    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String idType = ticketPrint.getMemberOpenCardPrintRequest().getIdType();
        // The idType string prints as held; null or empty becomes a single space.
        return StringUtils.defaultIfEmpty(idType, " ");
    }
}
