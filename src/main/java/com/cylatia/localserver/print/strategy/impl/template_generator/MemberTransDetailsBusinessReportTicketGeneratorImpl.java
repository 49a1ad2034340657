/*
 * Renders member transaction details onto a ticket, one block per transaction, in one of two modes
 * chosen by the response's reprint flag. In reprint mode, two trailing rows already in the list
 * are dropped through removeLast4Elements, the title becomes 会员交易对账单, and each block ends with
 * point rows. Otherwise the title is [会员交易明细] and each block shows balance and point changes. For
 * each transaction, isRefund decides whether the amount and point rows use refund labels. All rows
 * are appended to the list passed in, in call order.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberTransDetail;
import com.cylatia.localserver.print.response.MemberTransDetailsPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class MemberTransDetailsBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    
    /**
     * Passed as the first argument of every content row, so all rows of this report share one
     * value.
     */
    private static final Integer DEFAULT_WIDTH = 200;

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint print, List<TemplateRow> newTemplateRowList) {

        // The reprint flag is read with Boolean.TRUE.equals, so a null flag falls back to the
        // regular detail layout; the response itself and its result list are used unchecked and
        // must be present.
        MemberTransDetailsPrintResponse response = BaseUtil.toJavaBean(print.getBusinessFormRequest().getResponse(), MemberTransDetailsPrintResponse.class);

        // 判断响应实体中的reprint字段是否为true，为true则代表是补打会员交易单，需要删除末尾的行，并且标题改成会员交易对账单
        // 否则保留末尾的行，即是常规地打印会员交易明细单
        if (Boolean.TRUE.equals(response.getRePrint())) {
            // 删除末尾的行
            removeLast4Elements(newTemplateRowList);
            // 会员交易对账单
            TemplateTicketUtils.createLeftCenterTitleRow("会员交易对账单", true, newTemplateRowList);
        } else {
            // [会员交易明细]
            TemplateTicketUtils.createLeftCenterTitleRow("[会员交易明细]", true, newTemplateRowList);
        }


        // 获取交易明细列表
        List<MemberTransDetail> list = response.getResultList();

        // 遍历集合
        for (MemberTransDetail memberTransDetail : list) {

            TemplateTicketUtils.createSeparatorRow(newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易类型:", memberTransDetail.getTransTypeStr(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易流水号:", memberTransDetail.getTransOrderNo(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易时间:", memberTransDetail.getTransTime() + "", newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易操作人员:", memberTransDetail.getOperator(), newTemplateRowList);

            // A missing link id prints an empty value instead of going through concatenation.
            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易关联单号:", memberTransDetail.getLinkTransId() == null ? "" : memberTransDetail.getLinkTransId() + "", newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易卡号:", memberTransDetail.getCardNo(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "会员姓名:", memberTransDetail.getCustomerName(), newTemplateRowList);

            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "会员手机:", memberTransDetail.getCustomerPhone(), newTemplateRowList);

            // Refund and non-refund transactions print the same three amount fields (total, cash
            // card value and gift card value), only under different labels.
            if (isRefund(memberTransDetail.getTransType())) {
                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "退款金额:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "退款现金卡值:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransMoneyAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "退款赠送卡值:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransGiveAmount()) + "元", newTemplateRowList);
            } else {
                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "消费金额:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易现金卡值:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransMoneyAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易赠送卡值:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getTransGiveAmount()) + "元", newTemplateRowList);
            }

            // 当reprint是true则代表是补打会员交易对账单，不显示积分变动及交易余额变动
            if (Boolean.TRUE.equals(response.getRePrint())) {
                // changePointType为1表示增加积分，否则为减少积分
                if (isRefund(memberTransDetail.getTransType())) {
                    // A refund prints only 退积分: transPoint when changePointType is not 1,
                    // otherwise 0. For example, type 2 with 10 points prints 10, while type 1
                    // prints 0.
                    TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "退积分:", "" +
                            BigDecimalUtils.stripTrailingZeros(memberTransDetail.getChangePointType() == 1 ? BigDecimal.ZERO : memberTransDetail.getTransPoint()), newTemplateRowList);
                } else {
                    // A non-refund prints both point rows, and exactly one of them carries
                    // transPoint. With changePointType 1 and 10 points, 赠积分 shows 10 and 扣积分 shows
                    // 0; with any other type the two values swap.
                    TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "赠积分:", "" +
                            BigDecimalUtils.stripTrailingZeros(memberTransDetail.getChangePointType() == 1 ? memberTransDetail.getTransPoint() : BigDecimal.ZERO), newTemplateRowList);

                    TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "扣积分:", "" +
                            BigDecimalUtils.stripTrailingZeros(memberTransDetail.getChangePointType() == 1 ? BigDecimal.ZERO : memberTransDetail.getTransPoint()), newTemplateRowList);
                }

            } else {
                // Regular mode shows the balance change and point change instead of the point
                // rows; only the balance gets a 元 suffix.
                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易余额变动:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getBalanceChange()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易积分变动:", BigDecimalUtils.stripTrailingZeros(memberTransDetail.getPointChange()) + "", newTemplateRowList);
            }

            // The remark row closes every block in both modes.
            TemplateTicketUtils.createBusinessContentRow(DEFAULT_WIDTH, "交易备注:", memberTransDetail.getTransRemark(), newTemplateRowList);

        }

    }

    /**
     * Returns true only when the code equals one of the five refund codes of MemberTransTypeEnum;
     * Objects.equals lets a null type be compared without throwing.
     */
    private static Boolean isRefund(Integer transTypeStr) {
        return Objects.equals(MemberTransTypeEnum.RECHARGE_REFUND.getCode(), transTypeStr)
                || Objects.equals(MemberTransTypeEnum.BALANCE_REFUND.getCode(), transTypeStr)
                || Objects.equals(MemberTransTypeEnum.CONSUME_REFUND.getCode(), transTypeStr)
                || Objects.equals(MemberTransTypeEnum.ACTIVITY_GIFT_REFUND.getCode(), transTypeStr)
                || Objects.equals(MemberTransTypeEnum.ACTIVITY_EXCHANGE_REFUND.getCode(), transTypeStr);
    }

    /**
     * Despite its name, it clears only the last two elements, and only when the list holds at
     * least four. A list of 6 has indices 4 and 5 cleared, leaving 4 elements, while a list of 3
     * is left as is.
     */
    private static void removeLast4Elements(List<?> list) {
        if (list.size() >= 4) {
            list.subList(list.size() - 2, list.size()).clear();
        }
    }
}
