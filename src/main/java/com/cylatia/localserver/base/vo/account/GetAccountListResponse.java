/*
 * Carries one account entry of an account-list response; Lombok @Data generates accessors, equals,
 * hashCode and toString for its identity, login, contact, position and role fields.
 */
package com.cylatia.localserver.base.vo.account;

import lombok.Data;

@Data
public class GetAccountListResponse {
    private Long id;
    private Long groupId;
    private Long orgId;
    private Long accountId;
    private Long shortAccountId;
    private String shortLoginName;
    private String accountCode;
    private Integer accountType;
    private String loginName;
    private String userName;
    private String userMobile;
    private String userEmail;
    private String userRemark;
    private String position;
    private String identityCard;
    private String roleType;
}
