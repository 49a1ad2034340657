/*
 * Names the table and bill for a tip about an order not yet checked out.
 */
package com.cylatia.localserver.order.vo;

import lombok.Data;

@Data
public class OrderUnCheckoutTipsResponse {

    private String tableBrand;

    private String tableName;

    private String billNo;

}
