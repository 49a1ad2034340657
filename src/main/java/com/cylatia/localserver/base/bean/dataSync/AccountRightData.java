/*
 * Serializable holder pairing a group and an account with a page code and a right code. Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.base.bean.dataSync;

import lombok.Data;

import java.io.Serializable;

@Data
public class AccountRightData implements Serializable {

    private static final long serialVersionUID = -12345L;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 账号id
     */
    private Long accountId;

    /**
     * 功能code
     */
    private String pageCode;
    /**
     * 权限code
     */
    private String rightCode;
}
