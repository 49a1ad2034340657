/*
 * A request to delete one goods line, identified by goodsId, from bill billNo within org orgId.
 * tableId is carried but not checked.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class DeleteOrderDetailRequest extends BaseRequest {

    private Long orgId;

    private Long tableId;
    /**
     * 账单号
     */
    private String billNo;
    /**
     * 需要删除的唯一标识
     */
    private Long goodsId;


    @Override
    protected void checkParams() {
        // These are null checks only, so an empty billNo passes. Each failure passes the code and
        // its MessagesProperties message to BusinessException, checking billNo, then orgId, then
        // goodsId.
        if (Objects.isNull(billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
        if (Objects.isNull(goodsId)) {
            throw new BusinessException("0101010802", MessagesProperties.getMessage("0101010802"));
        }

    }
}
