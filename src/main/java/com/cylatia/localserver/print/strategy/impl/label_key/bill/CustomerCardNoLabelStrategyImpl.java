/*
 * Finds the member card number for a label cell across member recharge, rights package, open card,
 * operation and bill tickets. It then masks the number when the cell's desensitization flag equals
 * the YesNoEnum.YES code. Each ticket class reads the number from its own request object, or from
 * the sale record for bills. Any other class keeps the default of a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.MemberOpenCardPrint;
import com.cylatia.localserver.print.model.builder.MemberOperationPrint;
import com.cylatia.localserver.print.model.builder.MemberRechargePrint;
import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class CustomerCardNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

	@Override
	public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		//会员卡号是否脱敏
		boolean desensitized = YesNoEnum.YES.getCode().equals(cell.getDesensitFlag());
		String cardNo = " ";
		if (ticketPrint instanceof MemberRechargePrint) {
			final MemberRechargePrintRequest memberRechargePrintRequest = ((MemberRechargePrint) ticketPrint).getMemberRechargePrintRequest();
			// A recharge ticket with no request returns a space straight away and skips the
			// masking step.
			if (Objects.isNull(memberRechargePrintRequest)) {
				return " ";
			}
			cardNo = memberRechargePrintRequest.getCardNo();
		} else if(ticketPrint instanceof MemberRightsPackagePrint){
			cardNo = ((MemberRightsPackagePrint) ticketPrint).getMemberRightsPackagePrintRequest().getCardNo();
		} else if(ticketPrint instanceof MemberOpenCardPrint){
			cardNo = ((MemberOpenCardPrint) ticketPrint).getMemberOpenCardPrintRequest().getCardNo();
		} else if (ticketPrint instanceof  MemberOperationPrint){
			cardNo = ((MemberOperationPrint) ticketPrint).getMemberOperationPrintRequest().getCardNo();
		} else if(ticketPrint instanceof BillTicketPrint){
			cardNo = ((BillTicketPrint)ticketPrint).getOrderSale().getCardNo();
		}
		// Masking goes through DesensitizationUtil.encryptBankAcct. When no class matched, the
		// single-space default is passed to it as well.
		return desensitized?DesensitizationUtil.encryptBankAcct(cardNo):cardNo;
	}

}
