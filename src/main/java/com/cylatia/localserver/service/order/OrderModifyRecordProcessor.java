/*
 * Turns a RefundFoodRequest into an operation-log entry for the OperateRecordProcessor base. The
 * bill number becomes the order key, and the content records whether the bill was modified or
 * cancelled, with its bill number and reason. Every entry is typed
 * OperateLogType.MODIFY_ORDER_INFO.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.IEnum;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.RefundFoodRequest;

public class OrderModifyRecordProcessor extends OperateRecordProcessor<RefundFoodRequest> {
    @Override
    public OperateLogKeyword buildKeyword(RefundFoodRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    @Override
    public String buildOperateContent(RefundFoodRequest request) {
        ModifyOrderTypeEnum modifyOrderTypeEnum = (ModifyOrderTypeEnum) IEnum.getEnumByCode(ModifyOrderTypeEnum.class, request.getActionType());
        StringBuilder operateContent = new StringBuilder();
        // An actionType that matches no ModifyOrderTypeEnum code is logged as a modification, the
        // same as MODIFY, and any other matched value is labelled a cancellation. For example,
        // bill B1 with reason X gives "修改账单：账单号：B1;原因：X".
        if (modifyOrderTypeEnum == null || modifyOrderTypeEnum == ModifyOrderTypeEnum.MODIFY) {
            operateContent.append("修改账单：");
        } else {
            operateContent.append("取消账单：");
        }
        operateContent.append("账单号：").append(request.getBillNo()).append(";");
        operateContent.append("原因：").append(request.getRefundGoodsReason());
        return operateContent.toString();
    }


    @Override
    public OperateLogType getType(RefundFoodRequest request) {
        return OperateLogType.MODIFY_ORDER_INFO;
    }

}
