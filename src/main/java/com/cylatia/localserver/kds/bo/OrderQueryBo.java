/*
 * Lombok data holder for querying orders by group, org and order number list.
 */
package com.cylatia.localserver.kds.bo;

import lombok.Data;

import java.util.List;

@Data
public class OrderQueryBo {

    private Long groupId;

    private Long orgId;

    private List<String> orderNoList;
}
