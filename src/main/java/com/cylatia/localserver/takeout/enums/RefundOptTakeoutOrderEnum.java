package com.cylatia.localserver.takeout.enums;

/**
 * @description 外卖退款审核操作类型，同一个值作为 auditResult 发送给订单中心
 */
public enum RefundOptTakeoutOrderEnum {

    /**
     * 同意退款
     */
    Pass(1),

    /**
     * 拒绝退款
     */
    Reject(2);

    private final Integer code;

    RefundOptTakeoutOrderEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
