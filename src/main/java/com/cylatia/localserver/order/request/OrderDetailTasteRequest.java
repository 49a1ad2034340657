/*
 * Carries a taste or cooking-method choice for one order detail line. checkParams requires the
 * bill number, detail ID, method ID, method name and the inherited actionBy operator. The checks
 * run in order and the first missing value decides the error code, so a request missing everything
 * reports 0101010102.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class OrderDetailTasteRequest extends BaseRequest {
    //订单号
    private String billNo;
    //订单明细ID
    private Long detailId;
    //商品ID
    private Long goodsId;
    //口味做法ID
    private String practiceId;
    //口味做法名称
    private String practice;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }
        if (this.detailId == null) {
            throw new BusinessException("0101010108", MessagesProperties.getMessage("0101010108"));
        }
        if (StringUtils.isBlank(this.practiceId)) {
            throw new BusinessException("0101010105", MessagesProperties.getMessage("0101010105"));
        }
        if (StringUtils.isBlank(this.practice)) {
            throw new BusinessException("0101010106", MessagesProperties.getMessage("0101010106"));
        }
        // actionBy is inherited from BaseRequest. goodsId is the only field of this class that is
        // left unchecked.
        if (StringUtils.isBlank(this.actionBy)) {
            throw new BusinessException("0101010018", MessagesProperties.getMessage("0101010018"));
        }
    }
}
