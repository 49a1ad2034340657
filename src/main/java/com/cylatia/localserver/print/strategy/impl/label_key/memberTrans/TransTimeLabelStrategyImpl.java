/*
 * Prints the time of a member recharge transaction, or the current time from
 * TimeUtil.getCurrTimeStr when no time was recorded.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易时间
 *
 */
public class TransTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRechargePrint> {

    @Override
    public String getShowText(MemberRechargePrint ticketPrint, Integer tableCellTypeInteger, TemplateCell printLabel) {
        String time = "";
        // Unlike the other labels in this package, a null ticket or a null request is tolerated
        // here and leads to the current-time fallback.
        if (ticketPrint != null && ticketPrint.getMemberRechargePrintRequest() != null) {
            time = ticketPrint.getMemberRechargePrintRequest().getTransTime();
        }
        // A null, empty or whitespace-only transTime all fall back to the current time.
        return StringUtils.isBlank(time) ? TimeUtil.getCurrTimeStr() : time;
    }
}
