/*
 * Field-less request for listing shifts; its checkParams accepts any instance unchanged.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ShiftListRequest extends BaseRequest {
    @Override
    protected void checkParams() {

    }

}
