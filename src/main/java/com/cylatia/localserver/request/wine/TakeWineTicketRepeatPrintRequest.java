/*
 * Names a deposit by ID, plus a table name, for reprinting its take-wine ticket; checkParams
 * accepts any values.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

/**
 * 拿酒凭证 重打印请求类
 *
 */
@Data
public class TakeWineTicketRepeatPrintRequest extends BaseRequest {

    /**
     * 寄存单ID
     */
    private Long depositId;

    /**
     * 台位名称
     */
    private String tableName;

    @Override
    protected void checkParams() {
    }
}
