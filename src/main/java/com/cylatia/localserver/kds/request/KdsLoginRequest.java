/*
 * Holds a KDS login: group and org IDs plus login name and password, with checkParams rejecting
 * any missing value through a BusinessException code. The group and org getters and setters are
 * overridden to use this class's own fields instead of those in KDSRequest.
 */
package com.cylatia.localserver.kds.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class KdsLoginRequest extends KDSRequest {

	private Long groupId;

	private Long orgId;

	/**
	 * 用户登录名称（手机号）
	 */
	private String userLoginName;
	/**
	 * 用户登录密码
	 */
	private String userLoginPwd;

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public void setUserLoginPwd(String userLoginPwd) {
		this.userLoginPwd = userLoginPwd;
	}

	@Override
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public Long getOrgId() {
		return orgId;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public String getUserLoginPwd() {
		return userLoginPwd;
	}

	@Override
	protected void checkParams() {

		// Checks stop at the first failure, so a null orgId yields 0101010011 even when the name
		// and password are also blank.
		if (ObjectUtils.anyNull(
			this.groupId,
			this.orgId
		)) {
			throw new BusinessException("0101010011");
		}

		if (StringUtils.isBlank(this.userLoginName)) {
			throw new BusinessException("0101010013");
		}
		if (StringUtils.isBlank(this.userLoginPwd)) {
			throw new BusinessException("0101010014");
		}
	}

}
