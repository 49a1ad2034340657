/*
 * Carries the ticket type codes to configure; both validation hooks are empty, so a null or empty
 * list is accepted here.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;

import lombok.Data;

@Data
public class SaveTemplateConfigRequest extends BaseRequest {

    /**
     * 配置的小票类型
     */
    private List<Integer> ticketTypeList;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {

    }
}
