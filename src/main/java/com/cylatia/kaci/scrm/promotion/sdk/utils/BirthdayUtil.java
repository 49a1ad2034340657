package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.date.ChineseDate;
import cn.hutool.core.date.LocalDateTimeUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Objects;

/**
 * 生日工具
 */
public class BirthdayUtil {

    private BirthdayUtil() {
    }

    /**
     * 今天是否在会员的生日范围内
     *
     * @param birthday             出生日期，格式 yyyy-MM-dd
     * @param birthdayType         生日类别 0=阳历 1=阴历
     * @param multipleBirthdayType 多倍积分按生日类型，1-生日当天，2-生日当周，3-生日当月
     */
    public static boolean isInBirthday(String birthday, Integer birthdayType, Integer multipleBirthdayType) {
        if (StringUtils.isBlank(birthday) || Objects.isNull(multipleBirthdayType)) {
            return false;
        }
        LocalDate today = LocalDate.now();
        LocalDate birthdayThisYear;
        try {
            LocalDate birth = LocalDate.parse(birthday.trim().substring(0, 10));
            if (Objects.equals(birthdayType, 1)) {
                // 阴历生日换算成今年的公历日期
                birthdayThisYear = LocalDateTimeUtil.of(new ChineseDate(today.getYear(), birth.getMonthValue(), birth.getDayOfMonth()).getGregorianDate()).toLocalDate();
                if (birthdayThisYear.isAfter(today.plusMonths(6))) {
                    birthdayThisYear = LocalDateTimeUtil.of(new ChineseDate(today.getYear() - 1, birth.getMonthValue(), birth.getDayOfMonth()).getGregorianDate()).toLocalDate();
                }
            } else {
                birthdayThisYear = birth.withYear(today.getYear());
                if (birthdayThisYear.isAfter(today.plusMonths(6))) {
                    birthdayThisYear = birthdayThisYear.minusYears(1);
                } else if (birthdayThisYear.isBefore(today.minusMonths(6))) {
                    birthdayThisYear = birthdayThisYear.plusYears(1);
                }
            }
        } catch (Exception e) {
            return false;
        }
        switch (multipleBirthdayType) {
            case 1:
                return today.equals(birthdayThisYear);
            case 2:
                return today.with(DayOfWeek.MONDAY).equals(birthdayThisYear.with(DayOfWeek.MONDAY));
            case 3:
                return today.getMonthValue() == birthdayThisYear.getMonthValue();
            default:
                return false;
        }
    }
}
