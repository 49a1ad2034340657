/*
 * Lombok-backed holder for one sync data type and name with its cloud and local times.
 */
package com.cylatia.localserver.base.vo.sycn;

import lombok.Data;

@Data
public class BasicSyncDataTypeResponse {
    private Integer type;

    private String typeName;

    // 云端时间
    private Long cloudTime;

    private Long localTime;
}
