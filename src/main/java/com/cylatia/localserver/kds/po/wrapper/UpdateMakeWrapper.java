/*
 * Carries the inputs of a production status update: group and org scope, the main and detail
 * statuses, start times, the user and the screen position. It also holds lists of detail ids and
 * detail records, and Lombok generates the accessors.
 */
package com.cylatia.localserver.kds.po.wrapper;

import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class UpdateMakeWrapper implements Serializable {
    private static final long serialVersionUID = -7664300844662160988L;

    private Long groupId;

    private Long orgId;

    private Long makeId;

    /**
     * Held as a String, unlike the Long entries of makeDetailIdList.
     */
    private String makeDetailId;

    private Integer makeStatus;  // 制作状态

    private Long makeStartTime;

    private Long mainMakeStartTime;

    private String makeUser;

    private Integer currentScreen; // 当前所在的屏

    private String positionName; // 位置名称

    private Integer detailMakeStatus; // 明细制作状态

    private List<Long> makeDetailIdList;

    private List<ScreenMakeDetailDo> detailDoList;
}
