/*
 * Decides which template rows to drop from bill-style tickets, where a true result from
 * rowLabelFilter removes the row. It first applies checks common to every ticket type (card info,
 * coupon count, delivery fields, barcode), then checks for the given type: the QR code on prepare
 * tickets, the invoice QR on bill tickets, and the invoice QR plus platform-specific amount rows
 * on takeout tickets. Settings are read from ParamConfigUtils and BizBaseUtil on each call, so
 * configuration changes take effect on the next row.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.enums.receipt.ReceiptTemplateCellLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRowContext;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Reuses the rendering of StandardRowHandlerStrategy and changes only which rows are kept.
 */
@Slf4j
public class BillTicketPrintRowHandlerStrategy extends StandardRowHandlerStrategy {

    @Override
    public boolean rowLabelFilter(String linkField, Object printObject, TemplateRowContext templateRowContext, Integer ticketPrintType) {
        // The print object must be a BillTicketPrint, otherwise the cast throws
        // ClassCastException.
        BillTicketPrint billTicketPrint = (BillTicketPrint) printObject;
        // 无会员时过滤卡信息
        if (cardInfoLabelFilter(linkField, billTicketPrint.getOrderSale())) {
            return true;
        }
        // The checks run in order and the first one that matches drops the row, so a later check
        // never sees that row.
        if (couponCountLabelFilter(linkField, billTicketPrint)) {
            return true;
        }
        if (expectDeliveryTimeLabelFilter(linkField, billTicketPrint)) {
            return true;
        }
        if (barcodeLabelFilter(linkField, billTicketPrint)) {
            return true;
        }

        // For prepare tickets only the PARAM_QRCODE row can be dropped here, and only when bill QR
        // printing is turned off; every other row is kept.
        if (PrintTicketTypeEnum.PREPARE.getType().equals(ticketPrintType)) {
            return !ParamConfigUtils.isBillPrintQRCode() && StringUtils.equals(linkField, TemplateRowLabelEnum.PARAM_QRCODE.getKey());
        } else if (PrintTicketTypeEnum.BILL.getType().equals(ticketPrintType)) {
            // Bill tickets are filtered only by the invoice QR rule.
            return invoiceCodeLabelFilterByBill(linkField, billTicketPrint);
        } else if (PrintTicketTypeEnum.isTakeoutTicket(ticketPrintType)) {
            // 外卖小票
            if (invoiceCodeLabelFilterByTakeoutBill(linkField, billTicketPrint)) {
                return true;
            }
            // Takeout rows that pass the invoice check still go through the platform-specific
            // amount filter.
            if (mtSpecialLabelFilter(linkField, billTicketPrint)) {
                return true;
            }
        }
        // Any other ticket type keeps every row that passed the common checks.
        return false;
    }

