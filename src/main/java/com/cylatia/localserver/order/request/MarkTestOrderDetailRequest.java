/*
 * Carries a request to mark a batch of orders as test orders or not, along with the operator,
 * brand and an MQTT sync flag. checkParams rejects the request when the flag or the order list is
 * missing.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;

@Data
public class MarkTestOrderDetailRequest extends BaseRequest {
    //订单ID(必传)
    private List<String> orderNoList;
    //是否测试单【1:是，0:否】(必传)
    private Integer isTest = 1;
    //操作人id
    private String updateBy;
    //品牌id
    private Long orgId;
    //同步订单状态mqtt
    private Boolean isMqtt = false;

    @Override
    protected void checkParams() {
        // isTest starts at 1, so this check fails only when a caller or deserializer sets it to
        // null explicitly.
        if (Objects.isNull(isTest)) {
            throw new BusinessException("0101010003", MessagesProperties.getMessage("0101010003"));
        }

        // Both a null list and an empty list are rejected, but a list holding only blank entries
        // passes.
        if (Objects.isNull(orderNoList) || orderNoList.isEmpty()) {
            throw new BusinessException("0101010003", MessagesProperties.getMessage("0101010123"));
        }
    }
}
