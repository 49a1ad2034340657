/*
 * Holds one tag linked to a make detail through makeDetailId and makeId, as a serializable value
 * object whose accessors and equality come from Lombok's @Data.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScreenMakeDetailTagVo implements Serializable {

    private static final long serialVersionUID = 3167618905135435167L;

    private Long tagId;

    private Long makeDetailId;

    private Long makeId;

    private Long groupId;

    private Long orgId;

    private String orgName;

    private String orderNo;

    private Integer tagType;

    private String tagName;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}
