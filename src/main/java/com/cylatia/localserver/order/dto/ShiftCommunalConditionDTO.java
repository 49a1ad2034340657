/*
 * Mutable holder of filter values for shift and order queries. Lombok generates its accessors,
 * toString and both constructors, and nothing here checks the values it stores.
 */
package com.cylatia.localserver.order.dto;

import com.google.common.collect.Lists;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShiftCommunalConditionDTO {

    private String classes;

    /**
     * 班次操作员
     */
    private String shiftOperatorId;


    private List<Integer> showDataTypeList;

    /**
     * 营业日
     */
    private Long workDate;
    /**
     * Start and end bounds are stored as separate Long values, and nothing here checks that the
     * start comes before the end.
     */
    private Long sWorkDate;
    private Long eWorkDate;
    /**
     * 收款日
     */
    private Long saleDate;
    private Long sSaleDate;
    private Long eSaleDate;

    /**
     * 开台日
     */
    private Long sOpenDate;
    private Long eOpenDate;

    /**
     * 查询方式
     */
    private Integer queryType;

    /**
     * 查询班次时间段使用
     */
    private List<String> classesList = Lists.newArrayList();

    /**
     * Starts empty through the no-args constructor, unlike timeSlotIds and orderStatusList, which
     * start null. The all-args constructor stores whatever it receives, null included.
     */
    private List<Integer> orderTypes = Lists.newArrayList();
    private List<Long> tableAreas = Lists.newArrayList();
    private List<Long> accountIds = Lists.newArrayList();

    private List<Long> platformTypes = Lists.newArrayList();

    private List<Long> timeSlotIds;

    /**
     * 订单状态
     */
    private List<Integer> orderStatusList;

}
