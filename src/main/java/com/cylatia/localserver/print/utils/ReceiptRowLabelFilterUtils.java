/*
 * Decides, for each row of a receipt template, whether that row should be dropped before printing.
 * It matches a section label or cell label key against enum keys and checks the order data held in
 * a BillTicketPrint. Every method is static and returns true only when its own label matches and
 * the order state calls for hiding; any other label yields false. A caller can therefore run
 * several filters over the same label and drop the row if any one of them returns true.
 * Configuration switches are read on every call rather than cached here.
 */
package com.cylatia.localserver.print.utils;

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
import com.cylatia.localserver.print.enums.receipt.ReceiptSettingLabelEnum;
import com.cylatia.localserver.print.enums.receipt.ReceiptTemplateCellLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptRowLabelFilterUtils {
    private static final Logger log = LoggerFactory.getLogger(ReceiptRowLabelFilterUtils.class);

    /**
     * mt平台特殊特有/特有字段处理
     *
     * @param templateLabel
     * @param cellLabel
     * @param billTicketPrint
     * @return
     */
    public static boolean mtSpecialLabelFilter(final String templateLabel, final String cellLabel, final BillTicketPrint billTicketPrint) {
        // The constant's code is compared first, so a null platform type gives false rather than
        // an exception; orders on any other platform are never filtered here, whatever the label.
        boolean isMtPlatform = PlatformTypeEnum.MT.getCode().equals(billTicketPrint.getOrderMaster().getPlatformType());
        if (!isMtPlatform) {
            return false;
        }
        // The three amounts are single cells matched against cellLabel, while promotion and pay
        // below are whole sections matched against templateLabel; any one match hides the row for
        // MT orders.
        boolean isMtDeliveryAmount = StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.BILL_DELIVERY_AMOUNT.getKey());
        boolean isMtPackageAmount = StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.BILL_PACKAGE_AMOUNT.getKey());
        boolean isMtOrderTotalAmount = StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.BILL_ORDER_TOTAL_AMOUNT.getKey());
        // mt平台订单隐藏优惠和支付信息
        boolean seperatorPromotion = StringUtils.equals(templateLabel, ReceiptSettingLabelEnum.PROMOTION.getKey());
        boolean seperatorPay = StringUtils.equals(templateLabel, ReceiptSettingLabelEnum.PAY.getKey());
        return seperatorPromotion || seperatorPay || isMtDeliveryAmount || isMtPackageAmount || isMtOrderTotalAmount;
    }

    /**
     * 商品列表为空或首尾商品均无条形码时，条形码条目不保留
     *
     * @param cellLabel
     * @param billTicketPrint
     */
    public static boolean barcodeLabelFilter(final String cellLabel, final BillTicketPrint billTicketPrint) {
        // Only the first and last details are inspected. For example, three items where only the
        // middle one has a barcode still return true and the row is dropped. With a single item,
        // first and last are the same element.
        if (StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.OTHER_BARCODE.getKey())) {
            List<PrintOrderDetail> orderDetailList = billTicketPrint.getOrderDetailList();
            // A null or empty list also drops the row, and it keeps the last-index lookup below
            // from ever running on an empty list.
            if (CollectionUtils.isEmpty(orderDetailList)) {
                return true;
            } else if (StringUtils.isEmpty(orderDetailList.get(orderDetailList.size() - 1).getBarcode())
                    && StringUtils.isEmpty(orderDetailList.get(0).getBarcode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 供单筛选配送时间:
     * 堂食时隐藏此配置项
     *
     * @param cellLabel
     * @param print
     */
    public static boolean expectDeliveryTimeLabelFilter(final String cellLabel, final BillTicketPrint print) {
        if (StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.BILL_EXPECT_DELIVERY_TIME.getKey())) {
            final OrderMaster orderMaster = print.getOrderMaster();
            // Only the in-dine business type hides the expected delivery time; a null business
            // type compares false and keeps the row.
            if (BusinessTypeEnum.IN_DINE.getCode().equals(orderMaster.getBusinessType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发票码筛选,结账小票
     *
     * @param label
     * @param billTicketPrint
     * @return
     */
    public static boolean invoiceCodeLabelFilterByBill(final String label, final BillTicketPrint billTicketPrint) {
        // Read before the label test, so the print extension is dereferenced for every label, not
        // only the invoice one.
        final boolean reprint = billTicketPrint.getBillTicketPrintExt().isReprint();
        if (StringUtils.equals(label, ReceiptTemplateCellLabelEnum.OTHER_ELECTRONIC_INVOICE.getKey())) {
            // All switches are read before branching and the branches are tried in order, so the
            // applet rule wins even on a reprint.
            final boolean originIsDisplayCode = ParamConfigUtils.isPosDisplayInvoiceQRCode();
            final Integer originNextOrder = BizBaseUtil.getBillTicketInvoiceQRCodeSwitch();
            // 重打时的发票码打印设置
            final Integer printInvoiceCode = billTicketPrint.getBillTicketPrintExt().getPrintInvoiceCode();
            final Integer clientType = billTicketPrint.getClientType();
            // 小程序点餐是否打印到小票
            final boolean applet_print_invoice = ParamConfigUtils.onlineCheckoutPrintInvoiceCode();
            /*1.小程序点餐未开启时不打印发票二维码*/
            if (ClientTypeEnum.isApplet(clientType) && !applet_print_invoice) {
                return true;
                /*2.重打时设置不打印*/
            } else if (reprint && YesNoEnum.NO.getCode().equals(printInvoiceCode)) {
                return true;
                /*3.非重打时按"小票中是否显示发票二维码"配置*/
            } else if (!reprint && originIsDisplayCode && (YesNoEnum.NO.getCode().intValue() == originNextOrder.intValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发票码筛选,外卖顾客小票
     *
     * @param label
     * @param billTicketPrint
     * @return
     */
    public static boolean invoiceCodeLabelFilterByTakeoutBill(final String label, final BillTicketPrint billTicketPrint) {
        final boolean reprint = billTicketPrint.getBillTicketPrintExt().isReprint();
        if (StringUtils.equals(label, ReceiptTemplateCellLabelEnum.OTHER_ELECTRONIC_INVOICE.getKey())) {
            // 外卖出单小票不打印
            if (OrderPassEnum.OUT.getCode().equals(billTicketPrint.getOrderMaster().getOrderPass())) {
                return true;
            }
            // 重打时按打印设置,非重打时按外卖顾客小票打印二维码配置
            final boolean takeoutCustomerPrintQRCode = ParamConfigUtils.takeoutCustomerPrintQRCode();
            final Integer printInvoiceCode = billTicketPrint.getBillTicketPrintExt().getPrintInvoiceCode();
            // Same reprint rule as the bill filter; otherwise a first print keeps the code only
            // when the takeout customer QR code switch is on.
            if (reprint && YesNoEnum.NO.getCode().equals(printInvoiceCode)) {
                return true;
            } else if (!reprint && !takeoutCustomerPrintQRCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 会员信息展示的筛选
     *
     * @param templateLabel
     * @param orderSale
     * @return
     */
    public static boolean cardInfoLabelFilter(final String templateLabel, final OrderSale orderSale) {
        // Hides the member section when the card transaction remark is null or empty; other
        // section labels are always kept.
        return StringUtils.equals(templateLabel, ReceiptSettingLabelEnum.MEMBER.getKey()) && StringUtils.isEmpty(orderSale.getCardTransAfterRemark());
    }


    /**
     * 单据备注
     *
     * @param cellLabel
     * @param billTicketPrint
     * @return
     */
    public static boolean wholeOrderRemarkLabelFilter(final String cellLabel, final BillTicketPrint billTicketPrint) {
        OrderMaster orderMaster = billTicketPrint.getOrderMaster();
        // The order master is fetched for any label; the remark row is dropped when the order
        // remark is null or empty.
        return StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.BILL_ORDER_REMARK.getKey()) && StringUtils.isEmpty(orderMaster.getOrderRemark());
    }

    /**
     * 渲染单据原券的筛选
     *
     * @param cellLabel
     * @param billTicketPrint
     * @return
     */
    public static boolean couponCountLabelFilter(final String cellLabel, final BillTicketPrint billTicketPrint) {
        final List<PrintOrderPay> payList = billTicketPrint.getOrderPayList();
        // Unlike the other filters, the list check comes before the label test, so with no
        // payments the coupon row is kept.
        if (CollectionUtils.isEmpty(payList)) {
            return false;
        }
        // Sums the gift item counts of all payments starting from 0. For example, counts 0 and 2
        // give 2 and keep the row, while all zeros give 0, which is below 1 and drops it.
        final Integer giftItemCount = payList.stream().map(PrintOrderPay::getGiftItemCount).reduce(0, Integer::sum);
        return StringUtils.equals(cellLabel, ReceiptTemplateCellLabelEnum.ORDER_COUPON_CNT.getKey()) && giftItemCount < 1;
    }
}
