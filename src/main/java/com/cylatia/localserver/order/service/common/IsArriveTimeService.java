/*
 * Works out whether an order's expected arrival time falls within a configurable lead window, and
 * formats the time left as day, hour and minute text. Both checks read the lead window in minutes
 * from an organisation parameter. They default to 20 when it is blank and compare it in seconds
 * with TimeUtil's second difference between the expected time and now.
 */
package com.cylatia.localserver.order.service.common;

import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;

import org.apache.commons.lang3.StringUtils;

public interface IsArriveTimeService {

    /**
     * 预计到店时间
     *
     * @param expectArriveTime 预计到店时间
     * @return 距预计到店时间是否已不超过配置的分钟数（默认20分钟）
     */
    static boolean isArriveTime(Long expectArriveTime) {
        Long secondDifference = TimeUtil.getSecondDifference(expectArriveTime, TimeUtil.currentDateTime());
        String params = BizBaseUtil.getOrgParamValue(OrgParamEnum.BEFORE_EXPECT_ARRIVE_TIME_AUTO_ORDER.getCode());
        long time = 20;
        if (StringUtils.isNotBlank(params)) {
            // A non-numeric parameter makes Long.parseLong throw NumberFormatException, so the
            // caller gets an exception rather than the 20-minute default.
            time = Long.parseLong(params);
        }
        long second = time * 60;
        // With parameter "30" the limit is 1800 seconds, so a difference of 1500 returns true and
        // one of 1801 returns false.
        return secondDifference <= second;
    }

    /**
     * 剩余多少时间
     *
     * @param expectArriveTime 预计到店时间
     * @return 剩余多少时间
     */
    static String getLeftTime(Long expectArriveTime) {
        Long secondDifference = TimeUtil.getSecondDifference(expectArriveTime, TimeUtil.currentDateTime());
        String params = BizBaseUtil.getOrgParamValue(OrgParamEnum.BEFORE_EXPECT_ARRIVE_TIME_AUTO_ORDER.getCode());
        long time = 20;
        if (StringUtils.isNotBlank(params)) {
            time = Long.parseLong(params);
        }
        long second = time * 60;
        // Example: a difference of 3000 with the default limit of 1200 gives 1800 seconds,
        // rendered as "30分钟".
        long minus = secondDifference - second;
        return getLeftTimeText(minus);
    }

    /**
     * Seconds under a whole minute are dropped. 90061 gives 1 day, a remainder of 3661, 1 hour and
     * 1 minute, so the text is "1天1小时1分钟"; zero gives "0分钟". Java division truncates toward zero,
     * so negative input yields negative parts.
     */
    static String getLeftTimeText(long secondDifference) {
        long day = secondDifference / 86400L;
        /*
         * 一天剩余的秒数
         */
        long secondDay = secondDifference % 86400L;
        long all = secondDay / 3600;
        long minute = (secondDay % 3600) / 60;
        StringBuilder sb = new StringBuilder();
        if (day != 0) {
            sb.append(day).append("天");
        }
        if (all != 0) {
            sb.append(all).append("小时");
        }
        sb.append(minute).append("分钟");
        return sb.toString();
    }

}
