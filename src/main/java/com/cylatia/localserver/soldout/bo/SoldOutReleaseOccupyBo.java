/*
 * Carries what a release of sold-out occupancy needs: the operator, the business number, the
 * business date and the affected goods list.
 */
package com.cylatia.localserver.soldout.bo;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import lombok.Data;

import java.util.List;

@Data
public class SoldOutReleaseOccupyBo {
    /**
     * 操作人ID
     */
    private String updateBy;
    /**
     * 业务编号
     */
    private String businessNo;
    /**
     * 营业日期
     */
    private Long workDate;
    /**
     * 商品列表
     */
    private List<GoodsDetail> goodsDetails;
}
