/*
 * Builds the member card fee (工本费) section of a business report ticket. It writes a title row and
 * converts the form response into MemberCardFee4PosPrintResponse. If the conversion succeeds, it
 * adds a three-column head row and then one row per fee detail, holding the payment method name,
 * the order count and the actual amount formatted by BigDecimalUtils.ignoreZeroToString.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberCardFee4PosPrintResponse;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createAvgBusinessHeadRow;
import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createLeftCenterTitleRow;

@Slf4j
public class MemberCardFeeBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        //会员功能标题
        createLeftCenterTitleRow("【会员工本费】",true,rows);

        MemberCardFee4PosPrintResponse businessFormRequest = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), MemberCardFee4PosPrintResponse.class);
        // A null conversion returns after the title has been added, so the ticket shows the
        // heading with no table.
        if(Objects.isNull(businessFormRequest)){
            return;
        }

        createAvgBusinessHeadRow(rows,"支付方式","笔数","金额");
        // A null or empty detail list leaves only the head row; otherwise the detail rows follow
        // list order.
        if (CollectionUtils.isNotEmpty(businessFormRequest.getMemberCardFeeDetailPosVoList())) {
            for (MemberCardFee4PosPrintResponse.MemberCardFeeDetail memberCardFeeDetail : businessFormRequest.getMemberCardFeeDetailPosVoList()) {
                createAvgBusinessHeadRow(rows,memberCardFeeDetail.getPaySubjectName(), String.valueOf(memberCardFeeDetail.getOrderCount()),BigDecimalUtils.ignoreZeroToString(memberCardFeeDetail.getActualAmount()));
            }
        }
    }
}
