/*
 * Builds the operate-log entry for a service-fee change. It uses type SERVICE_FEE_CHANGE and the
 * bill number as the order key. The text is the bill number followed by one line per modified
 * service amount.
 */
package com.cylatia.localserver.processor.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.ModifyServiceAmountRequest;

import org.apache.commons.collections.CollectionUtils;

public class ModifyServiceAmountRecordProcessor extends DefaultHttpOperateRecordProcessor<ModifyServiceAmountRequest> {


    @Override
    public OperateLogType getType(ModifyServiceAmountRequest request) {
        return OperateLogType.SERVICE_FEE_CHANGE;
    }

    @Override
    public OperateLogKeyword buildKeyword(ModifyServiceAmountRequest request) {
        // Only the order key is set on the keyword.
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    /**
     * 账单号：AXNP20071210300009
     * 服务费修改金额：0.00
     */
    @Override
    public String buildOperateContent(ModifyServiceAmountRequest request) {
        StringBuilder sb = new StringBuilder();
        sb.append("账单号：");
        sb.append(request.getBillNo());
        // CollectionUtils.isEmpty treats null and empty alike. Either case returns an empty string
        // and drops the bill number already appended.
        if (CollectionUtils.isEmpty(request.getModifyServiceList())) {
            return "";
        }
        // Each entry adds its label and amount on a new line. For
        // example, two entries give two "服务费修改金额：" lines.
        for (ModifyServiceAmountRequest.ModifyServiceInfo service : request.getModifyServiceList()) {
            sb.append("\n服务费修改金额：");
            sb.append(service.getModifyServiceAmount());
        }
        return sb.toString();
    }
}
