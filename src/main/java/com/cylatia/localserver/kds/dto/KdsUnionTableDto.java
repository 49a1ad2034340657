package com.cylatia.localserver.kds.dto;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * KDS并台dto
 */
@Getter
@Setter
public class KdsUnionTableDto {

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
     * 新桌台
     */
    private TableInfo targetTable;

}
