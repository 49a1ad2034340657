/*
 * Builds the name shown on one payment row of a bill. It uses the promotion name when the payment
 * carries a positive promotion id, and the pay subject name otherwise. When the multi-member bill
 * setting is on, membership-card payments get their desensitized card number appended in brackets.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class PaySubjectNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderPay> {

    @Override
    public String getShowText(PrintOrderPay pay, Integer templateCellType, TemplateCell templateCell) {

        String paySubjectName = pay.getPaySubjectName();

        // A null, zero or negative promotion id falls back to the pay subject name.
        String showName = pay.getPromotionId() != null && pay.getPromotionId() > 0 ? pay.getPromotionName() : paySubjectName;

        StringBuilder builder = new StringBuilder(showName);
        // 多会员卡打印账单
        if (ParamConfigUtils.printingBillsForMultipleMembers()) {
            String memberCardNo = DesensitizationUtil.encryptBankAcct(pay.getMemberCardNo());
            // The suffix is added only for the two membership-card group codes, and only when
            // desensitizing yields a non-empty number. The printed form is name[number].
            if (StringUtils.isNotEmpty(memberCardNo)
                    && (PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(pay.getPaySubjectGroupCode())
                    || PaySubjectCategoryEnum.TRIPARTITE_MEMBERSHIP_CARD.getCode().equals(pay.getPaySubjectGroupCode()))) {
                builder.append("[")
                        .append(memberCardNo)
                        .append("]");
            }
        }

        return builder.toString();
    }

}
