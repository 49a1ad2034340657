/*
 * Plain data holder for a swim configuration record, with Lombok-generated accessors and
 * constructors.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SwimConfigDo {

    private Long id;

    private Long swimId;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private Integer takeoutTop;

    private Integer pickupTop;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    /**
     * Times are held as Long values rather than date types, matching ScreenParamDo.
     */
    private Long createTime;

    private String updateBy;

    private Long updateTime;

}
