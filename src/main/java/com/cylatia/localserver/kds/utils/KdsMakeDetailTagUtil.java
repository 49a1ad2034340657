/*
 * Fills a make detail tag record in place with a new ID, the type and name of the given tag enum,
 * and SYSTEM audit fields for a new row.
 */
package com.cylatia.localserver.kds.utils;

import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;

public class KdsMakeDetailTagUtil {
    /**
     * One static generator is shared by every call to setTagInfo.
     */
    private final static SnowflakeIdUtil snowflakeIdUtil = new SnowflakeIdUtil(5);

    public static void setTagInfo(MakeDetailTagEnum mdte, ScreenMakeDetailTagDo smdtd) {
        smdtd.setTagId(snowflakeIdUtil.nextId());
        smdtd.setTagType(mdte.getTagType());
        smdtd.setTagName(mdte.getTagName());
        smdtd.setCreateBy("SYSTEM");
        // Create and update times come from two separate clock reads, so they may differ slightly.
        smdtd.setCreateTime(TimeUtil.currentTimeDT());
        smdtd.setUpdateBy("SYSTEM");
        smdtd.setUpdateTime(TimeUtil.currentTimeDT());
        smdtd.setRevision(1);
        smdtd.setIsDel(0);
    }
}
