/*
 * Bundles what a table merge passes to the KDS: the source order number, the target order, both
 * tables and a free-text remark.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates only getters and setters, so instances compare by identity.
 */
@Getter
@Setter
public class KdsMergeTableDto {

    /**
     * 附加信息
     */
    private String remark;

    /**
     * 原单号
     */
    private String sourceOrderNo;

    /**
     * 新订单
     */
    private OrderMaster targetOrder;

    /**
     * 原桌台
     */
    private TableInfo sourceTable;

    /**
     * 新桌台
     */
    private TableInfo targetTable;
}
