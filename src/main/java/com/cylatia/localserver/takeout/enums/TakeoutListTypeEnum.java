package com.cylatia.localserver.takeout.enums;

/**
 * @description 外卖订单列表类型，与 OrderMasterDao.listTakeoutOrder 的 takeoutType 分支一致
 */
public enum TakeoutListTypeEnum {

    /**
     * 进行中（待接单、备货中）
     */
    PROCESSING(1),

    /**
     * 已完成（已完成、已取消、已退款、驳回）
     */
    COMPLETED(2),

    /**
     * 等待退款（待审核的退单）
     */
    WAIT_REFUND(3),

    /**
     * 制作完成（配送中）
     */
    MAKE_COMPLETE(4);

    private final Integer code;

    TakeoutListTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
