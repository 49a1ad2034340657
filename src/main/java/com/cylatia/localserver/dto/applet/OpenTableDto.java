/*
 * Serializable holder for open-table input: diner count, order, table, user and card details, plus
 * client type; Lombok generates accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dto.applet;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@ToString
@Data
public class OpenTableDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling the class.
     */
    private static final long serialVersionUID = 4254536064564636825L;

    /**
     * All fields use wrapper types, so any value never set stays null.
     */
    private Integer dinnerNum;

    private Long groupId;

    private String orderNo;

    private Long orgId;

    private String tableBrand;

    private Integer tableStatus;

    private String userId;

    private String userName;

    private String userPhone;

    private String orderRemark;

    private Long cardId;

    private String cardNo;

    private Long customerId;

    private Long cardSchemeId;

    private String cardSchemeName;

    private Long cardLevelId;

    private String cardLevelName;

    private String fromUserId;

    private Integer clientType;

}
