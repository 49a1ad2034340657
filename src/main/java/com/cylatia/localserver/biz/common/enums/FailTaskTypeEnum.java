package com.cylatia.localserver.biz.common.enums;

/**
 * 失败任务类型
 */
public enum FailTaskTypeEnum {
    // 清台任务
    QT(1, "清台"),
    // 换台任务
    HT(2,"换台"),
    // 小程序订单处理结果
    ORDER_HANDLE_RESULT(3,"通知小程序订单处理结果"),
    // 小程序结算
    PAY_RESULT(4, "通知小程序结账完成"),
    // 小程序 订单上传成功 回调订单中心
    ORDER_UPLOAD_SUCCESS_CALLBACK(5, "订单上传成功回调订单中心"),
    // 日结 营业日上传
    WORK_DATE_UPLOAD(6, "营业日上传"),
    // 日结 订单上传
    ORDER_RJ_UPLOAD(7, "订单日结上传订单中心"),
    // 日结 操作后订单上传
    ORDER_OP_UPLOAD(71, "操作后订单上传订单中心"),
    // 接单
    ACCEPT_ORDER(8, "回写接单"),
    // 打印
    PRINT_CALL_BACK(9, "回调打印状态"),
    // 更新营业日期
    UPDATE_WORK_DATE(10, "更新营业日期"),
    // 外卖制作完成通知
    TAKEOUT_COMPLETE(11, "外卖制作完成通知"),
    // kds屏幕参数上传
    KDS_SCREEN_PARAM(12, "KDS屏幕参数上传"),
    /**
     * Shares its description with KDS_SCREEN_PARAM, so desc cannot tell the two apart. Use the
     * code.
     */
    KDS_SCREEN_DETAIL(16, "KDS屏幕参数上传"),
    // 沽清 日结
    SOLD_OUT_DAILY_SETTLEMENT(13, "沽清-日结"),
    // kds档口参数上传
    KDS_SCREEN_DETAIL_ALLOT(14, "KDS档口参数上传"),
    // 押金
    CASH_PLEDGE_UPLOAD(15, "押金上传");

    /**
     * Codes do not follow declaration order: 71 comes after 7, and 16 before 13. Match by code.
     */
    private final Integer code;

    private final String desc;

    FailTaskTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
