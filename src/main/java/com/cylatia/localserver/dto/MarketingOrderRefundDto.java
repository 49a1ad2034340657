/*
 * Carries the group, organization, card, customer and related order identifiers for a marketing
 * order refund, plus a flag for reading from a replica.
 */
package com.cylatia.localserver.dto;

import lombok.Data;

@Data
public class MarketingOrderRefundDto {

    /**团队id**/
    private Long groupId;

    /**组织id**/
    private Long orgId;

    /**商户名称**/
    private String orgName;

    /**卡号**/
    private String cardNo;

    /**卡id**/
    private Long cardId;

    /**客户id**/
    private String customerId;

    /**是否使用从库**/
    private boolean useSlave;

    /**关联卡相关的订单号**/
    private String relationOrderNo;
}
