/*
 * Builds the operate-log entry for placing an order, with type PLACE_ORDER and the bill number as
 * the key. The text has the bill number on the first line. The second line lists the goods with ld
 * status 0 as name*qty, joined by 、.
 */
package com.cylatia.localserver.processor.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.OrderOperateRequest;

import java.util.List;
import java.util.stream.Collectors;

public class OrderCreateRecordProcessor extends DefaultHttpOperateRecordProcessor<OrderOperateRequest> {

    @Override
    public OperateLogType getType(OrderOperateRequest request) {
        return OperateLogType.PLACE_ORDER;
    }

    @Override
    public OperateLogKeyword buildKeyword(OrderOperateRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    /**
     * 账单号：AXNN20080415000009
     * 金针菇*1、金针菇*1
     */
    @Override
    public String buildOperateContent(OrderOperateRequest request) {
        StringBuilder sb = new StringBuilder();
        sb.append("账单号：");
        sb.append(request.getBillNo());
        sb.append("\n");
        // Details with any other ld status are left out. If none remain, the text ends right after
        // the newline.
        List<GoodsDetail> cxDetailList = request.getDetailList().stream().filter(d -> d.getLdStatus() == 0).collect(Collectors.toList());
        // Counts the items written, so the separator goes only between them. For example, items A
        // qty 1 and B qty 2 give A*1、B*2.
        int index = 0;
        for (GoodsDetail detail : cxDetailList) {
            if(index > 0){
                sb.append("、");
            }
            sb.append(detail.getGoodsName());
            sb.append("*");
            sb.append(detail.getGoodsQty());
            index++;
        }
        return sb.toString();
    }
}
