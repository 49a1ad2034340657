/*
 * Serializable holder linking a receipt code and paper-width code to a template URL.
 */
package com.cylatia.localserver.biz.common.bean.print;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * All-args constructor takes receiptCode, receiptWidth, url in this order; reordering fields
 * changes it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TemplateAddressV2 implements Serializable {
    private static final long serialVersionUID = 1978862407536848197L;

    /**
     * 1 预结算单
     * 2 取单截图
     */
    private Integer receiptCode;
    /**
     * 纸张大小 1:57.5 mm;
     * 2:76mm
     * 3:80mm
     */
    private Long receiptWidth;
    /**
     * 模板地址
     */
    private String url;
}
