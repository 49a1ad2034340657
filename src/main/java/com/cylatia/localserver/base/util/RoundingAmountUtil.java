/*
 * Works out how much of a bill amount is dropped under the organisation's bill rounding mode. It
 * also answers whether rounding is on, whether it applies automatically, and which payment methods
 * it covers. Every method reads the current org parameters through BizBaseUtil on each call and
 * keeps no state.
 */
package com.cylatia.localserver.base.util;

import com.cylatia.localserver.base.enums.BillRoundModeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.IEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RoundingAmountUtil {
    /**
     * 计算舍零金额
     */
    public static BigDecimal calcRoundingAmount(BigDecimal amount) {
        if (!isRoundingModel()) {
            return BigDecimal.ZERO;
        }
        // A mode code with no matching BillRoundModeEnum gives null, so no amount is dropped.
        BillRoundModeEnum enumByCode = IEnum.getEnumByCode(BillRoundModeEnum.class, BizBaseUtil.getOrgParamValue(OrgParamEnum.BILL_ROUNDING_MODE.getCode()));
        if (enumByCode == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal subAmount = null;
        switch (enumByCode) {
            case DOWN_JIAO:
                // 所有值向下取整到最近的一角钱。例如，0.06变为0.0，0.08也变为0.0
                subAmount = amount.setScale(1, RoundingMode.DOWN);
                break;
            case DOWN_YUAN:
                // 所有值都被截断为整数（向0取整），小数部分直接丢弃。
                subAmount = amount.setScale(0, RoundingMode.DOWN);
                break;
            default:
                return BigDecimal.ZERO;
        }
        // The result is the part cut off: for 12.38, DOWN_JIAO keeps 12.3 and returns 0.08, while
        // DOWN_YUAN keeps 12 and returns 0.38; RoundingMode.DOWN cuts toward zero, so -12.38 under
        // DOWN_JIAO returns -0.08.
        return amount.subtract(subAmount);
    }

    public static boolean isAutoRoundingAmount() {
        // Rounding is automatic only while it is active and the AUTO_CHECK_PAYMENT_ZERO_RULE value
        // is anything other than the string "1", null included.
        return !"1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.AUTO_CHECK_PAYMENT_ZERO_RULE.getCode())) && isRoundingModel();
    }

    public static boolean isRoundingModel() {
        return BillRoundModeEnum.isRounding(BizBaseUtil.getOrgParamValue(OrgParamEnum.BILL_ROUNDING_MODE.getCode()));
    }


    public static boolean checkPaySubject(String payMethod) {
        List<String> paySubjectCodeList = RoundingAmountUtil.roundingRuleToPaySubjectCode(BizBaseUtil.getOrgParamValue(OrgParamEnum.ROUNDING_RULE_PAYMENT_METHOD.getCode()));
        // Matches by exact string equality against the codes mapped from the configured list.
        return paySubjectCodeList.contains(payMethod);
    }

    public static List<String> roundingRuleToPaySubjectCode(String roundingRule) {
        List<String> paySubjectCodeList = new ArrayList<>();
        if (StringUtils.isBlank(roundingRule)) {
            return paySubjectCodeList;
        }
        // Entries are not trimmed, so "0, 2" yields only the cash code; unknown entries are
        // skipped and repeated entries are added again, while "0,2" maps to the CASH and
        // MEMBERSHIP_CARD codes in that order.
        for (String code : roundingRule.split(",")) {
            switch (code) {
                case "0":
                    paySubjectCodeList.add(PaySubjectCategoryEnum.CASH.getCode());
                    break;
                case "1":
                    paySubjectCodeList.add(PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());
                    break;
                case "2":
                    paySubjectCodeList.add(PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode());
                    break;
                case "3":
                    paySubjectCodeList.add(PaySubjectCategoryEnum.OTHER_WAY.getCode());
                    break;
                case "4":
                    paySubjectCodeList.add(PaySubjectCategoryEnum.BANK_CARD.getCode());
                    break;
            }
        }
        return paySubjectCodeList;
    }

}
