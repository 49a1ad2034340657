/*
 * Serializable Lombok bean pairing a pay subject's code, name, amount and points with protected
 * response fields.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.DecimalMin;

import lombok.Data;

@Data
public class PaySubjectVo implements Serializable {

    private static final long serialVersionUID = -2614245815437651649L;

    protected String code;

    protected String message;

    protected Boolean success;

    protected String traceId;

    private String paySubjectCode;

    private String paySubjectName;

    /**
     * Bean Validation rejects a negative amount; zero and null both pass.
     */
    @DecimalMin(value = "0", message = "支付不能小于0")
    private BigDecimal payAmount;

    private BigDecimal transPoint;
}
