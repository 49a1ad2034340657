/*
 * Carries the orders to print on a bill and the flags steering the printout: reprint, reprint-all,
 * invoice code, payment link, table code and specified print type. Field initializers give the
 * defaults for the no-argument constructor; the two argument constructors pass device type and
 * serial number to PrintRequest.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @Function 订单打印参数
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BillPrintRequest extends PrintRequest {

    /**
     * 打印的订单信息
     */
    private List<PrintOrderDetail> orderDetails = new ArrayList<PrintOrderDetail>();

    /**
     * Primitive, so it defaults to false and cannot be null.
     */
    private boolean reprint;

    /*
    补打指定数据(0 否 1 是)
     */
    private Integer reprintAll = YesNoEnum.NO.getCode();

    /*
     * 支付链接
     */
    private String payUrl;

    /*
    打印发票代码
     */
    private Integer printInvoiceCode = YesNoEnum.YES.getCode();

    /**
     * 表台编号，堂食：表台号，类型：字符串
     */
    private String tableCode;

    /*
    指定打印类型
     */
    private Integer specifiedPrint = SpecifiedPrintEnum.DEFAULT.getCode();

    public BillPrintRequest(Integer deviceType, String serialNo, List<PrintOrderDetail> orderDetails, Boolean reprint, Integer reprintAll, Integer printInvoiceCode) {
        super(deviceType, serialNo);
        this.orderDetails = orderDetails;
        // Unboxes the Boolean, so a null reprint argument throws NullPointerException.
        this.reprint = reprint;
        // Overwrites the NO and YES defaults with the arguments, even when they are null; the
        // four-argument constructor keeps both defaults.
        this.reprintAll = reprintAll;
        this.printInvoiceCode = printInvoiceCode;
        this.specifiedPrint = SpecifiedPrintEnum.DEFAULT.getCode();
    }


    /**
     * @param orderDetails 打印的订单
     * @param reprint      是否是补打订单
     */
    public BillPrintRequest(Integer deviceType, String serialNo, List<PrintOrderDetail> orderDetails, boolean reprint) {
        super(deviceType, serialNo);
        this.orderDetails = orderDetails;
        this.reprint = reprint;
        this.specifiedPrint = SpecifiedPrintEnum.DEFAULT.getCode();
    }

}
