/*
 * Holds the filters for a revenue report: store, business dates, checkout and table-open time
 * ranges, and lists of report types, shifts, order types, areas, accounts, platforms, categories,
 * time slots and order statuses. Lombok generates the accessors. The checkParams override
 * validates in a fixed order and throws BusinessException at the first failure. The order is store
 * id, then a non-empty list of report types that BusinessReportTypeEnum recognises, then at least
 * one time value. Last it applies a 14-digit check to checkout and table-open ranges that have
 * both ends set. The list filters are carried without validation.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.BusinessReportTypeEnum;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

/**
 * 营收报告Request
 */
@Data
public class BusinessQueryRequest extends BaseRequest {
    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 营业日期
     */
    private Long workDate;

    /**
     * 营业日期 Start（yyyyMMdd）
     */
    private Long sWorkDate;

    /**
     * 营业日期 End（yyyyMMdd）
     */
    private Long eWorkDate;

    /**
     * Has no documented format and is only read by checkParams, as one of the fields that can meet
     * the at-least-one-time-value rule.
     */
    private Long saleDate;

    /**
     * 结账时间Start（yyyyMMddHHmmss）
     */
    private Long sSaleDate;

    /**
     * 结账时间End（yyyyMMddHHmmss）
     */
    private Long eSaleDate;

    /**
     * 开台时间start（yyyyMMddHHmmss）
     */
    private Long sOpenDate;

    /**
     * 开台时间end（yyyyMMddHHmmss）
     */
    private Long eOpenDate;

    /**
     * 营业查询类型
     */
    private Integer queryType;

    /**
     * 营业查询类型集合
     */
    private List<Integer> queryTypeList;

    /**
     * 班次列表
     */
    private List<String> classesList;

    /**
     * 交易类型集合
     */
    private List<Integer> orderTypes;

    /**
     * 桌台区域集合
     */
    private List<Long> tableAreas;

    /**
     * 收钱方式
     */
    private List<Long> accountIds;

    /**
     * 平台类型id
     */
    private List<Long> platformTypes;

    /**
     * 经营分类id
     */
    private List<Long> offlineCategoryIds;

    /**
     * 时段id集合
     */
    private List<Long> timeSlotIds;

    /**
     * 订单状态
     */
    private List<Integer> orderStatusList;

    @Override
    protected void checkParams() {
        // Store id is required and is checked before anything else.
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }

        // 营业查询类型 不能为空
        if (CollectionUtils.isEmpty(queryTypeList)) {
            throw new BusinessException("0101010003", "查询类型不能为空");
        }
        // Every listed code must map to a BusinessReportTypeEnum entry, so one unknown code in the
        // list fails the whole request.
        for (Integer queryType : queryTypeList) {
            if (Objects.isNull(BusinessReportTypeEnum.getTypeByCode(queryType))) {
                throw new BusinessException("0101010003", "查询类型参数非法");
            }
        }

        // 营业时间、结账时间、开台时间 都为空
        if (ObjectUtils.allNull(workDate, saleDate) &&
                ObjectUtils.allNull(sWorkDate, eWorkDate) &&
                ObjectUtils.allNull(sSaleDate, eSaleDate) &&
                ObjectUtils.allNull(sOpenDate, eOpenDate)) {
            throw new BusinessException("0101010003", "时间参数不能为空");
        }

        // 结账开始时间 结账结束时间 都不为空时 须为yyyyMMddHHmmss格式
        if (ObjectUtils.allNotNull(sSaleDate, eSaleDate)) {
            // The constant 100000_00000000L is 10^13, the smallest 14-digit number. An 8-digit
            // yyyyMMdd value fails, and any value with 14 or more digits passes.
            if (sSaleDate < 100000_00000000L || eSaleDate < 100000_00000000L) {
                throw new BusinessException("0101010003", "结账时间参数格式不正确");
            }
        }

        // 开台开始时间 开台结束时间 都不为空时 须为yyyyMMddHHmmss格式
        if (ObjectUtils.allNotNull(sOpenDate, eOpenDate)) {
            // Applies the same 14-digit lower bound as the checkout range.
            if (sOpenDate < 100000_00000000L || eOpenDate < 100000_00000000L) {
                throw new BusinessException("0101010003", "开台时间参数格式不正确");
            }
        }
    }
}
