/*
 * Carries a sold-out confirmation for an applet order: the list of sold-out SKU details, the order
 * number and the sending user's id.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.soldout.dto.AppletSoldOutSkuDetailDTO;

import java.util.List;

import lombok.Data;

@Data
public class AppletSoldOutConfirmRequest extends BaseRequest {

    private List<AppletSoldOutSkuDetailDTO> soldOutSkuIds;
    private String orderNo;
    private String fromUserId;

    @Override
    protected void checkParams() {

    }
}
