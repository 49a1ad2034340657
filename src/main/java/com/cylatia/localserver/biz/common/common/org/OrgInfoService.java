/*
 * Returns the current organization info, throwing a BusinessException with a fixed error code when
 * none is available, so callers never receive null.
 */
package com.cylatia.localserver.biz.common.common.org;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

public class OrgInfoService {

    public static OrgInfo getOrgInfo(){
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if(Objects.isNull(orgInfo)){
            throw new BusinessException("0101011100");
        }
        return orgInfo;
    }
}
