/*
 * Adds a default method that links grouped detail lines to a list of changed data ids. Lines are
 * grouped by relationDetailId and each group is cut into batches sized by its first line's
 * standardNum. Batch x gets the x-th changed id as its relationDataId.
 */
package com.cylatia.localserver.service.order.refund;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface AllocationRelationOrderDetails extends RefundBaseService {

    /**
     * Example: ids [A, B] and a group of 5 lines with standardNum 2 give revokeCount 4. The first
     * 4 lines form batches [d1, d2] and [d3, d4]: d1 and d2 get A, d3 and d4 get B, and d5 is left
     * unchanged. A null relationDetailId makes groupingBy throw NullPointerException. A
     * standardNum whose intValue is 0 makes Lists.partition throw IllegalArgumentException.
     */
    default void allocationRelationOrderDetailsByCombines(List<GoodsDetail> goodsDetails, List<Long> changedDetailDataIds) throws Exception {
        int unCheckTimes = changedDetailDataIds.size();
        // 按关联明细ID分组
        Map<Long, List<GoodsDetail>> relationDataId2Guids = goodsDetails.stream().collect(Collectors.groupingBy(GoodsDetail::getRelationDetailId));
        for (Map.Entry<Long, List<GoodsDetail>> entry : relationDataId2Guids.entrySet()) {
            BigDecimal mainStandardQty = entry.getValue().get(0).getStandardNum();
            // 每组最多取 标准数量 * 数据ID个数 条明细
            BigDecimal revokeCount = mainStandardQty.multiply(new BigDecimal(unCheckTimes));
            // 按标准数量分批, 第 x 批关联第 x 个数据ID
            List<List<GoodsDetail>> subBatch = Lists.partition(entry.getValue().stream().limit(revokeCount.intValue()).collect(Collectors.toList())
                    , mainStandardQty.intValue());
            // The limit caps the batch count at the number of ids, so get(finalX) stays in range.
            for (int x = 0; x < subBatch.size(); x++) {
                int finalX = x;
                subBatch.get(x).forEach(f -> f.setRelationDataId(changedDetailDataIds.get(finalX)));
            }
        }
    }
}
