/*
 * Holds the data for moving selected goods from one order and table to another for the KDS: the
 * goods list, target order, source order number, source and target tables, an attached remark and
 * an order remark. Callers fill it through plain setters and read it back through matching
 * getters, with no validation or copying in between.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;

import java.util.List;

/**
 * The accessors are written by hand and there is no equals or hashCode, so instances compare by
 * identity.
 */
public class KdsTransferGoodsDto {

    /**
     * 转台商品
     */
    private List<GoodsDetail> transferGoodsList;

    /**
     * 新订单
     */
    private OrderMaster targetOrder;
    /**
     * 原单号
     */
    private String sourceOrderNo;

    /**
     * 原桌台
     */
    private TableInfo sourceTable;

    /**
     * 新桌台
     */
    private TableInfo targetTable;

    /**
     * 附加信息
     */
    private String remark;

    /**
     * 订单备注
     */
    private String orderRemark;

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceOrderNo(String sourceOrderNo) {
        this.sourceOrderNo = sourceOrderNo;
    }

    public void setSourceTable(TableInfo sourceTable) {
        this.sourceTable = sourceTable;
    }

    public void setTargetOrder(OrderMaster targetOrder) {
        this.targetOrder = targetOrder;
    }

    public void setTargetTable(TableInfo targetTable) {
        this.targetTable = targetTable;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through
     * getTransferGoodsList.
     */
    public void setTransferGoodsList(List<GoodsDetail> transferGoodsList) {
        this.transferGoodsList = transferGoodsList;
    }

    public List<GoodsDetail> getTransferGoodsList() {
        return transferGoodsList;
    }

    public String getSourceOrderNo() {
        return sourceOrderNo;
    }

    public OrderMaster getTargetOrder() {
        return targetOrder;
    }

    public TableInfo getSourceTable() {
        return sourceTable;
    }

    public TableInfo getTargetTable() {
        return targetTable;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderRemark() {
        return orderRemark;
    }
}
