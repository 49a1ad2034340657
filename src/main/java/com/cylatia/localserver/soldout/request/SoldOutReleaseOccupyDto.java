/*
 * Data holder for releasing sold-out stock occupied by a transaction, keyed by business number and
 * work date, with the goods lines and operator.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 售罄占用释放参数
 * */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SoldOutReleaseOccupyDto {

    private String updateBy;

    private String businessNo;

    private Long workDate;

    private List<GoodsDetail> goodsDetails;

}
