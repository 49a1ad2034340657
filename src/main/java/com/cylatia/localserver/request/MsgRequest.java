/*
 * Holds a shift-handover message with its serial numbers, shift, store and work date.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;

import lombok.Data;

@Data
public class MsgRequest extends BaseRequest {

    //交班消息内容
    private String message;
    //流水号
    private List<String> orderNos;
    //班次
    private Long groupId;
    //门店
    private Long orgId;
    private Long workDate;

    /**
     * Both hooks are overridden empty, so no field is required here.
     */
    @Override
    protected void checkParams() {

    }

    @Override
    protected void beforeCheck() {

    }
}
