/*
 * Request to read the configuration of one swim lane, identified by allotId.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

@Data
@EqualsAndHashCode(callSuper = true)
@Slf4j
public class QuerySwimConfigRequest extends KDSRequest {


    private Long allotId;



    @Override
    protected void checkParams() {
        // A null allotId is refused with an error code alone, and no message text is given.
        if (null == allotId) {
            throw new BusinessException("0101011701");
        }
    }
}
