/*
 * Carries the order key and table name that tie an operate record to a transaction or a lookup.
 */
package com.cylatia.localserver.biz.common.common.operator;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OperateLogKeyword {

    // 操作记录的关键字，记录和这次交易相关的操作，订单号或者是相关查询的key值等
    // 订单号
    private String orderKey;

    // 餐桌的编号，交易的时候需要录入关键字
    private String tableName;

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOrderKey() {
        return this.orderKey;
    }

    public String getTableName() {
        return this.tableName;
    }

    /**
     * Reflection-based JSON-style output lists each field by name, null ones too.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.JSON_STYLE);
    }
}
