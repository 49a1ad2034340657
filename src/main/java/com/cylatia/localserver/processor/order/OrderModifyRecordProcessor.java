/*
 * Builds the operate-log entry for modifying or cancelling an order. It uses type
 * MODIFY_ORDER_INFO and the bill number as the key. The text starts with an action label, then
 * gives the bill number and the refund reason.
 */
package com.cylatia.localserver.processor.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.IEnum;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.RefundFoodRequest;
import com.cylatia.localserver.service.order.ModifyOrderTypeEnum;

public class OrderModifyRecordProcessor extends DefaultHttpOperateRecordProcessor<RefundFoodRequest> {

    @Override
    public OperateLogKeyword buildKeyword(RefundFoodRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }


    @Override
    public String buildOperateContent(RefundFoodRequest request) {
        final ModifyOrderTypeEnum orderTypeEnum = (ModifyOrderTypeEnum) IEnum.getEnumByCode(ModifyOrderTypeEnum.class, request.getActionType());
        StringBuilder sb = new StringBuilder();
        // A null lookup result or MODIFY selects the modify label; any other enum value selects
        // the cancel label.
        if(orderTypeEnum == null || orderTypeEnum == ModifyOrderTypeEnum.MODIFY){
            sb.append("修改账单：");
        }else {
            sb.append("取消账单：");
        }
        // The reason is appended as is, so a null reason shows as the text null.
        sb.append("账单号：").append(request.getBillNo()).append(";原因：").append(request.getRefundGoodsReason());
        return sb.toString();
    }

    @Override
    public OperateLogType getType(RefundFoodRequest request) {
        return OperateLogType.MODIFY_ORDER_INFO;
    }
}
