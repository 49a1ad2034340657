/*
 * Lombok data holder for looking up orders by group, org and one or many order numbers.
 */
package com.cylatia.localserver.kds.bo;

import lombok.Data;

import java.util.List;

@Data
public class OrderGetBo {

    private Long groupId;

    private Long orgId;

    private String orderNo;

    private List<String> orderNoList;
}
