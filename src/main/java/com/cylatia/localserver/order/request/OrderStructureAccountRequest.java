package com.cylatia.localserver.order.request;

import lombok.Data;

/**
 * 操作员及员工信息
 */
@Data
public class OrderStructureAccountRequest {

    /**
     * 操作员ID
     */
    private Long accountId;

    /**
     * 操作员名称
     */
    private String accountName;
}
