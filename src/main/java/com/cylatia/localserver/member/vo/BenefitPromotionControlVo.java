/*
 * Lombok @Data holder for one control entry of a promotion: the promotion and group IDs, a control
 * type, a start and end time, and a count, along with revision, deletion-flag and audit fields.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/*
 ***************************************
 * Class Description: 活动控制信息
 ***************************************
 */
@Data
public class BenefitPromotionControlVo extends BaseVo {

    private Long promotionId;

    private Long groupId;

    private Integer controlType;

    /**
     * Start and end times are Strings, while createTime and updateTime are Longs.
     */
    private String startTime;

    private String endTime;

    private Integer controlCount;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}
