/*
 * Carries paged filters for listing book orders: a date range, meal sections, classes, area names,
 * order and customer search keys, order statuses and a salesman name; its parameter check accepts
 * any values.
 */
package com.cylatia.localserver.order.request.book;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.util.List;

import lombok.Data;

@Data
public class BookOrderQueryListRequest extends PageRequest {

    /**
     * Both ends default to the business date, read when the instance is created, so an unset range
     * starts and ends on the same value.
     */
    private Long startDate = BizBaseUtil.getBusinessDate();
    private Long endDate = BizBaseUtil.getBusinessDate();

    private List<String> mealSections;
    private List<String> classesList;
    private List<String> areaNames;

    private String orderSearchKey;
    private List<Integer> orderStatusList;
    private String customerSearchKey;

    private String salesmanName;

    @Override
    protected void checkParams() {
    }
}
