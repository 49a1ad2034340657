/*
 * Carries the fields of a screen detail save request as a Lombok data object extending BaseDto;
 * its generated equals and hashCode also compare the inherited BaseDto fields.
 */
package com.cylatia.localserver.kds.po;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaveScreenDetailDto extends BaseDto {
    private static final long serialVersionUID = 5694161678562552820L;

    private Long detailId;

    private Integer isInsert;

    private String screenName;

    private String screenSn;

    private Integer screenType;

    private Integer screenDirection;

    private Long orgId;

    private String orgName;

    private List<SaveAllotDto> allotList;

    private Long allotId;

    private String allotName;

    private Integer activeStatus;

    private String localIp;

    private String localPort;

    private Integer printType;

    /**
     * Starts at 0 rather than null, so a request that never sets it still carries a value.
     */
    private Integer autoLogin = 0;

    private String updateBy;

    private Long updateTime;
}
