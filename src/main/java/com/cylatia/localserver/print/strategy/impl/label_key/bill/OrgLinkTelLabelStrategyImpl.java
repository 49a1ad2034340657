/*
 * Prints the organisation's contact phone from the cached org info, whatever the ticket.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 机构联系电话
 */
public class OrgLinkTelLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {
    @Override
    public String getShowText(TicketPrint param, Integer ticketType, TemplateCell templateCell) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfoFromOrgCenterCache();
        // A null or empty link value falls back to a single space, so the label never prints as
        // empty.
        return StringUtils.defaultIfEmpty(orgInfo.getLink(), StringUtils.SPACE);
    }
}
