/*
 * Prints the member's birthday from the open-card print request as given, with no date parsing or
 * reformatting.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 会员生日
 */
@Slf4j
public class MemberBirthdayLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberOpenCardPrint> {

    @Override
    public String getShowText(MemberOpenCardPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        String birthday = ticketPrint.getMemberOpenCardPrintRequest().getBirthday();
        // Unlike most label strategies here, an absent birthday becomes an empty string rather
        // than a single space.
        return StringUtils.defaultIfEmpty(birthday, "");
    }
}
