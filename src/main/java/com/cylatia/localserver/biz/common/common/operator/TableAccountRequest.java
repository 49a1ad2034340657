package com.cylatia.localserver.biz.common.common.operator;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 账户请求
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TableAccountRequest {


    /**
     * 账户ID
     */
    private Long accountId;

    /**
     * 账户名称
     */
    private String accountName;

}
