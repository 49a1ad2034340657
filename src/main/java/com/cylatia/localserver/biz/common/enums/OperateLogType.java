package com.cylatia.localserver.biz.common.enums;

/**
 * 操作日志类型（二级分类），每个类型归属一个 OperateBusinessType（一级分类）
 */
public enum OperateLogType implements IEnum {

    DEFAULT("default", "默认", OperateBusinessType.DEFAULT),

    LOGIN("login", "登录", OperateBusinessType.LOGIN),
    LOGOUT("logout", "退出", OperateBusinessType.LOGOUT),

    OPEN_TABLE("open_table", "开台", OperateBusinessType.TABLE),
    CANCEL_OPEN_TABLE("cancel_open_table", "取消开台", OperateBusinessType.TABLE),
    MERGE_TABLE("merge_table", "并台", OperateBusinessType.TABLE),
    CHANGE_TABLE("change_table", "换台", OperateBusinessType.TABLE),
    UNION_TABLE("union_table", "联台", OperateBusinessType.TABLE),
    CANCEL_UNION_TABLE("cancel_union_table", "取消联台", OperateBusinessType.TABLE),

    PLACE_ORDER("place_order", "下单", OperateBusinessType.ORDER),
    MODIFY_ORDER_HEADER_INFO("modify_order_header_info", "修改账单信息", OperateBusinessType.ORDER),
    MODIFY_ORDER_INFO("modify_order_info", "修改订单", OperateBusinessType.ORDER),
    SERVICE_FEE_CHANGE("service_fee_change", "修改服务费", OperateBusinessType.ORDER),
    PAY_ORDRE("pay_ordre", "支付", OperateBusinessType.ORDER),
    CANCLE_PAY_ORDRE("cancle_pay_ordre", "取消支付", OperateBusinessType.ORDER),
    CHECKOUT_ORDER("checkout_order", "结账", OperateBusinessType.ORDER),
    REVERSE_CHECKOUT_ORDER("reverse_checkout_order", "反结账", OperateBusinessType.ORDER),
    REFUND_ORDER("refund_order", "整单退款", OperateBusinessType.ORDER),

    ACTION_BD("action_bd", "补单", OperateBusinessType.FOOD),
    TRANSFER_FOOD("transfer_food", "转菜", OperateBusinessType.FOOD),
    ESTIMATE_CLEARLY("estimate_clearly", "沽清", OperateBusinessType.FOOD),
    CANCLE_ESTIMATE_CLEARLY("cancle_estimate_clearly", "取消沽清", OperateBusinessType.FOOD),
    TASTE_HANDLE_STOP("taste_handle_stop", "停用口味做法", OperateBusinessType.FOOD),
    TASTE_HANDLE_ENABLE("taste_handle_enable", "启用口味做法", OperateBusinessType.FOOD),

    BASE_OPERATE_DAILY_SETTLEMENT("base_operate_daily_settlement", "日结", OperateBusinessType.BASE_OPERATE),
    DATA_SYNC("data_sync", "数据同步", OperateBusinessType.BASE_OPERATE),
    OPEN_BOX("open_box", "开钱箱", OperateBusinessType.BASE_OPERATE),

    KDS_COMPLETE("kds_complete", "KDS划菜", OperateBusinessType.KDS),
    KDS_REVERT("kds_revert", "KDS撤销划菜", OperateBusinessType.KDS),
    ;

    private final String code;
    private final String message;
    private final OperateBusinessType operateBusinessType;

    OperateLogType(String code, String message, OperateBusinessType operateBusinessType) {
        this.code = code;
        this.message = message;
        this.operateBusinessType = operateBusinessType;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public OperateBusinessType getOperateBusinessType() {
        return this.operateBusinessType;
    }
}
