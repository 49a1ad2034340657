/*
 * Supplies the customer-phone label on a bill ticket. The number comes from the order master and
 * is masked through DesensitizationUtil.mobileEncrypt only when the template cell asks for
 * masking.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * customerPhone 顾客手机
 *
 */
public class CustomerPhoneLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // 顾客手机
        String customerPhone = ticketPrint.getOrderMaster().getUserPhone();
        // The cell's masking flag decides the output. Any value other than the YES code prints the
        // number exactly as stored.
        int desensitFlag = templateCell.getDesensitFlag();
        if (YesNoEnum.YES.getCode().equals(desensitFlag)){
            // 需要脱敏处理
            customerPhone = DesensitizationUtil.mobileEncrypt(customerPhone);
        }
        return customerPhone;
    }
}
