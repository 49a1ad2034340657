/*
 * Carries the fields of a tax invoice notification, with Lombok generating the accessors and
 * fastjson2 mapping it to and from JSON. Field names serve as JSON keys, except for the invoice
 * title, which is renamed.
 */
package com.cylatia.localserver.biz.common.bean.order;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so adding a
 * field changes both equality and the printed form.
 */
@Data
public class TaxInvoiceNotifyMessage {

    private Long groupId;

    private Long orgId;

    private Long taxInvoiceKey;

    private Long redTaxInvoiceKey;

    private String clientSn;

    private Integer channel;

    //企业税号
    private String taxPayerNum;

    //业务类型
    private Integer businessType;

    //来源类型
    private Integer sourceType;

    private Integer invoiceType;

    private BigDecimal invoiceAmount;

    private BigDecimal taxAmount;
    private BigDecimal noTaxAmount;
    private Integer invoiceStatus;
    private String invoiceUrl;
    private Long expireTime;

    //发票代码
    private String invoiceCode;
    //  发票号码
    private String invoiceNo;
    private String electronicInvoiceNo;
    private Long invoiceDate;
    private String invoiceImageUrl;
    private String invoiceFileUrl;
    private List<String> orderList;
    private Long relationInvoiceKey;
    private List<String> relationOrderList;

    /**
     * fastjson2 reads and writes this field under the JSON key buyerName, so renaming the Java
     * field leaves the JSON key unchanged.
     */
    @JSONField(name = "buyerName")
    private String invoiceTitle;
    private String buyerTaxpayerNum;
    private String buyerAddress;
    private String buyerTel;
    private String buyerBankName;
    private String buyerBankAccount;
}
