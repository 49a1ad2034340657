/*
 * Gathers order-list filter criteria: a creation-time range, multi-value lists for platform,
 * business type, status, mark, pay method and upload state, plus search text and flags.
 */
package com.cylatia.localserver.dao.po.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * Only accessors are generated, with no equals or toString, and unset list filters stay null
 * rather than empty.
 */
@Setter
@Getter
public class OrderListDTO {

    /**
     * 下单时间起
     */
    private Long orderCreateTimeStart;

    /**
     * 下单时间止
     */
    private Long orderCreateTimeEnd;

    /**
     * 下单平台
     */
    private List<Integer> platformTypeList;

    /**
     * 业务类型
     */
    private List<Integer> businessTypeList;

    /**
     * 订单状态
     */
    private List<Integer> orderStatusList;

    /**
     * 搜索条件
     */
    private String searchText;

    /**
     * 订单标记
     */
    private List<Integer> orderMarkList;

    /**
     * 支付方式
     */
    private List<String> payMethodList;

    /**
     * 日期类型
     */
    private Integer dateType;

    /**
     * 是否精确搜索
     */
    private Integer isAccurateSearch;

    /**
     * 上传状态
     */
    private List<Integer> uploadTypeList;

}
