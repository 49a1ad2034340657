/*
 * Holds everything needed to print a bill ticket for one order: the order's master, sale and
 * status records, its line details, payments and promotions, and an extension object of print
 * options. The request goes to the TicketPrint superclass, and everything else is stored as given.
 * Lombok generates the accessors, and equals/hashCode also include the superclass fields.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class BillTicketPrint extends TicketPrint {

    private static final long serialVersionUID = -1421196960769634408L;
    private OrderMaster orderMaster;

    @Getter
    private OrderSale orderSale;
    private OrderStatus orderStatus;

    private List<PrintOrderDetail> orderDetailList;

    private List<PrintOrderPay> orderPayList;

    @Getter
    private List<PrintOrderPay> promotionList;

    /**
     * Starts as a fresh extension with its defaults, so objects made by the no-arg constructor
     * always have one. The full constructor replaces it with its argument, so passing null leaves
     * it null.
     */
    private BillTicketPrintExt billTicketPrintExt = new BillTicketPrintExt();

    @Data
    @NoArgsConstructor
    public static class BillTicketPrintExt {
        /**
         * One copy unless set otherwise.
         */
        private Integer printCount = 1;

        private BigDecimal packageAmount;

        private OrderRefund refundDetail;

        private OrderDelivery orderDelivery;

        private String payUrl;

        /**
         * Plain boolean defaulting to false, unlike reprintAll just below, which holds a YesNoEnum
         * code defaulting to NO.
         */
        private boolean reprint = false;

        /** 是否补打所有类型的小票 */
        private Integer reprintAll = YesNoEnum.NO.getCode();

        /**
         * Defaults to 1 directly, without a YesNoEnum code as reprintAll uses.
         */
        private Integer printInvoiceCode = 1;

        /** 指定打印机或打印机类型,默认不指定 */
        private Integer specifiedPrint = SpecifiedPrintEnum.DEFAULT.getCode();

        private BigDecimal invoiceAmount;

        private String operatorName;

        private List<OrderPay> originalMemberPayList;

    }

    public BillTicketPrint(BillPrintRequest request, OrderMaster orderMaster, OrderSale orderSale,
                           OrderStatus orderStatus,
                           List<PrintOrderDetail> orderDetailList,
                           List<PrintOrderPay> orderPayList,
                           List<PrintOrderPay> promotionList,
                           BillTicketPrintExt billTicketPrintExt) {
        // Java requires the superclass call first. The order data is then assigned by reference
        // without copying, so later changes to the passed lists show up in this ticket.
        super(request);
        this.orderMaster = orderMaster;
        this.orderSale = orderSale;
        this.orderStatus = orderStatus;
        this.orderDetailList = orderDetailList;
        this.promotionList = promotionList;
        this.orderPayList = orderPayList;
        this.billTicketPrintExt = billTicketPrintExt;
    }
}
