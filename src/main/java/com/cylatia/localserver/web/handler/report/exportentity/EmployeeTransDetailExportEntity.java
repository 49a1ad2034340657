/*
 * Describes one row of an employee transaction-detail export. Each field with ExcelProperty is a
 * sheet column titled by that annotation's value, and Lombok generates the accessors. getAttrMap
 * reads those annotations by reflection to map column titles back to field names.
 */
package com.cylatia.localserver.web.handler.report.exportentity;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Data
public class EmployeeTransDetailExportEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 交易时间
     */
    @ExcelProperty(value = "消费时间")
    private Long transTime;

    /**
     * 消费门店
     */
    @ExcelProperty(value = "消费门店")
    private String transOrgName;

    /**
     * 流水号
     */
    @ExcelProperty(value = "账单号")
    private String transOrderNo;

    /**
     * 客户编码
     */
    @ExcelProperty(value = "客户编码")
    private String companyCode;

    /**
     * 客户名称
     */
    @ExcelProperty(value = "客户名称")
    private String companyName;

    /**
     * 消费金额
     */
    @ExcelProperty(value = "消费金额")
    private BigDecimal orderAmount;

    /**
     * 挂帐消费金额
     */
    @ExcelProperty(value = "挂帐消费金额")
    private BigDecimal holdAmount;

    /**
     * 消费折扣
     */
    @ExcelProperty(value = "消费折扣")
    private BigDecimal discount;

    /**
     * 应收金额
     */
    @ExcelProperty(value = "应收金额")
    private BigDecimal holdActualAmount;

    /**
     * 交易类型
     */
    @ExcelProperty(value = "交易类型")
    private String transStatusStr;
    /**
     * transStatus has no ExcelProperty, so it is not a column and getAttrMap skips it; the
     * exported status column is transStatusStr.
     */
    private Integer transStatus;

    /**
     * 账单截止日
     */
    @ExcelProperty(value = "账单截止日")
    private Long agreedPaymentDate;

    /**
     * 约定收款日
     */
    @ExcelProperty(value = "约定收款日")
    private Long agreedRepaymentEndDay;

    /**
     * 完成收款日
     */
    @ExcelProperty(value = "完成收款日")
    private Long finalPaymentDate;

    /**
     * 已收款金额
     */
    @ExcelProperty(value = "已收款金额")
    private BigDecimal settledAmount;

    /**
     * 未结算金额
     */
    @ExcelProperty(value = "未结算金额")
    private BigDecimal unsettledAmount;

    /**
     * Walks only the fields declared on the runtime class, not inherited ones, and keeps those
     * with ExcelProperty, keyed by the first entry of value(). For this class that gives 15
     * entries, such as 消费时间 to transTime, while serialVersionUID and transStatus are left out. A
     * repeated title would keep the field seen last, and the HashMap keeps no field order.
     */
    public HashMap<String, String> getAttrMap() {
        List<String> filedList = new ArrayList<>();
        HashMap<String, String> nameMap = new HashMap<>();
        Field[] declaredFields = this.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            ExcelProperty annotation = field.getAnnotation(ExcelProperty.class);
            if (annotation != null) {
                String attName = field.getName();
                nameMap.put(annotation.value()[0], attName);
                filedList.add(attName);
            }
        }
        return nameMap;
    }
}
