/*
 * Request for uploading one orgId's orders, carrying a list of order numbers, a daily settlement
 * reupload flag and a business date held as a Long.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class UploadOrderRequest extends BaseRequest {
    private Long orgId;

    private List<String> orderNoList;

    private Integer dailySettlementOrderReuploadFlag;

    private Long businessDate;

    @Override
    protected void checkParams() {

    }
}
