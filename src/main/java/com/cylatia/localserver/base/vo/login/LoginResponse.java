/*
 * Login reply with the session user, organisation, access token, business type, two untyped
 * organisation parameter objects and a version string; Lombok adds only getters and setters.
 */
package com.cylatia.localserver.base.vo.login;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LoginResponse {

    private UserInfo userInfo;

    private OrgInfo orgInfo;

    private String accessToken;

    private Integer bizType;

    private Object orgParam;

    private Object orgParamExt;

    private String version;
}
