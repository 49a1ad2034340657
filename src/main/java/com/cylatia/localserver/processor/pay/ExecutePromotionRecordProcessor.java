/*
 * Builds the operate-log for applying promotions to a bill, typed PAY_ORDRE and keyed by bill
 * number. The content is a header line with the bill number, followed by each promotion's name and
 * amount joined with 、.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;

import java.util.List;

/**
 * 执行优惠操作日志建造
 */
public class ExecutePromotionRecordProcessor extends DefaultHttpOperateRecordProcessor<ExecutePromotionRequest> {
    @Override
    public OperateLogType getType(ExecutePromotionRequest param) {
        return OperateLogType.PAY_ORDRE;
    }

    @Override
    public OperateLogKeyword buildKeyword(ExecutePromotionRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(param.getBillNo());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(ExecutePromotionRequest param) {
        StringBuilder logStr = new StringBuilder();
        List<Promotion> promotionList = param.getPromotionList();
        int size = promotionList.size();
        // Example: promotions A with amount 5 and B with amount 3 on bill 100 give 账单号：100, a
        // newline, then A:5、B:3. An empty list skips the loop, so the content is empty, without
        // even the header.
        for (int i = 0; i < size; i++) {
            Promotion promotion = promotionList.get(i);
            // The header is written only before the first promotion, and the separator only before
            // each later one.
            if (i == 0){
                logStr.append("账单号：").append(param.getBillNo()).append("\n");
            }else {
                logStr.append("、");
            }
            logStr.append(promotion.getPromotionName()).append(":").append(promotion.getPromotionAmount());
        }
        return logStr.toString();
    }
}
