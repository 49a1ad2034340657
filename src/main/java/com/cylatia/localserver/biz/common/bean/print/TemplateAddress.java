/*
 * Serializable holder pairing a receipt kind and paper-size code with a template URL.
 */
package com.cylatia.localserver.biz.common.bean.print;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Constructor arguments follow field order: kind, size code, url.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TemplateAddress implements Serializable {
    private static final long serialVersionUID = 1978862407536848197L;

    /***********打印小票**************/
    //1点单,2结账
    private Integer cateSubDetailId;
    //纸张大小1:58mm;2:80mm
    private Long temType;
    //模板地址
    private String url;
}
