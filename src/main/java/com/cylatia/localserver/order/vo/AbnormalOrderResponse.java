/*
 * Carries one abnormal-order detection result: bill number, order number, table occupation,
 * business type and abnormality type. Every field starts with a default, so a getter returns null
 * only when a setter was given null.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;

/**
 * @Description: 异常单据检测
 **/
public class AbnormalOrderResponse {

    /**
     * Bill and order numbers start as empty strings rather than null.
     */
    private String billNo = "";

    private String orderNo = "";

    /**
     * Defaults to the code of YesNoEnum.NO until set.
     */
    private Integer occupyTable = YesNoEnum.NO.getCode();

    /**
     * Defaults to the MEAL business type code.
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();

    /**
     * Defaults to the REV_CHECK_OUT abnormality code.
     */
    private Integer type = AbnormalTypeEnum.REV_CHECK_OUT.getCode();

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setOccupyTable(Integer occupyTable) {
        this.occupyTable = occupyTable;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOccupyTable() {
        return occupyTable;
    }

    public Integer getBizType() {
        return bizType;
    }

    public Integer getType() {
        return type;
    }
}
