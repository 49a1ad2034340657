/*
 * Decides whether a goods item is on sale at a given moment, returning a YES or NO code from the
 * item's JSON sale-time rule. The checks run in order and the first decisive one wins. First come
 * the org-wide schedule switch, a blank or null rule, and an unlimited day type. Then come the
 * inclusive date range and the weekday or month-day list. Last comes the time rule, which is
 * either the current meal slot or a clock window.
 */
package com.cylatia.localserver.goods.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.dto.OrgSalesTimesDTO;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.goods.enums.GoodsDayTypeEnum;
import com.cylatia.localserver.goods.enums.GoodsSaleTimeEnum;
import com.cylatia.localserver.goods.vo.GoodsSaleTimeRuleDTO;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public interface ISettingSaleTimeAvailableStatus {

    default @Nullable
    Integer getSaleTimeAvailableStatus(String goodsSaleTimeRuler, LocalDateTime now) {
        String activeDishSalesSchedule = BizBaseUtil.getOrgParamValue(OrgParamEnum.ACTIVE_DISH_SALES_SCHEDULE.getCode());
        // An org value of "2" skips every per-item rule and reports the item as available.
        if (StringUtils.isNotBlank(activeDishSalesSchedule) && activeDishSalesSchedule.equals("2")) {
            return YesNoEnum.YES.getCode();
        }
        if (StringUtils.isBlank(goodsSaleTimeRuler)) {
            return YesNoEnum.YES.getCode();
        }
        GoodsSaleTimeRuleDTO saleTimeRule = JSONObject.parseObject(goodsSaleTimeRuler, GoodsSaleTimeRuleDTO.class);
        if (Objects.isNull(saleTimeRule)) {
            return YesNoEnum.YES.getCode();
        }
        String yyyyMMdd = "yyyyMMdd";
        if (GoodsDayTypeEnum.UNLIMITED.getCode().equals(saleTimeRule.getDayType())) {
            return YesNoEnum.YES.getCode();
        }
        // The date becomes a yyyyMMdd integer, so numeric order matches calendar order when it is
        // compared with startDay and endDay.
        int now2Int = Integer.parseInt(now.format(DateTimeFormatter.ofPattern(yyyyMMdd)));
        String nowTimeStr = now.format(DateTimeFormatter.ofPattern("HHmm"));
        Long startDay = saleTimeRule.getStartDay();
        Long endDay = saleTimeRule.getEndDay();
        // Entries are matched as exact strings, so a value with spaces or leading zeros will not
        // match the unpadded numbers built below.
        List<String> saleDay = Arrays.asList(saleTimeRule.getSaleDay().split(","));
        // The range applies only when both bounds are set, and both ends are inclusive.
        if (Objects.nonNull(startDay) && Objects.nonNull(endDay) && (startDay > now2Int || now2Int > endDay)) {
            return YesNoEnum.NO.getCode();
        }
        if (GoodsDayTypeEnum.EVERY_WEEK.getCode().equals(saleTimeRule.getDayType())) {
            DayOfWeek dayOfWeek = now.getDayOfWeek();
            // DayOfWeek.getValue runs from 1 for Monday to 7 for Sunday, so the weekly list must
            // use that numbering.
            if (!saleDay.contains(String.valueOf(dayOfWeek.getValue()))) {
                return YesNoEnum.NO.getCode();
            }
        } else if (GoodsDayTypeEnum.EVERY_MONTH.getCode().equals(saleTimeRule.getDayType())) {
            if (!saleDay.contains(String.valueOf(now.getDayOfMonth()))) {
                return YesNoEnum.NO.getCode();
            }
        }
        if (GoodsSaleTimeEnum.UNLIMITED.getCode().equals(saleTimeRule.getSaleTime())) {
            return YesNoEnum.YES.getCode();
        }
        GoodsSaleTimeEnum goodsSaleTimeEnum = GoodsSaleTimeEnum.getByCode(saleTimeRule.getSaleTime());
        switch (goodsSaleTimeEnum) {
            //按特定餐别
            case SPECIFIED_MEAL_PERIOD:
                List<String> collect = saleTimeRule.getSalesTimesVos().stream()
                        .map(OrgSalesTimesDTO::getTimeSlotName)
                        .collect(Collectors.toList());
                // Availability depends on whether the org's current meal slot name appears among
                // the rule's slot names.
                if (!collect.contains(BizBaseUtil.getOrgMealTimeSlotInfo().getTimeSlotName())) {
                    return YesNoEnum.NO.getCode();
                }
                break;
            case SPECIFIED_TIME:
                // Windows are keyed by start time; two windows sharing a start keep the later end.
                Map<String, String> timeTupleVOS = saleTimeRule.getSalesTimesVos().stream()
                        .collect(Collectors.toMap(OrgSalesTimesDTO::getStartTime, OrgSalesTimesDTO::getEndTime, (a, b) -> b));

                // Plain string comparison on four-digit HHmm, inclusive at both ends; for example
                // window 1100–1400 matches now 1230 because "1100" <= "1230" <= "1400".
                boolean noneMatch = timeTupleVOS.entrySet().stream().noneMatch(a -> a.getKey().compareTo(nowTimeStr) <= 0 && a.getValue().compareTo(nowTimeStr) >= 0);
                if (noneMatch) {
                    return YesNoEnum.NO.getCode();
                }
                break;
            // Any other sale-time code adds no restriction and ends in YES.
            default:
                break;
        }
        return YesNoEnum.YES.getCode();

    }


}