    /**
     * For MT platform orders this drops the delivery amount, package amount and total consumption
     * rows together with three split lines; orders from other platforms keep them.
     */
    private static boolean mtSpecialLabelFilter(String linkField, BillTicketPrint billTicketPrint) {
        // Calling equals on the enum code means a null platform type simply fails the comparison,
        // but getOrderMaster must not return null.
        if (!PlatformTypeEnum.MT.getCode().equals(billTicketPrint.getOrderMaster().getPlatformType())) {
            return false;
        }
        // 配送金额分割线
        boolean deliveryAmountLineFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.DELIVERY_AMOUNT_SPLIT_LINE.getKey());
        // 配送金额
        boolean deliveryAmountFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.DELIVERY_AMOUNT.getKey());
        // 包装金额
        boolean packageAmountFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.PACKAGE_AMOUNT.getKey());
        // 消费总金额
        boolean consumeTotalAmountFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.CONSUME_TOTAL_AMOUNT.getKey());
        // 优惠方式分割线
        boolean promotionMethodLineFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.PROMOTION_METHOD_SPLIT_LINE.getKey());
        // 支付方式信息分割线
        boolean payMethodInfoLineFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.PAY_METHOD_INFO_SPLIT_LINE.getKey());
        return deliveryAmountLineFilter || promotionMethodLineFilter || payMethodInfoLineFilter || deliveryAmountFilter || packageAmountFilter || consumeTotalAmountFilter;
    }

    private boolean barcodeLabelFilter(String linkField, BillTicketPrint billTicketPrint) {
        // Only the barcode row is affected; all other rows return false.
        if (StringUtils.equals(linkField, TemplateRowLabelEnum.PARAM_BAR_CODE.getKey())) {
            // Only the first and last details are checked: with three details where only the
            // middle one has a barcode, the row is still dropped.
            List<PrintOrderDetail> orderDetailList = billTicketPrint.getOrderDetailList();
            // A ticket with no detail lines has nothing to print a barcode for, so the row is
            // dropped.
            if (CollectionUtils.isEmpty(orderDetailList)) {
                return true;
            }
            // 首尾明细都无条码时过滤
            return StringUtils.isEmpty(orderDetailList.get(orderDetailList.size() - 1).getBarcode()) &&
                    StringUtils.isEmpty(orderDetailList.get(0).getBarcode());
        }
        return false;
    }

    /**
     * 外卖订单和期望配送时间单独处理
     * @param linkField
     */
    private boolean expectDeliveryTimeLabelFilter(String linkField, BillTicketPrint billTicketPrint) {
        // The expected delivery time and the three receiver rows share one rule.
        boolean expectDeliveryTimeFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.BILL_EXPECT_DELIVERY_TIME.getKey());
        boolean receiverAddressFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.BILL_RECEIVER_ADDRESS.getKey());
        boolean receiverMobileFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.BILL_RECEIVER_MOBILE.getKey());
        boolean receiverNameFilter = StringUtils.equals(linkField, TemplateRowLabelEnum.BILL_RECEIVER_NAME.getKey());
        if (expectDeliveryTimeFilter|| receiverAddressFilter || receiverMobileFilter || receiverNameFilter) {
            // A row is kept when the order comes from a takeout platform or has the takeaway
            // business type; for example, a dine-in order from a non-takeout platform loses all
            // four rows.
            OrderMaster orderMaster = billTicketPrint.getOrderMaster();
            // 既非外卖平台订单、也非外卖业务订单时过滤
            return !PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType()) && !BusinessTypeEnum.TAKEAWAY.getCode().equals(orderMaster.getBusinessType());
        }
        return false;
    }

    /**
     * Decides whether the invoice QR content row stays on a bill ticket; it is dropped for an
     * applet client when online checkout does not print the code, for a reprint marked not to
     * print it, or on a first print when the POS shows the QR on the bill but the extra invoice QR
     * switch is off.
     */
    private static boolean invoiceCodeLabelFilterByBill(String linkField, BillTicketPrint billTicketPrint) {
        BillTicketPrint.BillTicketPrintExt billTicketPrintExt = billTicketPrint.getBillTicketPrintExt();
        // The reprint flag separates two rules below: a reprint follows its own printInvoiceCode,
        // while a first print follows the POS settings.
        boolean reprint = billTicketPrintExt.isReprint();
        // 结账小票里的二维码
        if (StringUtils.equals(linkField, TemplateRowLabelEnum.PARAM_CONTENT.getKey())) {
            // true-把二维码打印在POS小票
            boolean posDisplayInvoiceQRCode = ParamConfigUtils.isPosDisplayInvoiceQRCode();
            // 是否单独追加发票二维码信息
            Integer billTicketInvoiceQRCodeSwitch = BizBaseUtil.getBillTicketInvoiceQRCodeSwitch();
            // 重打小票是否打印发票二维码
            Integer printInvoiceCode = billTicketPrintExt.getPrintInvoiceCode();
            // 是否打印在线点餐的发票二维码
            boolean onlineCheckoutPrintInvoiceCode = ParamConfigUtils.onlineCheckoutPrintInvoiceCode();
            // The applet rule is checked first, so it drops the row even on a reprint that asks
            // for the code.
            if (ClientTypeEnum.isApplet(billTicketPrint.getClientType()) && !onlineCheckoutPrintInvoiceCode) {
                return true;
            }
            // 重打小票
            if (reprint && YesNoEnum.NO.getCode().equals(printInvoiceCode)) {
                return true;
            }
            // A reprint with printInvoiceCode other than NO skips this block and keeps the row,
            // whatever the POS settings are.
            if (!reprint) {
                // 是否打印在结账小票上
                if (posDisplayInvoiceQRCode) {
                    // 是否单独追加了二维码信息
                    if (YesNoEnum.NO.getCode().intValue() == billTicketInvoiceQRCodeSwitch.intValue()) {
                        // 【POS小票】在结账小票上打印二维码 打开，【POS小票】追加发票二维码信息未打开，即过滤掉追加的二维码
                        return true;
                    }
                }
            }
        }
        // Rows other than PARAM_CONTENT, and any PARAM_CONTENT case that none of the rules above
        // caught, are kept.
        return false;
    }
    /**
     * Same idea for takeout tickets: the invoice QR row is dropped when the order pass is OUT, on
     * a reprint marked not to print, or on a first print when takeout customer QR printing is off.
     */
    private static boolean invoiceCodeLabelFilterByTakeoutBill(String linkField, BillTicketPrint billTicketPrint) {
        BillTicketPrint.BillTicketPrintExt billTicketPrintExt = billTicketPrint.getBillTicketPrintExt();
        boolean reprint = billTicketPrintExt.isReprint();
        if (StringUtils.equals(linkField, TemplateRowLabelEnum.PARAM_CONTENT.getKey())) {
            // 是否把发票二维码打在外卖小票上
            boolean takeoutCustomerPrintQRCode = ParamConfigUtils.takeoutCustomerPrintQRCode();
            // 重打小票是否打印发票二维码
            Integer printInvoiceCode = billTicketPrintExt.getPrintInvoiceCode();

            // The OUT order pass is checked before the reprint flag, so such orders never print
            // the code, even on a reprint.
            if (OrderPassEnum.OUT.getCode().equals(billTicketPrint.getOrderMaster().getOrderPass())) {
                return true;
            }
            // 重打小票且配置为不打印发票二维码时过滤
            if (reprint && YesNoEnum.NO.getCode().equals(printInvoiceCode)) {
                return true;
            }
            // A first print depends only on the takeout customer QR setting, not on the POS bill
            // settings used for bill tickets.
            if (!reprint) {
                // 外卖小票不打印二维码时过滤
                if (!takeoutCustomerPrintQRCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The card info row is dropped when the sale has no customer id, whether that id is null or
     * empty.
     */
    private boolean cardInfoLabelFilter(String linkField, OrderSale orderSale) {
        return StringUtils.equals(linkField, TemplateRowLabelEnum.CARD_INFO.getKey()) &&
                StringUtils.isEmpty(orderSale.getCustomerId());
    }

    /**
     * 过滤掉优惠券Cnt字段，当无优惠券总数量时根据linkField动态剔除
     * @param linkField
     * @param billTicketPrint
     */
    private static boolean couponCountLabelFilter(String linkField, BillTicketPrint billTicketPrint) {
        // Gift item counts are summed over every payment, starting from 0; payments of 2 and 0
        // give 2, and an empty payment list gives 0. The payment list must not be null, and the
        // sum is computed for every row, not only the coupon row.
        Integer couponSum = billTicketPrint.getOrderPayList().stream().map(PrintOrderPay::getGiftItemCount).reduce(0, Integer::sum);
        // The coupon count row is dropped only when that sum is below 1.
        return StringUtils.equals(linkField, ReceiptTemplateCellLabelEnum.ORDER_COUPON_CNT.getKey()) && couponSum < 1;
    }
}
