/*
 * A serializable bean carrying one user account's group, identity, login, profile, role and
 * organisation fields, with dates and times held as Long values; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.base.bean.dataSync;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserAccount implements Serializable {

    private Long groupId;

    private Long accountId;

    private String accountCode;

    private Integer accountType;

    private String loginName;

    private String loginPwd;

    private String userName;

    private Integer userSex;

    private String userMobile;

    private String userRemark;

    private String position;

    private Long entryDate;

    private String identityCard;

    private Integer loginCount;

    private Long lastLoginTime;

    private String roleType;

    private String headImagePath;

    private String healthCertificateImagePath;

    private String areaOrgIds;

    private String orgIds;

    /**
     * A fixed version id keeps serialized instances readable across builds as long as the field
     * list stays compatible.
     */
    private static final long serialVersionUID = 9168129772854168704L;
}
