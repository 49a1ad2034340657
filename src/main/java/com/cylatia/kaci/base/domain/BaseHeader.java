/*
 * Per-request context: trace id, group, organization, brand and mall ids, client details, device,
 * access token, app and open ids, and login info. Lombok generates getters and setters for every
 * field.
 */
package com.cylatia.kaci.base.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.Setter;

@Data
public class BaseHeader implements Serializable {
    /**
     * uid
     */
    private static final long serialVersionUID = -6992124063584229958L;

	private String traceId;
	@Setter
	private Long groupId;
	@Setter
	private Long orgId;
	@Setter
	private Long brandId;
	@Setter
	private String groupName;
	// 客户端软件版本号
	@Setter
	private String cs;
	// client
	@Setter
	private String cv;
	// 客户端ip
	@Setter
	private String clientIP;
	// 机器码
	@Setter
	private String deviceId;
	// 认证标识 登录后产生
	@Setter
	private String accessToken;
	@Setter
	private String source;
	// 服务号 appid
	@Setter
	private String appId;
	// openId
	@Setter
	private String openId;
	@Setter
	private String url;
	@Setter
	private Long mallId;
	@Setter
	private LoginInfo loginInfo;
	@Setter
	private Integer trainingMode;
	@Setter
	private Integer router;

}
