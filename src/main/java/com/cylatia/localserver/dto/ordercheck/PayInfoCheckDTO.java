/*
 * Describes one payment record for checking: merchant and store ids and names, platform serial
 * number, amount paid and POS version; outside code must create it through the static factory.
 */
package com.cylatia.localserver.dto.ordercheck;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
public class PayInfoCheckDTO {

    /**
     * 商户号
     */
    private String groupId;
    private String groupName;

    /**
     * 门店号
     */
    private String orgId;
    private String orgName;

    /**
     * 流水号
     */
    private String platformOrderNo;

    /**
     * 实付金额
     */
    private BigDecimal actualAmount;

    private String posVersion;

    /**
     * Private, and as the only constructor it leaves the class with no no-arg constructor.
     */
    private PayInfoCheckDTO(String groupId, String groupName, String orgId, String orgName, String platformOrderNo, BigDecimal actualAmount, String posVersion) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.orgId = orgId;
        this.orgName = orgName;
        this.platformOrderNo = platformOrderNo;
        this.actualAmount = actualAmount;
        this.posVersion = posVersion;
    }

    /**
     * Passes the arguments through in the same order; the ids are strings here, unlike the Long
     * ids in the other DTOs.
     */
    public static PayInfoCheckDTO of(String groupId, String groupName, String orgId, String orgName, String platformOrderNo, BigDecimal actualAmount, String posVersion) {
        return new PayInfoCheckDTO(groupId, groupName, orgId, orgName, platformOrderNo, actualAmount, posVersion);
    }
}
