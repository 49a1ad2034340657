/*
 * Builds the organisation's address for a ticket from the cached org info. It joins province,
 * city, district, street address and supplementary address in that order, with no separators, and
 * skips any part that is empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class OrgAddressLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint printTicket, Integer ticketType, TemplateCell printTemplateCell) {
        // Org info comes from the org-center cache, not from the ticket, so every ticket type
        // prints the same address.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfoFromOrgCenterCache();

        String provinceName = orgInfo.getProvinceName();
        String cityName = orgInfo.getCityName();
        String districtName = orgInfo.getDistrictName();
        String address = orgInfo.getAddress();
        String supplementAddress = orgInfo.getSupplementAddress();
        StringBuffer addrBuffer = new StringBuffer();
        // Each part is appended only when non-empty, e.g. province A, an empty city and district C
        // give AC.
        if (StringUtils.isNotEmpty(provinceName)) {
            addrBuffer.append(provinceName);
        }
        if (StringUtils.isNotEmpty(cityName)) {
            addrBuffer.append(cityName);
        }
        if (StringUtils.isNotEmpty(districtName)) {
            addrBuffer.append(districtName);
        }
        if (StringUtils.isNotEmpty(address)) {
            addrBuffer.append(address);
        }
        if (StringUtils.isNotEmpty(supplementAddress)) {
            addrBuffer.append(supplementAddress);
        }

        // If every part is empty the result is a single space rather than an empty string.
        return StringUtils.defaultIfEmpty(addrBuffer.toString(), StringUtils.SPACE);

    }
}
