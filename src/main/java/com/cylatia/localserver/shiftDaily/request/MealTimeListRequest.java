/*
 * Parameterless request for the meal time list; its checkParams accepts any instance.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

@Data
public class MealTimeListRequest extends BaseRequest {
    @Override
    protected void checkParams() {

    }
}
