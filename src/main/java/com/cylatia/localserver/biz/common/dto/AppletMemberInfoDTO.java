/*
 * Carries a member's user, customer and card details as plain fields; Lombok's @Data supplies
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.biz.common.dto;

import lombok.Data;

@Data
public class AppletMemberInfoDTO {

    private String userId;

    private String userName;

    private String userPhone;

    private String customerId;

    private String memberName;

    private Long cardId;

    private String cardNo;

    private Long cardSchemeId;

    private String cardSchemeName;

    private Long cardLevelId;

    private String cardLevelName;
}
