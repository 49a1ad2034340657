/*
 * Builds the membership card issuance report rows: a title, then for each issued card a separator
 * and seven label-value rows with card number, fee, member details, operator and time.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberShipCardPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class MemberShipCardBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint print, List<TemplateRow> newTemplateRowList) {

        // [会员入会办卡]
        TemplateTicketUtils.createLeftCenterTitleRow("[会员入会办卡]", true, newTemplateRowList);

        // 构建业务表单信息
        MemberShipCardPrintResponse memberShipCardPrintResponse = BaseUtil.toJavaBean(print.getBusinessFormRequest().getResponse(), MemberShipCardPrintResponse.class);
        // The converted response and its result list are used without null checks, so both must be
        // present; an empty list leaves only the title row.
        for (MemberShipCardPrintResponse.MemberShipCard card : memberShipCardPrintResponse.getResultList()) {

            TemplateTicketUtils.createSeparatorRow(newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(140, "卡号:", card.getCardNo(), newTemplateRowList);

            // Unlike the amounts in the other reports, the card fee gets no 元 suffix;
            // concatenating with an empty string only turns the value into text.
            TemplateTicketUtils.createBusinessContentRow(140, "办卡工本费:", BigDecimalUtils.stripTrailingZeros(card.getCardFee()) + "", newTemplateRowList);

            // Name and sex text share one row, joined as name/sex.
            TemplateTicketUtils.createBusinessContentRow(140, "会员姓名/性别:", card.getCustomerName() + "/" + card.getCustomerSexText(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(140, "会员手机:", card.getCustomerPhone(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(140, "会员生日:", card.getBirthday(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(140, "办卡操作人员:", card.getOperator(), newTemplateRowList);

            // Creation time is rendered through string concatenation, that is its toString form,
            // so its printed format depends on that type.
            TemplateTicketUtils.createBusinessContentRow(140, "办卡操作时间:", card.getCreateTime() + "", newTemplateRowList);
        }

    }
}
