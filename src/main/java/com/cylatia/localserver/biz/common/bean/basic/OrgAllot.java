/*
 * Serializable record tying a group and org to a window by id and name, with a revision number and
 * creator and updater audit fields; Lombok supplies accessors.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrgAllot implements Serializable {
    private Long groupId;
    private Long orgId;
    private Integer source;
    private Long windowId;
    private String windowName;
    private Integer revision;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
