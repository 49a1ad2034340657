/*
 * Reply posted after each message; code "000" and msg stay unless a handler reports failure.
 */
package com.cylatia.localserver.base.service.dbManager;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ResDbMangerDto {
    
    private String messageId;

    /**
     * Filled only for select queries; each map is one row keyed by column name.
     */
    private List<Map<String, Object>> resultList;
    
    private String code = "000";
    
    private String msg = "执行成功!";
}
