/*
 * Prints the organisation name. Member-recharge tickets take the transaction org name from their
 * recharge request, and any other ticket takes the name from BizBaseUtil's org info.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 打印 机构节点名称
 */
public class OrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint printTicket, Integer ticketType, TemplateCell printTemplateCell) {
        if (printTicket instanceof MemberRechargePrint) {
            MemberRechargePrintRequest param =  ((MemberRechargePrint) printTicket).getMemberRechargePrintRequest();
            // A missing recharge request prints a space, while a present request returns its org
            // name with no empty-value fallback.
            if (Objects.isNull(param)) {
                return StringUtils.SPACE;
            }
            return param.getTransOrgName();
        } else {
            // This branch calls getOrgInfo, not the org-center cache lookup that the address and
            // phone labels use; an empty name becomes a space.
            return StringUtils.defaultIfEmpty(BizBaseUtil.getOrgInfo().getOrgName(), StringUtils.SPACE);
        }
    }
}
