/*
 * Mutable Lombok data holder for an applet item operation; unlike the other applet DTOs it is not
 * Serializable.
 */
package com.cylatia.localserver.dto.applet;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * @description app小程序操作商品DTO
*/
@Data
@ToString
public class AppletDetailOperateDTO {

    private Long orgId;
    private String orderNo;
    private String tableBrand;
    private List<String> uniqueList;
    private Integer makeStatus;
    private Long transSn;
    private String fromUserId;
}
