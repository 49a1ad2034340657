package com.cylatia.localserver.order.vo.report;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 报表商品明细
 */
@Data
public class GoodsDetailReportResponse implements Serializable {

    /**
     * 商品明细列表
     */
    private List<GoodsDetail> resultList;

}
